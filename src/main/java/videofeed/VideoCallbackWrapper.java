package videofeed;

import android.view.View;

import java.util.Objects;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Wraps a video callback and toggles the holder's result layout.
 */
public final class VideoCallbackWrapper extends GSYSampleCallBack {
    public final VideoItemViewHolder holder;
    public final GSYSampleCallBack delegate;

    public VideoCallbackWrapper(VideoItemViewHolder holder, GSYSampleCallBack delegate) {
        this.holder = holder;
        this.delegate = delegate;
    }

    @Override
    public final void onStartPrepared(String url, Object... objects) {
        delegate.onStartPrepared(url, objects);
        // The delegate runs first, then the result layout is hidden.
        holder.resultLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAutoComplete(String url, Object... objects) {
        // Unlike onStartPrepared and onPrepared, this callback is not forwarded; the delegate is only null-checked before
        // the layout is shown.
        Objects.requireNonNull(delegate);
        holder.resultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPrepared(String url, Object... objects) {
        delegate.onPrepared(url, objects);
        holder.resultLayout.setVisibility(View.GONE);
    }
}
