package device;

import com.lormevan.lib_base.rxhttp.costom.CountingRequestBody;

import java.io.IOException;

import kotlin.Unit;
import listeners.UploadProgressListener;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the request body through CountingRequestBody and reports the percent written to the
 * listener. Only values below 100 are reported here; 100 and failures come from the answer.
 */
public final class UploadProgressInterceptor implements Interceptor {
    private final UploadProgressListener listener;

    public UploadProgressInterceptor(UploadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null) {
            return chain.proceed(request);
        }
        RequestBody counted = new CountingRequestBody(body, (written, total) -> {
            if (total > 0) {
                int percent = (int) (written * 100 / total);
                if (percent < 100) {
                    listener.postOnUi(percent);
                }
            }
            return Unit.INSTANCE;
        });
        return chain.proceed(request.newBuilder().method(request.method(), counted).build());
    }
}
