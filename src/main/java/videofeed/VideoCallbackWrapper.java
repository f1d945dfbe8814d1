package videofeed;

import android.view.View;

import java.util.Objects;

import zc.z_2;

/**
 * Wraps a video callback and toggles the holder's result layout.
 */
public final class VideoCallbackWrapper extends z_2 {
    public final VideoItemViewHolder holder;
    public final z_2 delegate;

    public VideoCallbackWrapper(VideoItemViewHolder holder, z_2 delegate) {
        this.holder = holder;
        this.delegate = delegate;
    }

    @Override
    public final void d(String url, Object... objects) {
        delegate.d(url, objects);
        // The delegate runs first, then the result layout is hidden.
        holder.resultLayout.setVisibility(View.GONE);
    }

    @Override
    public final void e(String url, Object... objects) {
        // Unlike d and g, this callback is not forwarded; the delegate is only null-checked before
        // the layout is shown.
        Objects.requireNonNull(delegate);
        holder.resultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void g(String url, Object... objects) {
        delegate.g(url, objects);
        holder.resultLayout.setVisibility(View.GONE);
    }
}
