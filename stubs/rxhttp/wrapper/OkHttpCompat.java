// Stand-in for RxHttp's rxhttp.wrapper.OkHttpCompat (not served): the body of a successful response.
package rxhttp.wrapper;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public final class OkHttpCompat {
    private OkHttpCompat() {
    }

    public static ResponseBody throwIfFail(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) throw new HttpStatusCodeException(response);
        return body;
    }
}
