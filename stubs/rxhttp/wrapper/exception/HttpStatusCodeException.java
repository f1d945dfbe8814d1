// Stand-in for RxHttp's rxhttp.wrapper.exception.HttpStatusCodeException (not served): a non-2xx answer.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public final class HttpStatusCodeException extends IOException {
    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message());
    }
}
