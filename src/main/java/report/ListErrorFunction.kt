package report

import android.util.Log

/** The batch did not arrive: the events stay pending (the next pause stores them, the next start resends). */
object ListErrorFunction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("boom", "report events failed: " + error.message)
    }
}
