package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;

import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.belvetor.SplashActivity;
import com.example.md_user.activity.LoginActivity;
import com.iwantu.xx.app.R;
import app.support.AppHelper;
import device.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the stand-in backend, the launcher as the manifest names it, and waiting for
 * requests that answer on other threads.
 */
public final class AppTestSupport {
    private static StandInBackend backend;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * Gives the device an ANDROID_ID as a phone has one (Robolectric's has none), starts the stand-in
     * backend once and points the app's base-URL setting at it. Test classes run with
     * {@code @LazyApplication(LazyLoad.ON)} and call this first, so the app starts after it.
     */
    public static StandInBackend backend() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f3c0a9d2e7b4c61");
        if (backend == null) {
            backend = new StandInBackend();
            try {
                backend.start(0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        ApiConfig.baseUrl = backend.getBaseUrl();
        return backend;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return track(Robolectric.buildActivity(launcher, intent).setup());
    }

    /** Starts the activity that {@code from} asked for last, which must be {@code expected}. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return track(Robolectric.buildActivity(expected, next).setup()).get();
    }

    /** From the launcher through the splash (its countdown, then a tap on "X") to the home screen. */
    public static MainActivity home() throws Exception {
        return home((SplashActivity) launch().get());
    }

    /** From that splash (its countdown, then a tap on "X") to the home screen. */
    public static MainActivity home(SplashActivity splash) {
        waitUntil(() -> splash.isFinishing() || splash.adsItem != null);
        if (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("X", splash.tvTime.getText().toString());
            splash.tvTime.performClick();
            assertTrue(splash.isFinishing());
        }
        return follow(splash, MainActivity.class);
    }

    /**
     * Signs in as a user does: from home() the publish tab opens LoginActivity, the e-mail gets a code
     * (read from the stand-in's outbox) and the login button stores the session; returns the home screen.
     */
    public static MainActivity signIn(String email) throws Exception {
        clearSession();
        MainActivity home = home();
        home.findViewById(R.id.iv_publish_tab).performClick();
        LoginActivity login = follow(home, LoginActivity.class);
        login.etEmail.setText(email);
        TextView send = login.findViewById(R.id.id_send_email_code_btn);
        send.performClick();
        waitUntil(() -> "60s".contentEquals(send.getText()) && backend.lastEmailCode(email) != null);
        login.etEmailCode.setText(backend.lastEmailCode(email));
        login.findViewById(R.id.id_btn_login).performClick();
        waitUntil(login::isFinishing);
        assertTrue(AppHelper.hasEmailBinding());
        return home;
    }

    /** As {@link #home()}, but hands back the home screen's controller (to pause it as Home does, resume it). */
    public static ActivityController<MainActivity> homeController() throws Exception {
        SplashActivity splash = (SplashActivity) launch().get();
        waitUntil(() -> splash.isFinishing() || splash.adsItem != null);
        if (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            splash.tvTime.performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return track(Robolectric.buildActivity(MainActivity.class, next).setup());
    }

    /** The last added fragment of that type in the activity (a page rebuilt on login/logout is added anew). */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    /**
     * A finger tap on the middle of the view, through its window: it reaches the view only when the
     * view is enabled and nothing covers that point.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into target/screenshots/NAME and returns the file. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }

    private static <C extends ActivityController<?>> C track(C controller) {
        started.add(controller);
        return controller;
    }

    /** Forgets the signed-in user in memory (not in tt_sp): the static session outlives earlier tests. */
    public static void clearSession() {
        AppHelper.userInfo = null;
        AppHelper.token = "";
    }

    /** Destroys the activities these helpers started in earlier tests: their bus observers outlive a test. */
    public static void closeActivities() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already destroyed, or its test's environment is gone
            }
        }
        started.clear();
    }
}
