// Stand-in for RxHttp's rxhttp.RxHttpPlugins (liujingxing/rxhttp, not served): holds the OkHttpClient
// that every request uses unless it sets its own.
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {
    private static OkHttpClient okClient;

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient client) {
        okClient = client;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okClient == null) okClient = new OkHttpClient();
        return okClient;
    }
}
