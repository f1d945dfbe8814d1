package listeners;

/**
 * Receives upload progress: a percent while the body is sent, 100 on success, a negative value on
 * failure. May be called from any thread.
 */
public interface UploadProgressListener {
    void postOnUi(int progress);
}
