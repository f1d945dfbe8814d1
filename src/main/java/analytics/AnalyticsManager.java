package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the app's analytics client once MainApplication has created it.
 */
public final class AnalyticsManager {
    public static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager() {
    }
}
