// Stand-in for RxHttp's rxhttp.wrapper.entity.Progress (not served): download progress.
package rxhttp.wrapper.entity;

public class Progress {
    private final int progress;

    public Progress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
