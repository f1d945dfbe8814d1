package app.video.tasks;

import android.view.View;

import app.ads.AdManagerHolder;
import app.ads.floating.FloatingAdHost;
import app.ads.state.AdState;

public final class PlayerResetClickListener implements View.OnClickListener {
    public static final PlayerResetClickListener INSTANCE = new PlayerResetClickListener();

    @Override
    public final void onClick(View view) {
        // The cast assumes the held manager is a FloatingAdHost.
        FloatingAdHost host = (FloatingAdHost) AdManagerHolder.get();
        // Does nothing unless the host is showing. The showing flag is cleared before dismissing.
        if (host.isShowing()) {
            AdState state = host.state;
            if (state.showing) {
                state.showing = false;
            }
            host.dismiss();
        }
    }
}
