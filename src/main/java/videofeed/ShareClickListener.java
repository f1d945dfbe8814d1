/*
 * On a tap, when the video has basic data with a non-empty display URL, parses that URL and runs a
 * UriOpenTask for it on a new thread with the holder's context.
 */
package videofeed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lormevan.lib_base.bean.video.VideoItemBean;

import java.util.Objects;

import app.task.UriOpenTask;

public final class ShareClickListener implements View.OnClickListener {
    public final VideoItemViewHolder holder;
    public final VideoItemBean videoItem;

    public ShareClickListener(VideoItemViewHolder holder, VideoItemBean videoItem) {
        this.holder = holder;
        this.videoItem = videoItem;
    }

    @Override
    public final void onClick(View view) {
        // A null holder throws before the URL check, even for a video with no URL.
        Objects.requireNonNull(holder);
        if (videoItem.getBasic() != null) {
            if (!TextUtils.isEmpty(videoItem.getBasic().getDisplayUrl())) {
                Uri uri = Uri.parse(videoItem.getBasic().getDisplayUrl());
                Context context = holder.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
                // Each tap starts its own thread.
                new Thread(new UriOpenTask(uri, context, 7)).start();
            }
        }
    }
}
