package update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lormevan.lib_base.bean.global.UpDataBean;

import app.ui.UpdateDialog;

/**
 * 升级信息: the last update reply (stored by MainActivity) and the dialog showing it.
 */
public final class UpdateHolder {
    public static Context context;
    public static UpDataBean updateBean;
    public static Activity activity;
    public static UpdateDialog dialog;

    private UpdateHolder() {
    }

    /**
     * True when a reply and its context are stored and the reply's version is strictly above the
     * installed versionCode.
     */
    public static boolean hasUpdate() {
        UpDataBean bean = updateBean;
        Context ctx = context;
        if (bean == null || ctx == null) {
            return false;
        }
        try {
            return bean.getVersion() > ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
