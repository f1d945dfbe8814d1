package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import c2.NetworkStateListener
import q1.Logger

/**
 * Passes connectivity changes, taken from the CONNECTIVITY_ACTION broadcast, to the listener
 * handed to the base class.
 */
class ConnectivityReceiver(context: Context, taskExecutor: NetworkStateListener) : BroadcastStateReceiver(context, taskExecutor) {

    val connectivityManager: ConnectivityManager =
        mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun createIntentFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    override fun getNetworkState(): Any? {
        return NetworkUtils.getActiveNetworkState(connectivityManager)
    }

    override fun onNetworkChanged(intent: Intent) {
        // Other actions are ignored. The state is read again from ConnectivityManager, not from
        // the intent extras.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            Logger.get().debug(NetworkUtils.TAG, "Network broadcast received")
            notifyStateChanged(getNetworkState())
        }
    }
}
