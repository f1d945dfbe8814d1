/*
 * Static access to SharedPreferences. Reads go through the context stored in the public field, and
 * writes go through editor(), with each change committed synchronously.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store. context is set in MainApplication.onCreate.
 */
public final class ConfigStore {
    /**
     * Until this is set, getString and getPreferences(String) return null, while editor() and the
     * put methods throw NullPointerException.
     */
    public static Context context;
    /**
     * Only the Context overload and the write methods use this name; getPreferences(String) opens
     * the named file instead.
     */
    public static String prefsName = "tt_sp";

    private ConfigStore() {
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(String name) {
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor editor() {
        return getPreferences(context).edit();
    }

    /** null when absent (or before MainApplication.onCreate set the context). */
    public static String getString(String key) {
        if (context == null) return null;
        return getPreferences(context).getString(key, null);
    }

    public static void putString(String key, String value) {
        editor().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value).commit();
    }
}
