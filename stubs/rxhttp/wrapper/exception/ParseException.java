// Stand-in for RxHttp's rxhttp.wrapper.exception.ParseException (not served): a server-side failure;
// getMessage() is the server's message, getLocalizedMessage() its code.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public final class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
