package report

/** The lone app_start did not arrive: it becomes pending. */
class SingleErrorFunction(private val map: Map<String, Any>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        EventReporter.events.add(map)
    }
}
