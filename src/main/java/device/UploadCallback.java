/*
 * An OkHttp Callback that owns a client made for one upload. It forwards the outcome to an
 * HttpCallBack of String and then shuts that client down, so the client cannot be reused
 * afterwards.
 */
package device;

import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of a direct upload on its own client: a 2xx answer gives onSuccess(body text), anything
 * else onError. The client made for this upload is released afterwards.
 */
public final class UploadCallback implements Callback {
    private final HttpCallBack<? super String> callBack;
    private final OkHttpClient client;

    public UploadCallback(HttpCallBack<? super String> callBack, OkHttpClient client) {
        this.callBack = callBack;
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            callBack.onError(e);
        } finally {
            release();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            // string() reads the whole body; an IOException there goes to onError instead of
            // onSuccess.
            String text = body != null ? body.string() : "";
            if (response.isSuccessful()) {
                callBack.onSuccess(text);
            } else {
                // A 404 with the body "not found" becomes an IOException with the message "404 not
                // found".
                callBack.onError(new IOException(response.code() + " " + text));
            }
        } catch (IOException e) {
            callBack.onError(e);
        } finally {
            response.close();
            release();
        }
    }

    private void release() {
        // Shutting down the executor refuses further calls on this client, and evictAll closes its
        // idle connections.
        client.dispatcher().executorService().shutdown();
        client.connectionPool().evictAll();
    }
}
