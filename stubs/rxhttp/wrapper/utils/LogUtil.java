// Stand-in for RxHttp's rxhttp.wrapper.utils.LogUtil (not served): request/response log, silent
// unless debug is on; never consumes the body.
package rxhttp.wrapper.utils;

import okhttp3.Response;

public final class LogUtil {
    private static boolean debug = false;

    private LogUtil() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** segmentPrint (split long logs) is not kept: the stand-in prints in one piece. */
    public static void setDebug(boolean isDebug, boolean segmentPrint) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(Response response, String body) {
        if (!debug) return;
        System.out.println("RxHttp: " + response.request().method() + " " + response.request().url()
                + " -> " + response.code() + (body != null ? " " + body : ""));
    }
}
