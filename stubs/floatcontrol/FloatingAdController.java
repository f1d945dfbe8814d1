// Stand-in for the FloatingX floating-window library (not served): controls the one floating view
// (inflated from the installed layout) over an Activity's content, at the top centre below the
// window's top inset, where no control of the home screen's pages sits.
package floatcontrol;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import adstate.AdState;
import app.ui2.GoogleSignInHandler;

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
        // The app's listener keeps adState.topInset; the margin follows it.
        GoogleSignInHandler insetsListener = new GoogleSignInHandler(this);
        ViewCompat.setOnApplyWindowInsetsListener(containerView, (view, insets) -> {
            WindowInsetsCompat unconsumed = insetsListener.onApplyWindowInsets(view, insets);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params.topMargin != adState.topInset) {
                params.topMargin = adState.topInset;
                view.setLayoutParams(params);
            }
            return unconsumed;
        });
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
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = adState.topInset;
        content.addView(containerView, params);
        ViewCompat.requestApplyInsets(containerView);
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
