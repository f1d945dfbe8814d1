/*
 * Tests of start-up and the home screen: reaching home with the feed page, request signing, tab
 * switching and back-to-exit. setUp calls AppTestSupport.backend() so the app's requests reach the
 * recording backend. Native graphics mode lets the first test render a real screenshot, whose path
 * it prints.
 */
package com.belvetor;

import static app.AppTestSupport.home;
import static app.AppTestSupport.page;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import app.AppTestSupport;
import app.dispatch.UserFragment;
import app.video.tasks.VideoFeedFragment;

import com.iwantu.xx.app.R;

import backend.StandInBackend;

import com.google.gson.JsonElement;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: the launcher from the manifest, its splash, and the home screen's pages.
 * {@link #launcherReachesHomeWithFeedPage} is also the README's start command: it leaves a
 * screenshot of the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Before
    public void setUp() {
        // Called for its effect only; the signing test fetches the backend again to read its
        // records.
        AppTestSupport.backend();
    }

    @Test
    public void launcherReachesHomeWithFeedPage() throws Exception {
        MainActivity home = home();
        // Waits until the feed page exists and is resumed before checking that pager item 0 is
        // shown.
        waitUntil(() -> page(home, VideoFeedFragment.class) != null && page(home, VideoFeedFragment.class).isResumed());
        ViewPager2 pager = home.findViewById(R.id.vp_main_layout);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(home, VideoFeedFragment.class).getView().isShown());
        File shot = AppTestSupport.screenshot(home, "home.png");
        System.out.println("Screenshot of the home screen: " + shot);
    }

    @Test
    public void requestsAreSignedOverTheCommonParamsTheySend() throws Exception {
        home();
        // The first recorded feed request, whose common params and Sign header are compared.
        StandInBackend.Recorded feed = AppTestSupport.backend().requests("/v1/recommend/media").get(0);
        StringBuilder signed = new StringBuilder();
        // Builds the signing input as key then value for each common param, in the order the
        // JsonObject holds them. For example, a=1 and b=x give "a1bx", and the secret is appended
        // after that.
        for (Map.Entry<String, JsonElement> e : feed.common.entrySet()) {
            signed.append(e.getKey()).append(e.getValue().getAsString());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.append("SIGN_SECRET_PLACEHOLDER").toString().getBytes());
        // %032x pads the MD5 to 32 hex digits so that leading zero bytes keep their positions. The
        // header must equal characters 2 to 21, which are 20 characters.
        assertEquals(String.format("%032x", new BigInteger(1, md5)).substring(2, 22), feed.headers.get("Sign"));
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        MainActivity home = home();
        ViewPager2 pager = home.findViewById(R.id.vp_main_layout);
        // The mine tab selects pager item 2 and the main tab item 0. The idle lets the second
        // switch take effect.
        home.findViewById(R.id.iv_mine_tab).performClick();
        waitUntil(() -> page(home, UserFragment.class) != null && page(home, UserFragment.class).isResumed());
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.iv_main_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity home = home();
        // The first press only shows the hint. After more than 2 s, a press counts as a first
        // press again, and only a second press within 2 s finishes the activity.
        String hint = home.getString(R.string.str_finish_hint);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // MainActivity reads the wall clock
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
