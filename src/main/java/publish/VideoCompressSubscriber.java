package publish;

import com.iwantu.xx.app.R;
import com.lormevan.lib_base.activity.PublishActivity;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * Outcome of re-encoding a picked video: when it finishes, the copy becomes the video to publish
 * and Publish is enabled (as when an earlier copy is reused); a failure shows str_upload_video_error.
 */
public final class VideoCompressSubscriber extends RxFFmpegSubscriber {
    private final PublishActivity activity;
    private final String outputPath;
    private final File outputFile;

    public VideoCompressSubscriber(PublishActivity activity, String outputPath, File outputFile) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.outputFile = outputFile;
    }

    @Override
    public void onFinish() {
        activity.ivVideoType.setImageResource(R.mipmap.icon_play);
        activity.videoPath = outputPath;
        activity.videoFile = outputFile;
        activity.tvUpData.setEnabled(true);
    }

    @Override
    public void onProgress(int progress, long progressTime) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String message) {
        activity.showToast(activity.getString(R.string.str_upload_video_error));
    }
}
