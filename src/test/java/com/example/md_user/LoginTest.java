/*
 * Robolectric tests drive the launcher and the login screen against an in-process recording
 * backend. They cover sending e-mail codes, e-mail and Google login, keeping the session across a
 * restart, and logout. Before each test, setUp fetches the shared backend and clears the session.
 * Screens are opened by clicking views, and follow yields the activity that the click started.
 * Background replies are awaited with waitUntil, and the main looper is idled to run posted toasts
 * and countdown ticks. Tests record the request count before an action so that later checks only
 * look at requests made after it.
 */
package com.example.md_user;

import static app.AppTestSupport.follow;
import static app.AppTestSupport.home;
import static app.AppTestSupport.signIn;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import app.AppTestSupport;
import app.support.AppHelper;
import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.example.md_user.activity.LoginActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.activity.PublishActivity;
import com.lormevan.lib_base.base.BaseWebViewActivity;

import device.ConfigStore;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import signin.GoogleSignInStandIn;

/** Login, the session and logout (issue 5), from the launcher against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginTest {
    /**
     * Path of the e-mail code request; comparing its recorded count before and after a click shows
     * whether the screen actually sent anything.
     */
    private static final String SEND = "/v1/message/push/email/message";
    private StandInBackend backend;

    @Before
    public void setUp() {
        // Each test gets the backend from the shared support class, so expectations about recorded
        // requests use counts taken inside the test rather than zero.
        backend = AppTestSupport.backend();
        // Clearing the session makes each test start without a signed-in e-mail user unless it
        // calls signIn itself.
        AppTestSupport.clearSession();
    }

    /**
     * Without an e-mail session, the publish tab leads to the login screen, and this helper
     * returns that LoginActivity.
     */
    private static LoginActivity openLogin(MainActivity home) {
        home.findViewById(R.id.iv_publish_tab).performClick();
        return follow(home, LoginActivity.class);
    }

    /**
     * Idling the main looper first runs posted work, so the latest toast is the one the preceding
     * action produced; it is compared with the localized resource rather than literal text.
     */
    private static void toast(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a request after the first {@code from} that carries this token. */
    private StandInBackend.Recorded sentWith(String token, int from) {
        // A one-element array lets the lambda hand back the match, since a lambda may only capture
        // effectively final locals.
        StandInBackend.Recorded[] hit = new StandInBackend.Recorded[1];
        waitUntil(() -> {
            List<StandInBackend.Recorded> all = backend.requests();
            // subList(from, size) skips requests made before the action; when from equals size the
            // list is empty and the check keeps returning false until a new request arrives.
            for (StandInBackend.Recorded r : all.subList(from, all.size())) {
                // has is checked before get because a Gson JsonObject returns null for a missing
                // member, and getAsString on it would throw.
                if (r.common.has("_token") && token.equals(r.common.get("_token").getAsString())) {
                    hit[0] = r;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    @Test
    public void publishLeadsToLoginUntilSignedInAndAgainOnceSessionCleared() throws Exception {
        // Signing in first lets the publish tab open PublishActivity directly; saveUser(null) then
        // drops the session while that screen is open, so the group row must route to login again.
        MainActivity home = signIn("ann@example.com");
        home.findViewById(R.id.iv_publish_tab).performClick();
        PublishActivity publish = follow(home, PublishActivity.class);
        AppHelper.saveUser(null);
        publish.findViewById(R.id.rl_group_layout).performClick();
        follow(publish, LoginActivity.class);
    }

    @Test
    public void sendCodeShowsSuccessAndCountsDownSixtySeconds() throws Exception {
        LoginActivity login = openLogin(home());
        login.etEmail.setText("bob@example.com");
        login.tvGetCode.performClick();
        // Waits for the button to show the first countdown value, 60s, before checking the stored
        // code and the success toast.
        waitUntil(() -> "60s".contentEquals(login.tvGetCode.getText()));
        assertNotNull(backend.lastEmailCode("bob@example.com"));
        toast(login, R.string.str_send_success);
        assertFalse(login.tvGetCode.isEnabled());
        // The looper clock only moves when idled: one second turns 60s into 59s, and 60 more
        // seconds (61 in total) end the countdown, which restores the enabled button and its
        // original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", login.tvGetCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(login.tvGetCode.isEnabled());
        assertEquals(login.getString(R.string.string_user_login_send_sms_code_text), login.tvGetCode.getText().toString());
    }

    @Test
    public void sendCodeRejectsBadAddressAndReportsFailure() throws Exception {
        LoginActivity login = openLogin(home());
        // A count taken first shows that the address without a domain suffix is rejected on the
        // device: no send request is added and the button stays usable.
        int sent = backend.requests(SEND).size();
        login.etEmail.setText("bob@example");
        login.tvGetCode.performClick();
        toast(login, R.string.str_email_input_error);
        assertEquals(sent, backend.requests(SEND).size());
        assertTrue(login.tvGetCode.isEnabled());

        // failNext makes the next send fail, but that request is still recorded, hence sent + 1;
        // the button is re-enabled and the loading dialog closed.
        backend.failNext(SEND, "mail server down");
        login.etEmail.setText("bob@example.com");
        login.tvGetCode.performClick();
        waitUntil(() -> login.tvGetCode.isEnabled());
        toast(login, R.string.str_send_fault);
        assertEquals(sent + 1, backend.requests(SEND).size());
        assertFalse(login.loadingDialog.isShowing());
    }

    @Test
    public void emailLoginStoresSessionAndSendsItsToken() throws Exception {
        // The start index is taken before signIn, so sentWith searches every request from the
        // sign-in onwards for the new token.
        int from = backend.requests().size();
        MainActivity home = signIn("cat@example.com");
        String token = AppHelper.token;
        assertFalse(token.isEmpty());
        // The stored session under sp_user_key must contain the same token that requests then
        // carry, together with the user id as _uId.
        assertTrue(ConfigStore.getString("sp_user_key").contains(token));
        home.findViewById(R.id.iv_mine_tab).performClick();
        StandInBackend.Recorded next = sentWith(token, from);
        assertEquals(AppHelper.userInfo.getUserId(), next.common.get("_uId").getAsString());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongCode() throws Exception {
        LoginActivity login = openLogin(home());
        // The checks run in order: an empty e-mail gives its toast first, then a filled e-mail
        // with no code gives the code toast.
        login.tvLogin.performClick();
        toast(login, R.string.str_email_is_null);
        login.etEmail.setText("dan@example.com");
        login.tvLogin.performClick();
        toast(login, R.string.str_code_is_null);

        login.tvGetCode.performClick();
        waitUntil(() -> backend.lastEmailCode("dan@example.com") != null);
        // Waiting for the real code before this line ensures it exists; appending 9 guarantees a
        // wrong code, so the screen stays open and no binding or session is stored.
        login.etEmailCode.setText(backend.lastEmailCode("dan@example.com") + "9");
        login.tvLogin.performClick();
        waitUntil(() -> !login.loadingDialog.isShowing());
        assertFalse(login.isFinishing());
        assertFalse(AppHelper.hasEmailBinding());
        assertNull(ConfigStore.getString("sp_user_key"));
    }

    @Test
    public void googleSignInCancelShowsErrorAnswerSignsIn() throws Exception {
        LoginActivity login = openLogin(home());
        login.frameGoogle.performClick();
        // The Google sign-in screen is started for a result, so the test captures that intent and
        // answers it itself, first with CANCELED, which must toast an error and keep login open.
        Intent signInScreen = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signInScreen, GoogleSignInStandIn.CANCELED, null);
        toast(login, R.string.str_google_login_error);
        assertFalse(login.isFinishing());

        login.frameGoogle.performClick();
        signInScreen = shadowOf(login).getNextStartedActivityForResult().intent;
        // A second attempt answered with a signed-in account finishes login and binds an account
        // whose nickname is the Google address.
        shadowOf(login).receiveResult(signInScreen, GoogleSignInStandIn.SIGNED_IN,
                GoogleSignInStandIn.signedIn("eve@gmail.com"));
        waitUntil(login::isFinishing);
        assertTrue(AppHelper.hasEmailBinding());
        assertEquals("eve@gmail.com", AppHelper.findEmailBinding().getNickName());
    }

    @Test
    public void profileLoginTextOpensLoginAndCloseFinishes() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.iv_mine_tab).performClick();
        // Idling lets the Me tab's content settle before its login text is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_user_login).performClick();
        LoginActivity login = follow(home, LoginActivity.class);
        login.ivClose.performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void hintLinksOpenProtocolAndPrivacyPages() throws Exception {
        MainActivity home = home();
        // Both page addresses are put in the config before the login screen opens, and the hint
        // links must open exactly these.
        ConfigStore.putString("OPEN_PROTOCOL", backend.getBaseUrl() + "/protocol.html");
        ConfigStore.putString("OPEN_PRIVATE", backend.getBaseUrl() + "/privacy.html");
        LoginActivity login = openLogin(home);
        Spanned hint = (Spanned) login.tvHint.getText();
        ClickableSpan[] spans = hint.getSpans(0, hint.length(), ClickableSpan.class);
        // Spans are sorted by where they start, so index 0 is the earlier link in the text and
        // matches the first row of pages.
        Arrays.sort(spans, Comparator.comparingInt(hint::getSpanStart));
        assertEquals(2, spans.length);
        String[][] pages = {{login.getString(R.string.setting_user_protocol), "/protocol.html"},
                {login.getString(R.string.setting_user_private), "/privacy.html"}};
        for (int i = 0; i < 2; i++) { // each link reads as the page it opens
            assertEquals(pages[i][0], hint.subSequence(hint.getSpanStart(spans[i]), hint.getSpanEnd(spans[i])).toString());
            spans[i].onClick(login.tvHint);
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("title"));
            assertEquals(backend.getBaseUrl() + pages[i][1], page.getStringExtra("url"));
        }
    }

    @Test
    public void sessionSavedIsRestoredOnNextStartAndItsTokenSent() throws Exception {
        signIn("fay@example.com");
        String token = AppHelper.token;
        // After clearing the in-memory session, a new home start must read the saved one, send its
        // token, restore the e-mail binding, and let publish open without login.
        AppTestSupport.clearSession(); // the process ends; tt_sp keeps the session
        int from = backend.requests().size();
        MainActivity home = home();
        sentWith(token, from);
        assertTrue(AppHelper.hasEmailBinding());
        home.findViewById(R.id.iv_publish_tab).performClick();
        follow(home, PublishActivity.class);
    }

    @Test
    public void logoutClearsSessionAndSignsInTheDeviceAccount() throws Exception {
        MainActivity home = signIn("gil@example.com");
        home.findViewById(R.id.iv_mine_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counting login requests first lets get(logins) pick the first login request that happens
        // after logout.
        int logins = backend.requests("/v1/user/login").size();
        AppHelper.saveUser(null);
        assertNull(ConfigStore.getString("sp_user_key"));
        // saveUser(null) removes the stored session, and the app then signs in a device account on
        // its own; waiting for userInfo covers that reply.
        waitUntil(() -> AppHelper.userInfo != null);
        StandInBackend.Recorded device = backend.requests("/v1/user/login").get(logins);
        String id = "5f3c0a9d2e7b4c61";
        // The expected user name is user_ plus the last six characters of the device id; with a
        // 16-character id that is characters 10 to 15.
        assertEquals("user_" + id.substring(id.length() - 6), device.params.get("userName").getAsString());
        // BigInteger drops leading zero bits, so %032x pads the digest back to the 32 lowercase
        // hex digits of an MD5 string.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(id.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, device.params.get("password").getAsString());
        assertEquals("29", device.params.get("source").getAsString());
        assertFalse(AppHelper.hasEmailBinding());
        // The device account has no e-mail binding, so the publish tab still leads to login.
        openLogin(home);
    }
}
