package report

/** The lone app_start arrived; nothing was pending. */
object SingleSuccessFunction : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}
