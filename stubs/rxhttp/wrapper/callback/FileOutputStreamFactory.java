// Stand-in for RxHttp's rxhttp.wrapper.callback.FileOutputStreamFactory (not served): writes to a file
// path and returns that path.
package rxhttp.wrapper.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Response;

public class FileOutputStreamFactory extends OutputStreamFactory<String> {
    private final String localPath;

    public FileOutputStreamFactory(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public OutputStream getOutputStream(Response response) throws IOException {
        File file = new File(localPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) throw new IOException("mkdirs failed: " + parent);
        return new FileOutputStream(file);
    }

    @Override
    public String getResult() {
        return localPath;
    }
}
