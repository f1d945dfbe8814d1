// Stand-in for RxHttp's rxhttp.wrapper.parse.StreamParser (not served): writes the body to the factory's
// stream, reporting progress, and returns the factory's result.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.OkHttpCompat;
import rxhttp.wrapper.callback.OutputStreamFactory;
import rxhttp.wrapper.entity.Progress;

/**
 * Copies the response body to the factory's output stream in 8192-byte chunks, reporting each
 * change in whole percent and a closing 100, then returns the factory's result.
 */
public class StreamParser<T> implements Parser<T> {
    public interface ProgressCallback {
        void onProgress(Progress progress);
    }

    private final OutputStreamFactory<T> factory;
    private ProgressCallback callback;

    public StreamParser(OutputStreamFactory<T> factory) {
        this.factory = factory;
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public T onParse(Response response) throws IOException {
        ResponseBody body = OkHttpCompat.throwIfFail(response);
        long total = body.contentLength();
        long written = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = factory.getOutputStream(response)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                int progress = total > 0 ? (int) (written * 100 / total) : 0;
                if (callback != null && progress != lastProgress) {
                    lastProgress = progress;
                    callback.onProgress(new Progress(progress));
                }
            }
        }
        if (callback != null && lastProgress != 100) callback.onProgress(new Progress(100));
        return factory.getResult();
    }
}
