// Stand-in for RxHttp's rxhttp.wrapper.callback.OutputStreamFactory (not served): where a streamed
// body is written, and what the parser returns.
package rxhttp.wrapper.callback;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class OutputStreamFactory<T> {
    public abstract OutputStream getOutputStream(Response response) throws IOException;

    public abstract T getResult();
}
