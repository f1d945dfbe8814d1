/*
 * Builds the settings screen. initView finds the rows and labels and creates the language and
 * cache-clearing dialogs. initData fills in the cache size, the app version, the current year and
 * the update status, and initListeners attaches a click handler to each row. initData,
 * initListeners and updateCacheSize all read fields set in initView, so initView must run first.
 * Download progress events posted under the "UP_DATA_PROGRESS" bus key are observed for as long as
 * the activity's lifecycle lasts.
 */
package com.example.md_user.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iwantu.xx.app.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.global.DownLoadResultBean;
import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.weight.CustomTitleBar;

import app.main.BaseActivity;
import app.dispatch.ChangeObserver;
import app.dispatch.ClickHandler;
import app.dispatch.MultiClickListener;
import com.gyf.immersionbar.ImmersionBar;
import app.support.AppHelper;
import ui.ActionClickListener;
import ui.NavigationClickListener;
import ui.SettingClickListener;
import unnamed.CenterDialog;
import unnamed.LanSelectDialog;
import update.UpdateHolder;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public final class SettingActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public TextView tvLogout;
    public TextView tvVersionTxt;
    public TextView tvVersionInfoTxt;
    public LinearLayout llLan;
    public RelativeLayout rlVersion;
    public LinearLayout llClear;
    public LinearLayout llProtocol;
    public LinearLayout llPrivate;
    /**
     * Created in initView; the cache dialog gets its title and hint there and its center click
     * listener in initListeners.
     */
    public LanSelectDialog lanSelectDialog;
    public CenterDialog centerDialog;
    public TextView tvCacheSize;
    public TextView tvVersion;
    public TextView tvChannel;

    /**
     * All steps run inside one try, so any throwable, including a checked NameNotFoundException
     * from the second package lookup, is rethrown unchanged through sneakyThrow instead of being
     * wrapped.
     */
    @Override
    public final void initData() {
        try {
            // Needs tvCacheSize, which initView assigns.
            updateCacheSize();
            TextView textView = this.tvLogout;
            // The logout label appears only when AppHelper reports an email binding; otherwise it
            // is removed from the layout.
            textView.setVisibility(AppHelper.hasEmailBinding() ? View.VISIBLE : View.GONE);
            String string = getString(R.string.setting_v_info);
            TextView textView2 = this.tvVersionTxt;
            Context context = getContext();
            String versionName;
            // If this package is not found, the version name falls back to an empty string, so the
            // label is still formatted.
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "";
            }
            // The installed version name is the single argument for the placeholder in the
            // setting_v_info string.
            String format = String.format(string, Arrays.copyOf(new Object[]{versionName}, 1));
            textView2.setText(format);
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            String string2 = getString(R.string.setting_version_info);
            TextView textView3 = this.tvVersionInfoTxt;
            // The current calendar year, read in the default locale, is the only format argument.
            String format2 = String.format(string2, Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(Calendar.YEAR))}, 1));
            textView3.setText(format2);
            // An update counts as new only when UpdateHolder holds both a bean and a context and
            // the bean's version is strictly greater than the installed versionCode; for example,
            // 12 against 11 marks it, while 11 against 11 does not.
            boolean hasNewVersion = false;
            UpDataBean updateInfo = UpdateHolder.updateBean;
            if (updateInfo != null && UpdateHolder.context != null) {
                int version = updateInfo.getVersion();
                Context updateContext = UpdateHolder.context;
                // This lookup has no local catch, so a NameNotFoundException here reaches the
                // outer catch.
                PackageInfo packageInfo = updateContext.getPackageManager().getPackageInfo(updateContext.getPackageName(), 0);
                if (version > packageInfo.versionCode) {
                    hasNewVersion = true;
                }
            }
            // With no newer version, the check label keeps whatever text the layout gives it.
            if (hasNewVersion) {
                this.tvVersion.setText(getString(R.string.str_has_version));
            }
            this.tvChannel.setText("iwantu_xx42");
            // Posted to run 1500 ms later on the view's message queue, so the text set above shows
            // until then; the label is then hidden.
            this.tvChannel.postDelayed(() -> this.tvChannel.setVisibility(View.GONE), 1500L);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Dark status bar icons on a white bar, with content fitted below the system windows;
     * ImmersionBar applies the settings when init is called.
     */
    @Override
    public final void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.color_white);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    /**
     * Finds every view this activity uses and builds both dialogs before any listener or data step
     * touches them.
     */
    @Override
    public final void initView() {
        CustomTitleBar titleBar = findViewById(R.id.title_bar_setting);
        this.tvVersionInfoTxt = findViewById(R.id.tv_version_info_txt);
        this.tvVersionTxt = findViewById(R.id.tv_version_txt);
        this.llProtocol = findViewById(R.id.ll_protocol);
        this.llPrivate = findViewById(R.id.ll_private);
        this.tvLogout = findViewById(R.id.setting_logout);
        this.rlVersion = findViewById(R.id.setting_check_item_ly);
        this.tvVersion = findViewById(R.id.setting_check_info_txt);
        this.llLan = findViewById(R.id.ll_setting_lan);
        this.llClear = findViewById(R.id.ll_clear_cache_layout);
        this.tvCacheSize = findViewById(R.id.setting_clear_item_txt);
        this.tvChannel = findViewById(R.id.tv_channel_show);
        this.lanSelectDialog = new LanSelectDialog(this);
        CenterDialog centerDialog2 = new CenterDialog(this);
        this.centerDialog = centerDialog2;
        String string = getString(R.string.cache_clear_title);
        centerDialog2.title = string;
        CenterDialog centerDialog3 = this.centerDialog;
        String string2 = getString(R.string.cache_clear_hint);
        centerDialog3.hint = string2;
    }

    /**
     * Adds the recursive cache-directory bytes to the preference bytes, converts the total to MB,
     * and shows one decimal in MB, or in GB above 1024 MB. For example, 1,572,864 bytes gives 1.5
     * and shows "1.5MB"; 2,147,483,648 bytes gives 2048 MB, which exceeds 1024, so the label shows
     * "2.0GB".
     */
    public final void updateCacheSize() {
        // Shared preference entries are counted by the byte length of key and value
        long prefsSize = 0L;
        // Preference file "tt_sp" in private mode. Byte counts use the platform default
        // charset.
        for (Map.Entry<String, ?> entry : getSharedPreferences("tt_sp", Context.MODE_PRIVATE).getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Non-string values count by their toString form; for example, the int 42 adds 2
            // bytes.
            prefsSize += key.getBytes().length + value.toString().getBytes().length;
        }
        File cacheDir = getCacheDir();
        // bytes to MB
        double dirSize = (getDirSize(cacheDir) + prefsSize) / 1048576.0;
        TextView textView;
        StringBuilder builder;
        String unit;
        // The test is strictly greater, so exactly 1024 MB still shows as "1024.0MB".
        if (dirSize > 1024.0) {
            // HALF_UP rounding to one decimal turns 1.25 GB into 1.3.
            BigDecimal bigDecimal = new BigDecimal(dirSize / 1024).setScale(1, RoundingMode.HALF_UP);
            textView = this.tvCacheSize;
            builder = new StringBuilder();
            builder.append(bigDecimal.toString());
            unit = "GB";
        } else {
            BigDecimal bigDecimal2 = new BigDecimal(dirSize).setScale(1, RoundingMode.HALF_UP);
            textView = this.tvCacheSize;
            builder = new StringBuilder();
            builder.append(bigDecimal2.toString());
            unit = "MB";
        }
        // The unit is appended with no space after the number.
        textView.setText(builder.append(unit).toString());
    }

    /**
     * Each row gets a listener built from this activity plus an index. The same listener class
     * with different indexes serves separate rows, for example SettingClickListener 0 for editing
     * user info and 1 for clearing the cache.
     */
    @Override
    public final void initListeners() {
        findViewById(R.id.tv_edit_user_info).setOnClickListener(new SettingClickListener(this, 0));
        this.llProtocol.setOnClickListener(new NavigationClickListener(this, 0));
        this.llPrivate.setOnClickListener(new ActionClickListener(this, 0));
        this.rlVersion.setOnClickListener(new ClickHandler(this, 3));
        // The dialog must already exist from initView for this assignment to work.
        this.centerDialog.centerClickListener = new MultiClickListener(this, 2);
        this.llClear.setOnClickListener(new SettingClickListener(this, 1));
        this.llLan.setOnClickListener(new NavigationClickListener(this, 1));
        this.tvLogout.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final void observeViewModel() {
        // The observer is bound to this activity as its lifecycle owner, so it stops receiving
        // events once the activity is destroyed.
        LiveEventBus.get("UP_DATA_PROGRESS", DownLoadResultBean.class).observe(this, new ChangeObserver(this, 2));
    }

    /**
     * A plain file returns its own length. A directory returns the sum over its children,
     * recursing into subdirectories, so directory entries themselves add no size.
     */
    public final long getDirSize(File file) {
        long length;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            length = 0L;
            for (File child : children) {
                length += child.isDirectory() ? getDirSize(child) : child.length();
            }
        } else {
            length = file.length();
        }
        return length;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.setting_activity_layout;
    }

    // Rethrows checked exceptions (such as from getPackageInfo) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Companion {}
}
