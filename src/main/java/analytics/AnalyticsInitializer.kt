package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Starts analytics collection for the app.
 */
object AnalyticsInitializer {
    @JvmStatic
    fun init(context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }
}
