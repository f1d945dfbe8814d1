// Stand-in for the FloatingX floating-window library (not served): controls the one floating view
// (inflated from the installed layout) over an Activity's content, top right.
package floatcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstate.AdState;

public class FloatingAdController {
    // Looks up the floating view's children.
    public static class Holder {
        private final View itemView;

        public Holder(View itemView) {
            this.itemView = itemView;
        }

        public <T extends View> T getView(int id) {
            return itemView.findViewById(id);
        }
    }

    public static class Config {
        public boolean visible;
    }

    public final Holder holder;
    public final AdState adState = new AdState();
    public final Config config = new Config();
    private final View containerView;

    public FloatingAdController(Context context, int layoutId) {
        containerView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        holder = new Holder(containerView);
    }

    public View getContainerView() {
        return containerView;
    }

    public boolean isShowing() {
        return containerView.getParent() != null && containerView.getVisibility() == View.VISIBLE;
    }

    // Puts the floating view over the activity's content; true when it was added there now.
    public boolean attachTo(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || containerView.getParent() == content) return false;
        if (containerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = adState.topInset;
        content.addView(containerView, params);
        return true;
    }

    // Takes the floating view off the screen.
    public void dismiss() {
        if (containerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        config.visible = false;
    }
}
