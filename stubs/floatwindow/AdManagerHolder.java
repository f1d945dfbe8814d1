// Stand-in for the FloatingX floating-window library (not served): the installed floating window.
package floatwindow;

import android.content.Context;

import floatcontrol.FloatingAdController;

public final class AdManagerHolder {
    private static FloatingAdController manager;

    private AdManagerHolder() {
    }

    // Installs the floating window with its layout (once, at application start).
    public static void install(Context context, int layoutId) {
        manager = new FloatingAdController(context.getApplicationContext(), layoutId);
    }

    // The installed window, null before install.
    public static FloatingAdController getManager() {
        return manager;
    }

    public static void notifyShown() {
        if (manager != null) manager.adState.showing = true;
    }
}
