/*
 * Tests another user's page, UserInfoActivity, reached from the avatar of the feed's current
 * video. openFromFeed is the shared path: it finds the holder under the pager's current item,
 * clicks its avatar, follows the started activity and waits until the header shows an id. The
 * tests check the header and count format, an unknown id, follow and unfollow requests and their
 * effect on the own profile's follow count and the works list, the copied share link, the back
 * button and the works and likes tabs.
 */
package com.lormevan.lib_base.activity;

import static app.AppTestSupport.follow;
import static app.AppTestSupport.home;
import static app.AppTestSupport.page;
import static app.AppTestSupport.signIn;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.dispatch.UserFragment;
import app.support.AppHelper;
import app.userlikes.UserWorksFragment;
import app.video.tasks.VideoFeedFragment;
import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.video.VideoItemBean;

import device.DeviceIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import videofeed.VideoItemViewHolder;

/** Another user's page (issue 7): opened from the feed avatar, header, follow, share, back, tabs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UserInfoTest {
    /**
     * Tests count requests per path before an action and compare after, so earlier traffic does
     * not matter.
     */
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.closeActivities(); // earlier tests' profiles and lists would answer the bus too
        // Each test starts signed out; the guest half of the first test needs this.
        AppTestSupport.clearSession();
    }

    /** The avatar of the feed's current video. */
    static View feedAvatar(VideoFeedFragment feed) {
        // The videos must be loaded before the pager has a row for its current item.
        waitUntil(() -> !feed.videos.isEmpty());
        // Child 0 of the pager is cast to the RecyclerView that holds its pages, so the current
        // position's holder can be found.
        RecyclerView rows = (RecyclerView) feed.viewPager.getChildAt(0);
        return ((VideoItemViewHolder) rows.findViewHolderForAdapterPosition(feed.viewPager.getCurrentItem())).anchorIcon;
    }

    /** Signs in, taps the feed's current avatar and waits for the page's header. */
    static UserInfoActivity openFromFeed(MainActivity home) {
        VideoFeedFragment feed = page(home, VideoFeedFragment.class);
        View avatar = feedAvatar(feed);
        // Read before the click so the opened page's userId can be checked against the video's
        // owner.
        VideoItemBean video = feed.videos.get(feed.viewPager.getCurrentItem());
        avatar.performClick();
        UserInfoActivity user = follow(home, UserInfoActivity.class);
        assertEquals(video.getUserId(), user.userId);
        waitUntil(() -> user.tvUserId.getText().length() > 0);
        return user;
    }

    @Test
    public void feedAvatarOpensPageOnlyWhenSignedIn() throws Exception {
        MainActivity guest = home();
        feedAvatar(page(guest, VideoFeedFragment.class)).performClick();
        // A guest's tap starts no activity at all.
        assertNull(shadowOf(guest).getNextStartedActivity());

        MainActivity home = signIn("ui-open@example.com");
        UserInfoActivity user = openFromFeed(home);
        VideoItemBean video = page(home, VideoFeedFragment.class).videos.get(0);
        assertEquals(video.getUser().getNickName(), user.tvTitle.getText().toString());
        // The header shows the id as "ID:" followed by userId; the fans count is digits only, and
        // the page starts unfollowed.
        assertEquals("ID:" + user.userId, user.tvUserId.getText().toString());
        assertTrue(user.tvFansCount.getText().toString().matches("\\d+"));
        assertEquals(user.getString(R.string.str_follow_not), user.tvFollow.getText().toString());
        assertFalse(user.tvFollow.isSelected());
        // Worked example of the count format: 12345 becomes "12.3K".
        assertEquals("12.3K", DeviceIdentity.Companion.formatCount(12345));
    }

    @Test
    public void unknownUserToastsAndFinishes() throws Exception {
        MainActivity home = signIn("ui-unknown@example.com");
        // An id the backend does not know: the page toasts the backend's message and finishes.
        UserInfoActivity.companion.start(home, "424242");
        UserInfoActivity user = follow(home, UserInfoActivity.class);
        waitUntil(user::isFinishing);
        assertEquals("no such user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followThenUnfollowReachesBackendProfileAndWorks() throws Exception {
        MainActivity home = signIn("ui-follow@example.com");
        home.findViewById(R.id.iv_mine_tab).performClick();
        // The mine tab is opened first so UserFragment exists and its follow count can be watched;
        // then the main tab brings back the feed.
        waitUntil(() -> page(home, UserFragment.class) != null && page(home, UserFragment.class).isResumed());
        TextView followCount = page(home, UserFragment.class).followText;
        home.findViewById(R.id.iv_main_tab).performClick();
        UserInfoActivity user = openFromFeed(home);
        UserWorksFragment works = page(user, UserWorksFragment.class);
        waitUntil(() -> !works.getWorks().isEmpty());
        int adds = backend.requests("/v1/follow/user/add").size();

        // Following sends one add request for this user, selects the button, relabels it, raises
        // the own follow count to "1" and marks the user's first work as followed.
        user.tvFollow.performClick();
        waitUntil(() -> user.tvFollow.isSelected());
        assertEquals(adds + 1, backend.requests("/v1/follow/user/add").size());
        assertEquals(user.userId, backend.requests("/v1/follow/user/add").get(adds).params.get("desUserId").getAsString());
        assertEquals(user.getString(R.string.str_follow), user.tvFollow.getText().toString());
        waitUntil(() -> "1".contentEquals(followCount.getText()));
        assertEquals(1, works.getWorks().get(0).getRelation().getFollow());

        // Unfollowing sends a del request for this user and reverses each of those effects back to
        // 0.
        user.tvFollow.performClick();
        waitUntil(() -> !user.tvFollow.isSelected());
        assertEquals(user.userId, backend.requests("/v1/follow/user/del").get(backend.requests("/v1/follow/user/del").size() - 1).params.get("desUserId").getAsString());
        assertEquals(user.getString(R.string.str_follow_not), user.tvFollow.getText().toString());
        waitUntil(() -> "0".contentEquals(followCount.getText()));
        assertEquals(0, works.getWorks().get(0).getRelation().getFollow());
    }

    @Test
    public void shareCopiesUserLinkWithoutFollowing() throws Exception {
        MainActivity home = signIn("ui-share@example.com");
        UserInfoActivity user = openFromFeed(home);
        int adds = backend.requests("/v1/follow/user/add").size();
        user.findViewById(R.id.iv_user_info_share).performClick();
        waitUntil(() -> user.getString(R.string.str_copy_link).equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clip = (ClipboardManager) user.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The link ends with the share path for this user and the signed-in user's id as uid; the
        // link is also the failure message. Sharing sends no follow request and keeps the page
        // open.
        assertTrue(link, link.endsWith("/share/user/" + user.userId + "?uid=" + AppHelper.getUserId()));
        assertEquals(adds, backend.requests("/v1/follow/user/add").size());
        assertFalse(user.isFinishing());
    }

    @Test
    public void backFinishesWithoutRequest() throws Exception {
        UserInfoActivity user = openFromFeed(signIn("ui-back@example.com"));
        // Counts every recorded request, so back must add none at all.
        int before = backend.requests().size();
        user.findViewById(R.id.iv_user_info_back).performClick();
        assertTrue(user.isFinishing());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void tabsSwitchBetweenWorksAndLikes() throws Exception {
        UserInfoActivity user = openFromFeed(signIn("ui-tabs@example.com"));
        // Likes is pager index 1 and works is 0; only the tab for the shown page is selected.
        user.tvLikes.performClick();
        assertTrue(user.tvLikes.isSelected());
        assertFalse(user.tvWork.isSelected());
        assertEquals(1, user.vpList.getCurrentItem());
        user.tvWork.performClick();
        assertTrue(user.tvWork.isSelected());
        assertFalse(user.tvLikes.isSelected());
        assertEquals(0, user.vpList.getCurrentItem());
    }
}
