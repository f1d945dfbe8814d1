/*
 * Tracks network connectivity as a WorkManager constraint by listening for the connectivity-change
 * broadcast named in getIntentFilter. On each matching broadcast, the state is rebuilt by creating
 * a fresh NetworkStateTracker, reading its initial state and publishing that value through
 * setState.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.Logger
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker

class ConnectivityReceiver(context: Context, taskExecutor: TaskExecutor) : BroadcastReceiverConstraintTracker<Any?>(context, taskExecutor) {

    val connectivityManager: ConnectivityManager =
        mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun getIntentFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    override fun getInitialState(): Any? {
        return NetworkStateTracker(mAppContext, mTaskExecutor).initialState
    }

    override fun onBroadcastReceive(context: Context, intent: Intent) {
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            Logger.get().debug(Logger.tagWithPrefix("NetworkStateTracker"), "Network broadcast received")
            // The state is read again from a new tracker on every broadcast, not taken from the
            // intent's extras.
            setState(getInitialState())
        }
    }
}
