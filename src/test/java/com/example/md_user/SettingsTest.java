/*
 * Robolectric tests cover the settings screen, the update check with its dialog, the
 * download-and-install service, and the language switch. setUp clears the static update holder and
 * the session, and tearDown sets the backend's advertised app version back to 1. Most update tests
 * make the backend advertise either the installed versionCode or one higher, so only the higher
 * one should produce a dialog. The settings helper reaches the screen through the Me tab and its
 * settings icon. Started services do not run by themselves here, so the download test builds and
 * starts the service from the captured intent.
 */
package com.example.md_user;

import static app.AppTestSupport.follow;
import static app.AppTestSupport.home;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.support.AppHelper;
import app.ui.UpdateDialog;
import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.belvetor.SplashActivity;
import com.example.md_user.activity.EditUserInfoActivity;
import com.example.md_user.activity.SettingActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.base.BaseWebViewActivity;
import com.lormevan.lib_base.bean.user.LanBean;
import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.rxhttp.costom.DownloadInstallService;
import com.lormevan.lib_base.rxhttp.costom.HttpParamsUtils;
import com.lormevan.lib_base.utils.LanUtils;

import device.ConfigStore;
import update.UpdateHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: Settings, the update check / download / install, the language switch. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingsTest {
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        // UpdateHolder keeps the last update reply in static fields; clearing them makes
        // waitUntil(updateBean != null) wait for this test's reply and not an earlier one.
        UpdateHolder.updateBean = null;
        UpdateHolder.context = null;
        AppTestSupport.clearSession();
    }

    @After
    public void tearDown() {
        // Resets the advertised version so a newer release set by one test does not produce
        // dialogs in the next.
        backend.setAppVersion(1);
    }

    private static int versionCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed package's versionCode is the baseline that the backend's advertised
        // version is compared with.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    private static UpdateDialog shownUpdateDialog() {
        // The shown-dialog list can still hold dialogs that were closed, so only one that is still
        // showing counts; null means no update dialog is open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    /** Me tab, then its settings icon. */
    private static SettingActivity settings(MainActivity home) {
        home.findViewById(R.id.iv_mine_tab).performClick();
        // The settings icon may not be in the view tree right after the tab click, so the helper
        // waits until findViewById finds it.
        waitUntil(() -> home.findViewById(R.id.iv_user_setting) != null);
        home.findViewById(R.id.iv_user_setting).performClick();
        return follow(home, SettingActivity.class);
    }

    private static void grantStorage() {
        // Granting write storage beforehand lets an update click go straight to the download
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void updateCheckAtStartShowsOnlyANewerRelease() throws Exception {
        // With an equal version, the test waits until the reply is stored and then expects no
        // dialog.
        backend.setAppVersion(versionCode());
        home();
        waitUntil(() -> UpdateHolder.updateBean != null);
        assertNull(shownUpdateDialog());

        // The holder is cleared again before the second start so the wait below depends on the new
        // reply.
        UpdateHolder.updateBean = null;
        backend.setAppVersion(versionCode() + 1);
        home();
        waitUntil(() -> shownUpdateDialog() != null);
        UpdateDialog dialog = shownUpdateDialog();
        assertEquals("Version " + (versionCode() + 1), dialog.tvHint.getText().toString());
        assertEquals(View.GONE, dialog.tvTitle.getVisibility()); // the stand-in's mode is 0
    }

    @Test
    public void updateButtonAsksForStorageThenStartsTheDownloadService() throws Exception {
        backend.setAppVersion(versionCode() + 1);
        MainActivity home = home();
        waitUntil(() -> shownUpdateDialog() != null);
        UpdateDialog dialog = shownUpdateDialog();
        // Without storage permission, the update button closes the dialog and asks for permission
        // with request code 10366 instead of starting the service.
        dialog.tvCenter.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedService());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(10366, request.requestCode);

        grantStorage();
        // Feeding a granted result for the same request code starts the download service with the
        // reply's URL and version as extras.
        home.onRequestPermissionsResult(10366, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(UpdateHolder.updateBean.getDownload(), service.getStringExtra("EXTRA_APK_URL"));
        assertEquals(versionCode() + 1, service.getIntExtra("EXTRA_APK_VERSION", 0));
        // resolveService only finds the service if the manifest declares it, so a started intent
        // alone is not enough.
        assertNotNull("service declared in the manifest", home.getPackageManager().resolveService(service, 0));
    }

    @Test
    public void downloadSavesTheApkAndOpensTheInstallerOrShowsTheError() throws Exception {
        backend.setAppVersion(versionCode() + 1);
        MainActivity home = home();
        waitUntil(() -> UpdateHolder.updateBean != null);
        UpDataBean bean = UpdateHolder.updateBean;
        DownloadInstallService.Companion.startDownloadAndInstall(home, bean.getDownload(), bean.getVersion());
        // The started service is only recorded, so it is built from the captured intent and
        // started here with start id 1.
        Robolectric.buildService(DownloadInstallService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> home.loadingDialog != null && !home.loadingDialog.isShowing());

        String tip = home.loadingDialog.tipTextView.getText().toString();
        // After the loading dialog closes, its last tip must be the update hint followed by a
        // percentage.
        assertTrue(tip, tip.startsWith(home.getString(R.string.str_up_data_hint)) && tip.endsWith("%"));
        // The file name is built from the version, for example app-release-v2.apk when the reply's
        // version is 2.
        File apk = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-release-v" + bean.getVersion() + ".apk");
        try (ZipFile zip = new ZipFile(apk)) { // the stand-in's package: a zip whose CRC proves every byte
            assertEquals("stand-in update package", new String(zip.getInputStream(zip.getEntry("stand-in.txt")).readAllBytes()));
        }
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(home.getPackageName() + ".fileprovider", install.getData().getAuthority());
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with both flags checks that read permission and a new task are set while
        // allowing other flags.
        assertEquals(flags, install.getFlags() & flags);

        // A missing package must end in a toast containing 404, a closed loading dialog, and no
        // installer activity.
        DownloadInstallService.Companion.startDownloadAndInstall(home, backend.getBaseUrl() + "/download/missing.apk", 2);
        Robolectric.buildService(DownloadInstallService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 2);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404"));
        assertFalse(home.loadingDialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void settingsRowOpensSettingsWithVersionAndChannel() throws Exception {
        backend.setAppVersion(versionCode() + 1);
        MainActivity home = home();
        waitUntil(() -> UpdateHolder.updateBean != null);
        SettingActivity settings = settings(home);
        // The version row shows the app version, and the info row uses the current calendar year.
        assertEquals(settings.getString(R.string.setting_v_info, "1.0.42"), settings.tvVersionTxt.getText().toString());
        assertEquals(settings.getString(R.string.setting_version_info, Calendar.getInstance().get(Calendar.YEAR)),
                settings.tvVersionInfoTxt.getText().toString());
        // The stored reply advertises a newer release, so the version row shows the has-version
        // text.
        assertEquals(settings.getString(R.string.str_has_version), settings.tvVersion.getText().toString());
        assertEquals(View.GONE, settings.tvLogout.getVisibility()); // no e-mail account yet
        assertEquals("iwantu_xx42", settings.tvChannel.getText().toString());
        assertEquals(View.VISIBLE, settings.tvChannel.getVisibility());
        // Advancing the looper by 1.5 seconds runs the delayed hide of the channel label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, settings.tvChannel.getVisibility());
    }

    @Test
    public void logoutRowShowsWhenSignedInAndSignsOut() throws Exception {
        MainActivity home = AppTestSupport.signIn("settings@example.com");
        SettingActivity settings = settings(home);
        assertEquals(View.VISIBLE, settings.tvLogout.getVisibility());
        // Logout finishes settings and drops the e-mail binding; after idling, the Me tab shows
        // its login text again.
        settings.tvLogout.performClick();
        assertTrue(settings.isFinishing());
        // The e-mail session is gone (the device account may already have signed in again).
        assertFalse(AppHelper.hasEmailBinding());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_user_login).getVisibility());
    }

    @Test
    public void cacheRowCountsFilesAndClearEmptiesCacheAndPrefs() throws Exception {
        MainActivity home = home();
        SettingActivity settings = settings(home);
        // The size text is parsed by stripping MB, so the comparison works on numbers.
        double before = Double.parseDouble(settings.tvCacheSize.getText().toString().replace("MB", ""));
        // The screen is closed and reopened so the size is read again after the file is written.
        settings.finish();
        try (FileOutputStream out = new FileOutputStream(new File(home.getCacheDir(), "two-mb.bin"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        settings = settings(home);
        double after = Double.parseDouble(settings.tvCacheSize.getText().toString().replace("MB", ""));
        // A 2 * 1024 * 1024 byte file should add 2.0 to the shown size, within 0.1.
        assertEquals(before + 2.0, after, 0.1);

        settings.llClear.performClick();
        assertEquals(settings.getString(R.string.cache_clear_title), settings.centerDialog.tvTitle.getText().toString());
        // Cancel closes the confirm dialog and leaves the cache file in place.
        settings.centerDialog.tvCancel.performClick();
        assertFalse(settings.centerDialog.isShowing());
        assertTrue(new File(home.getCacheDir(), "two-mb.bin").exists());

        settings.llClear.performClick();
        // Confirming clears the cache, shows 0.0MB and empties the tt_sp preferences.
        settings.centerDialog.tvCenter.performClick();
        assertFalse(settings.centerDialog.isShowing());
        assertEquals("0.0MB", settings.tvCacheSize.getText().toString());
        assertTrue(settings.getSharedPreferences("tt_sp", 0).getAll().isEmpty());
    }

    @Test
    public void versionRowReopensTheStoredUpdate() throws Exception {
        backend.setAppVersion(versionCode() + 1);
        MainActivity home = home();
        waitUntil(() -> shownUpdateDialog() != null);
        UpdateDialog first = shownUpdateDialog();
        // Closing the first dialog with its cancel icon must not start a download.
        first.ivCancel.performClick();
        assertFalse(first.isShowing());
        assertNull(shadowOf(home).getNextStartedService());

        SettingActivity settings = settings(home);
        grantStorage();
        // Storage is granted first, so the version row opens a new dialog from the stored reply,
        // and its update button starts the service from settings.
        settings.rlVersion.performClick();
        UpdateDialog again = shownUpdateDialog();
        assertNotSame(first, again);
        assertEquals("Version " + (versionCode() + 1), again.tvHint.getText().toString());
        again.tvCenter.performClick();
        assertEquals(UpdateHolder.updateBean.getDownload(), shadowOf(settings).getNextStartedService().getStringExtra("EXTRA_APK_URL"));

        UpdateHolder.updateBean = null; // no stored reply: the row does nothing
        settings.rlVersion.performClick();
        assertNull(shownUpdateDialog());
    }

    @Test
    public void protocolPrivacyAndEditRowsOpenTheirPages() throws Exception {
        MainActivity home = home();
        SettingActivity settings = settings(home);
        settings.llProtocol.performClick();
        // follow returns the web activity opened from settings, and its title and loaded URL are
        // checked.
        BaseWebViewActivity page = follow(settings, BaseWebViewActivity.class);
        assertEquals(settings.getString(R.string.setting_user_protocol), page.titleBar.getTitle());
        assertEquals(backend.getBaseUrl() + "/h5", shadowOf(page.webView).getLastLoadedUrl());
        // The WebView does not load pages here, so the page's own client is called by hand to show
        // that it displays loading.
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, backend.getBaseUrl() + "/h5", null);
        assertTrue(page.statusView.loadingLayout.isShown()); // the page's own client shows loading
        settings.llPrivate.performClick();
        page = follow(settings, BaseWebViewActivity.class);
        assertEquals(settings.getString(R.string.setting_user_private), page.titleBar.getTitle());
        assertEquals(backend.getBaseUrl() + "/h5/private", shadowOf(page.webView).getLastLoadedUrl());
        // The edit row is only checked for the activity it starts.
        settings.findViewById(R.id.tv_edit_user_info).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageRowSavesTheChoiceAndRestartsTheApp() throws Exception {
        try {
            MainActivity home = home();
            SettingActivity settings = settings(home);
            settings.llLan.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = settings.lanSelectDialog.rvLan;
            // The dialog lists ten languages, and row 0 is selected before any choice.
            assertEquals(10, rows.getAdapter().getItemCount());
            assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lan_title).isSelected()); // English
            rows.findViewHolderForAdapterPosition(3).itemView.performClick(); // Deutsch

            // Choosing a row closes the dialog, kills the process, and stores the choice in
            // DEF_LAN as text containing "de".
            assertFalse(settings.lanSelectDialog.isShowing());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertTrue(ConfigStore.getString("DEF_LAN").contains("\"de\""));
            assertEquals("de", LanUtils.INSTANCE.getLan());
            assertEquals("de", Locale.getDefault().getLanguage());
            // init is called again so the common request parameters pick up the new language.
            HttpParamsUtils.init(settings);
            assertEquals("de", HttpParamsUtils.commonMap.get("_appLanguage"));
            Intent restart = shadowOf(settings).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
            // Flags are compared exactly here, so any extra flag on the restart intent fails the
            // test.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

            Locale.setDefault(Locale.ENGLISH); // a new process starts with the device language
            // Resetting the default locale first shows that the splash start, driven by the
            // restart intent, applies the saved language itself; the Me tab's login text is then
            // in German.
            MainActivity restarted = home(Robolectric.buildActivity(SplashActivity.class, restart).setup().get());
            assertEquals("de", Locale.getDefault().getLanguage());
            restarted.findViewById(R.id.iv_mine_tab).performClick();
            waitUntil(() -> restarted.findViewById(R.id.tv_user_login) != null);
            assertEquals("Anmelden", ((TextView) restarted.findViewById(R.id.tv_user_login)).getText().toString());
        } finally {
            // The finally block restores English and clears the killed-process record even if an
            // assertion fails, because both outlive the test.
            LanUtils.INSTANCE.setLan(RuntimeEnvironment.getApplication(), new LanBean("English", false, "en"));
            ShadowProcess.clearKilledProcesses();
        }
    }
}
