/*
 * Shared click handler that closes the floating ad held by AdManagerHolder: if it is on screen, it
 * clears the showing flag in its AdState and then dismisses it; otherwise the click does nothing.
 */
package app.video.tasks;

import android.view.View;

import adstate.AdState;
import floatcontrol.FloatingAdController;
import floatwindow.AdManagerHolder;

public final class AdBadgeCloseClickListener implements View.OnClickListener {
    public static final AdBadgeCloseClickListener INSTANCE = new AdBadgeCloseClickListener();

    @Override
    public final void onClick(View view) {
        // The cast assumes the held manager is a FloatingAdController.
        FloatingAdController host = (FloatingAdController) AdManagerHolder.getManager();
        if (host.isShowing()) {
            AdState state = host.adState;
            if (state.showing) {
                state.showing = false;
            }
            host.dismiss();
        }
    }
}
