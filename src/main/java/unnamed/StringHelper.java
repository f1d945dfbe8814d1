/*
 * Static helpers that join strings and turn small int codes into names.
 */
package unnamed;

import android.util.Log;

/**
 * These are small string helpers.
 */
public final class StringHelper {

    public static final StringHelper INSTANCE = new StringHelper();

    /**
     * String.valueOf turns null into the text null, so lengthWithOffset(null, 1) is 5.
     */
    public static int lengthWithOffset(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    /**
     * i only sizes the builder; (8, "id=", 7) gives id=7.
     */
    public static String concatWithCapacity(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * Appends to the given builder, so whatever it already held stays at the front of the result.
     */
    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static void logWarning(int i, String str, int i2, String str2) {
        Log.w(str2, new StringBuilder(i).append(str).append(i2).toString());
    }

    /**
     * Int arithmetic wraps on overflow.
     */
    public static int hashMix(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }

    public static String phaseName(int i) {
        // Codes outside 1 to 6 give the text null, not a null reference; the two methods below do
        // the same.
        return i == 1 ? "INITIALIZE" : i == 2 ? "RESOURCE_CACHE" : i == 3 ? "DATA_CACHE" : i == 4 ? "SOURCE" : i == 5 ? "ENCODE" : i == 6 ? "FINISHED" : "null";
    }

    public static String statusName(int i) {
        return i == 1 ? "ATTEMPT_MIGRATION" : i == 2 ? "NOT_GENERATED" : i == 3 ? "UNREGISTERED" : i == 4 ? "REGISTERED" : i == 5 ? "REGISTER_ERROR" : "null";
    }

    public static String resultName(int i) {
        return i == 1 ? "OK" : i == 2 ? "BAD_CONFIG" : i == 3 ? "AUTH_ERROR" : "null";
    }
}
