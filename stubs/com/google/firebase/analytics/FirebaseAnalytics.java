/*
 * Stand-in for Firebase Analytics (not served): an analytics service is not rebuilt. It keeps the
 * default parameters, user properties and logged events of this process in memory and writes each
 * to the log, so that the app's analytics calls run.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Bundle defaultParameters = new Bundle();
    public final Map<String, String> userProperties = new LinkedHashMap<>();
    public final List<String> events = new ArrayList<>();
    public boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setDefaultEventParameters(Bundle parameters) {
        defaultParameters.putAll(parameters);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
    }

    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        events.add(name);
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }
}
