package report

import com.google.gson.Gson
import device.ConfigStore

/** The pending batch arrived: nothing is pending any more. */
object ListSuccessFunction : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        EventReporter.events.clear()
        ConfigStore.putString("REPORT_EXIT", Gson().toJson(EventReporter.events))
    }
}
