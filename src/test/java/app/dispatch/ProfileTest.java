package app.dispatch;

import static app.AppTestSupport.follow;
import static app.AppTestSupport.home;
import static app.AppTestSupport.page;
import static app.AppTestSupport.signIn;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.support.AppHelper;
import app.userlikes.UserLikesFragment;
import app.userlikes.UserWorksFragment;
import app.video.tasks.VideoFeedFragment;
import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.example.md_user.activity.LoginActivity;
import com.example.md_user.activity.SettingActivity;
import com.example.md_user.activity.UserFansListActivity;
import com.example.md_user.activity.UserFollowListActivity;
import com.iwantu.xx.app.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.activity.UserInfoActivity;
import com.lormevan.lib_base.activity.VideoListActivity;
import com.lormevan.lib_base.bean.user.UserBriefBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.weight.StatusView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import videofeed.VideoItemViewHolder;

/** The profile tab (issue 6): header, likes/works lists, full-screen list, follow and fans lists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ProfileTest {
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.closeActivities(); // earlier tests' profiles and lists would answer the bus too
        // Leaves no signed-in user in memory, so a test that does not call signIn starts signed
        // out.
        AppTestSupport.clearSession();
    }

    /** Waits until a page of that type shows its view, and returns it. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // The page must be both added and have a view, because a fragment can be in the manager
        // before onCreateView has run; reading views earlier would hit null.
        waitUntil(() -> page(activity, type) != null && page(activity, type).getView() != null);
        return page(activity, type);
    }

    /** Taps the Me tab and returns the profile page. */
    static UserFragment me(MainActivity home) {
        home.findViewById(R.id.iv_mine_tab).performClick();
        // Waiting for isResumed rather than mere presence makes sure the tab switch has completed
        // before the header views are read.
        waitUntil(() -> page(home, UserFragment.class) != null && page(home, UserFragment.class).isResumed());
        return page(home, UserFragment.class);
    }

    /** Row {@code pos} of the list, once the list shows it. */
    static View row(RecyclerView list, int pos) {
        // RecyclerView binds holders only for rows it has laid out. The list scrolls first, and
        // the wait lets layout run on the main looper; findViewHolderForAdapterPosition returns
        // null until then.
        list.scrollToPosition(pos);
        waitUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static GSYBaseVideoPlayer player(RecyclerView pages, int pos) {
        row(pages, pos);
        // The cast expects the pager's rows to be VideoItemViewHolder, as in the feed and the
        // full-screen video list.
        return ((VideoItemViewHolder) pages.findViewHolderForAdapterPosition(pos)).videoPlayer;
    }

    static String emptyText(StatusView status) {
        // Gives the empty-state title only when both the StatusView and its empty layout are
        // visible, and null otherwise. Tests can therefore wait for a given text, or for the empty
        // state to disappear.
        return status.getVisibility() == View.VISIBLE && status.emptyLayout.getVisibility() == View.VISIBLE
                ? status.emptyTitle.getText().toString() : null;
    }

    static String clip(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the first item of the primary clip. This fails when nothing was copied yet, so
        // callers first wait for the copy toast.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the avatar of the feed's first video: that user's page. */
    static UserInfoActivity feedUsersPage(MainActivity home) {
        VideoFeedFragment feed = page(home, VideoFeedFragment.class);
        // feed.videos fills from a background reply. The pager's first child is its internal
        // RecyclerView, whose row 0 carries the first video's avatar.
        waitUntil(() -> !feed.videos.isEmpty());
        RecyclerView rows = (RecyclerView) feed.viewPager.getChildAt(0);
        row(rows, 0).findViewById(R.id.iv_video_anchor_icon).performClick();
        return follow(home, UserInfoActivity.class);
    }

    /** From the feed's first avatar, likes the first of that user's works; returns its id. */
    String likeOnFeedUsersPage(MainActivity home) {
        UserInfoActivity user = feedUsersPage(home);
        UserWorksFragment works = shown(user, UserWorksFragment.class);
        waitUntil(() -> !works.getWorks().isEmpty());
        // A snapshot of the like requests taken before the tap. The wait then needs one new
        // request and the first work's favorite flag flipping to 1.
        int likes = backend.requests("/v1/media/like").size();
        row(works.rvWorks, 0).findViewById(R.id.iv_video_is_likes).performClick();
        waitUntil(() -> backend.requests("/v1/media/like").size() > likes && works.getWorks().get(0).getRelation().getFavorite() == 1);
        // Closing the user page leaves the home screen for the caller. The id is read afterwards
        // from the bean that was just liked.
        user.findViewById(R.id.iv_user_info_back).performClick();
        return works.getWorks().get(0).getMediaId();
    }

    @Test
    public void headerShowsSignedInUserThenGuestAfterLogout() throws Exception {
        MainActivity home = signIn("profile-header@example.com");
        UserFragment me = me(home);
        // The expected texts are the shortened nickname the app builds from the e-mail and the
        // full address in parentheses. A new account follows nobody, hence 0.
        assertEquals("prof....com", me.nickNameText.getText().toString());
        assertEquals("prof....com", me.titleText.getText().toString());
        assertEquals("(profile-header@example.com)", me.accountText.getText().toString());
        assertEquals(View.GONE, me.loginText.getVisibility());
        assertEquals("0", me.followText.getText().toString());
        // The likes page must load the signed-in user's id, not the guest's.
        assertEquals(AppHelper.getUserId(), shown(home, UserLikesFragment.class).getUserId());

        AppHelper.saveUser(null); // the app's logout: the profile signs in as the device's guest
        // Waiting for str_gast in the title means the profile has reacted to the logout. The guest
        // nickname starting with user_ and the rebuilt likes page are checked only after that.
        waitUntil(() -> me.getString(R.string.str_gast).contentEquals(me.titleText.getText()));
        assertEquals(View.VISIBLE, me.loginText.getVisibility());
        assertTrue(me.nickNameText.getText().toString().startsWith("user_"));
        waitUntil(() -> AppHelper.getUserId().equals(page(home, UserLikesFragment.class).getUserId()));
    }

    @Test
    public void settingsAndLoginEntriesOpenTheirScreens() throws Exception {
        MainActivity home = home();
        UserFragment me = me(home);
        // Signed out, the login entry is visible.
        assertEquals(View.VISIBLE, me.loginText.getVisibility());
        // The profile is a fragment of the home screen, so follow() reads the started activity
        // from home.
        me.loginText.performClick();
        follow(home, LoginActivity.class);
        me.settingView.performClick();
        follow(home, SettingActivity.class);
    }

    @Test
    public void tabsSwitchLikesAndWorks() throws Exception {
        UserFragment me = me(signIn("profile-tabs@example.com"));
        // Likes is selected by default and sits on page 0 of contentPager; works is page 1.
        assertTrue(me.likesText.isSelected());
        me.worksText.performClick();
        assertTrue(me.worksText.isSelected());
        assertFalse(me.likesText.isSelected());
        assertEquals(1, me.contentPager.getCurrentItem());
        me.likesText.performClick();
        assertTrue(me.likesText.isSelected());
        assertEquals(0, me.contentPager.getCurrentItem());
    }

    @Test
    public void likeAndUnlikeOwnWorkReloadsLikes() throws Exception {
        // The test expects this account to have works titled "Mika #..." and no likes at the
        // start.
        MainActivity home = signIn("mika@example.com");
        UserFragment me = me(home);
        UserLikesFragment likes = shown(home, UserLikesFragment.class);
        String notLiked = me.getString(R.string.str_not_like);
        waitUntil(() -> notLiked.equals(emptyText(likes.statusView)));
        me.worksText.performClick();
        UserWorksFragment works = shown(home, UserWorksFragment.class);
        waitUntil(() -> !works.getWorks().isEmpty());
        assertTrue(works.getWorks().get(0).getBasic().getTitle().startsWith("Mika #"));
        // The favorite count before the like, used to check it rises by one and then returns.
        int count = works.getWorks().get(0).getStat().getFavoriteNum();

        row(works.rvWorks, 0).findViewById(R.id.iv_video_is_likes).performClick();
        // Liking reloads the likes page. The wait therefore covers both the single row and the
        // empty state going away.
        waitUntil(() -> likes.getLikes().size() == 1 && emptyText(likes.statusView) == null);
        assertEquals(works.getWorks().get(0).getMediaId(), likes.getLikes().get(0).getMediaId());
        assertEquals(1, works.getWorks().get(0).getRelation().getFavorite());
        assertEquals(count + 1, works.getWorks().get(0).getStat().getFavoriteNum());
        assertTrue(row(works.rvWorks, 0).findViewById(R.id.iv_video_is_likes).isSelected());

        // A second tap unlikes. The likes page becomes empty again, and the work's favorite flag
        // and count return to their earlier values.
        row(works.rvWorks, 0).findViewById(R.id.iv_video_is_likes).performClick();
        waitUntil(() -> notLiked.equals(emptyText(likes.statusView)));
        assertEquals(0, works.getWorks().get(0).getRelation().getFavorite());
        assertEquals(count, works.getWorks().get(0).getStat().getFavoriteNum());
    }

    /** How many loads of {@code path} the stand-in got for {@code key} = {@code userId}. */
    long loads(String path, String key, String userId) {
        // Each logged request carries its JSON params. Only requests whose key equals the user id
        // are counted, so loads for the guest or for earlier tests' accounts leave the exact
        // counts below intact.
        return backend.requests(path).stream().filter(r -> r.params.has(key) && r.params.get(key).getAsString().equals(userId)).count();
    }

    @Test
    public void pullDownAndUploadReloadLists() throws Exception {
        MainActivity home = signIn("profile-reload@example.com");
        String id = AppHelper.getUserId();
        UserFragment me = me(home);
        UserLikesFragment likes = shown(home, UserLikesFragment.class);
        // Opening the likes page loads it once, so the count must be exactly 1 before the pull;
        // the refresh then makes it 2.
        waitUntil(() -> loads("/v1/user/likes", "desUserId", id) == 1 && likes.statusView.emptyLayout.isShown());
        likes.refreshLayout.autoRefresh();
        waitUntil(() -> loads("/v1/user/likes", "desUserId", id) == 2 && !likes.refreshLayout.isRefreshing());

        me.worksText.performClick();
        UserWorksFragment works = shown(home, UserWorksFragment.class);
        // Opening works loads an empty list for the new account. The pull makes the count 2, and
        // the UP_LOAD_SUCCESS event, posted here as a finished upload would be, must make it 3.
        waitUntil(() -> me.getString(R.string.str_not_work).equals(emptyText(works.statusView)));
        works.refreshLayout.autoRefresh();
        waitUntil(() -> loads("/v1/user/videos", "userId", id) == 2);
        LiveEventBus.get("UP_LOAD_SUCCESS", Boolean.class).post(true);
        waitUntil(() -> loads("/v1/user/videos", "userId", id) == 3);
    }

    @Test
    public void rowShareCopiesVideoLink() throws Exception {
        MainActivity home = signIn("mika@example.com");
        UserFragment me = me(home);
        me.worksText.performClick();
        UserWorksFragment works = shown(home, UserWorksFragment.class);
        waitUntil(() -> !works.getWorks().isEmpty());
        // Row 1 rather than row 0 shows that the link takes the tapped row's media id.
        row(works.rvWorks, 1).findViewById(R.id.iv_video_share).performClick();
        waitUntil(() -> me.getString(R.string.str_copy_link).equals(ShadowToast.getTextOfLatestToast()));
        String link = clip(home);
        // Only the end of the link is checked: the video path with that media id and the sharer's
        // uid.
        assertTrue(link, link.endsWith("/share/video/" + works.getWorks().get(1).getMediaId() + "?uid=" + AppHelper.getUserId()));
    }

    @Test
    public void likesRowFollowMarksRowAndCountsUp() throws Exception {
        MainActivity home = signIn("profile-rowfollow@example.com");
        // Gives the new account one liked video from another user, whom it does not follow yet.
        String mediaId = likeOnFeedUsersPage(home);
        UserFragment me = me(home);
        UserLikesFragment likes = shown(home, UserLikesFragment.class);
        waitUntil(() -> !likes.getLikes().isEmpty());
        VideoItemBean item = likes.getLikes().get(0);
        assertEquals(mediaId, item.getMediaId());
        assertEquals(0, item.getRelation().getFollow());

        // Following from the likes row must raise the header's follow count from 0 to 1. The last
        // follow request must name the video's owner.
        row(likes.rvLikes, 0).findViewById(R.id.tv_video_user_follow).performClick();
        waitUntil(() -> "1".contentEquals(me.followText.getText()));
        assertEquals(item.getUserId(), backend.requests("/v1/follow/user/add").get(backend.requests("/v1/follow/user/add").size() - 1).params.get("desUserId").getAsString());
        assertEquals(1, likes.getLikes().get(0).getRelation().getFollow());
        assertTrue(row(likes.rvLikes, 0).findViewById(R.id.tv_video_user_follow).isSelected());
    }

    @Test
    public void likedRowOpensVideoListAndEmptyRefreshShowsNoMore() throws Exception {
        MainActivity home = signIn("profile-likedlist@example.com");
        String mediaId = likeOnFeedUsersPage(home);
        me(home);
        UserLikesFragment likes = shown(home, UserLikesFragment.class);
        // Tapping a liked row opens VideoListActivity at that video. Its list comes from another
        // likes request for the signed-in user.
        row(likes.rvLikes, 0).performClick();
        VideoListActivity list = follow(home, VideoListActivity.class);
        waitUntil(() -> !list.videoList.isEmpty());
        assertEquals(mediaId, list.videoList.get(list.vpVideo.getCurrentItem()).getMediaId());
        assertEquals(AppHelper.getUserId(), backend.requests("/v1/user/likes").get(backend.requests("/v1/user/likes").size() - 1).params.get("desUserId").getAsString());

        VideoItemBean shown = list.videoList.get(0);
        // Tapping the like button on the first full-screen page unlikes the video. The wait
        // watches the bean captured above, so that bean must be updated in place.
        row((RecyclerView) list.vpVideo.getChildAt(0), 0).findViewById(R.id.iv_video_like).performClick();
        waitUntil(() -> shown.getRelation().getFavorite() == 0);
        assertEquals(mediaId, backend.requests("/v1/media/unlike").get(backend.requests("/v1/media/unlike").size() - 1).params.get("videoId").getAsString());
        // After the unlike nothing is liked, so the refresh shows str_data_no_more.
        list.refreshLayout.autoRefresh();
        String noMore = list.getString(R.string.str_data_no_more);
        waitUntil(() -> noMore.equals(emptyText(list.statusVideo)));
        list.ivBack.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void worksRowOpensVideoListAtTappedVideo() throws Exception {
        MainActivity home = signIn("mika@example.com");
        me(home).worksText.performClick();
        UserWorksFragment works = shown(home, UserWorksFragment.class);
        waitUntil(() -> !works.getWorks().isEmpty());
        // Opening from row 1 must put the pager on page 1, over the same list the works page
        // holds.
        row(works.rvWorks, 1).performClick();
        VideoListActivity list = follow(home, VideoListActivity.class);
        waitUntil(() -> list.videoList.size() == works.getWorks().size());
        assertEquals(1, list.vpVideo.getCurrentItem());
        assertEquals(works.getWorks().get(1).getMediaId(), list.videoList.get(1).getMediaId());
        RecyclerView pages = (RecyclerView) list.vpVideo.getChildAt(0);
        // Leaving the normal state means the tapped video's player was started.
        assertNotEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player(pages, 1).getCurrentState());
        list.vpVideo.setCurrentItem(2, false); // the next page starts 50 ms after it is selected
        // Right after the switch, page 2 is still in the normal state. Idling 60 ms goes past the
        // 50 ms delay, after which it must have started.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player(pages, 2).getCurrentState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertNotEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player(pages, 2).getCurrentState());
        list.ivBack.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void followAndFansListsOpenUserPages() throws Exception {
        MainActivity home = signIn("profile-fan@example.com");
        String fanId = AppHelper.getUserId();
        UserFragment me = me(home);
        me.fansLayout.performClick();
        UserFansListActivity noFans = follow(home, UserFansListActivity.class);
        // The new account has no fans, so its fans list shows str_data_no_more.
        waitUntil(() -> noFans.getString(R.string.str_data_no_more).equals(emptyText(noFans.statusFollow)));

        // Returns to the home tab so the feed's first avatar can be tapped. The test treats that
        // owner as the jonas account it signs in to later.
        home.findViewById(R.id.iv_main_tab).performClick();
        UserInfoActivity jonas = feedUsersPage(home);
        jonas.tvFollow.performClick();
        waitUntil(() -> jonas.tvFollow.isSelected());
        me.followLayout.performClick();
        UserFollowListActivity following = follow(home, UserFollowListActivity.class);
        // Exactly one user is followed, so the follow list has one row, and tapping it opens that
        // user's page.
        waitUntil(() -> following.items.size() == 1);
        row(following.rvFollow, 0).performClick();
        assertEquals(jonas.userId, follow(following, UserInfoActivity.class).userId);

        AppHelper.saveUser(null); // log out; the profile signs in the device's guest before Jonas signs in
        // Waits until the guest's session is in place before signIn replaces it with Jonas's.
        waitUntil(() -> AppHelper.userInfo != null && !AppHelper.hasEmailBinding());
        MainActivity jonasHome = signIn("jonas@example.com");
        me(jonasHome).fansLayout.performClick();
        UserFansListActivity fans = follow(jonasHome, UserFansListActivity.class);
        waitUntil(() -> !fans.items.isEmpty());
        List<UserBriefBean> rows = fans.items;
        // Jonas may have other fans, so this searches for the account made above. If that account
        // is missing, get throws IndexOutOfBoundsException and the test fails.
        int at = 0;
        while (!rows.get(at).getUserId().equals(fanId)) at++;
        row(fans.rvFollow, at).performClick();
        assertEquals(fanId, follow(fans, UserInfoActivity.class).userId);
    }

    @Test
    public void failedLoadsShowLoadingError() throws Exception {
        MainActivity home = signIn("profile-errors@example.com");
        // failNext fails only the next likes request. It is armed before the Me tab triggers that
        // load, so the empty state shows str_loading_error.
        backend.failNext("/v1/user/likes", "boom");
        UserFragment me = me(home);
        String error = me.getString(R.string.str_loading_error);
        UserLikesFragment likes = shown(home, UserLikesFragment.class);
        waitUntil(() -> error.equals(emptyText(likes.statusView)));
        // Armed again, this time for the follow list, before its screen opens.
        backend.failNext("/v1/follow/user/list", "boom");
        me.followLayout.performClick();
        UserFollowListActivity following = follow(home, UserFollowListActivity.class);
        waitUntil(() -> error.equals(emptyText(following.statusFollow)));
    }

    @Test
    public void shareOwnProfileCopiesLink() throws Exception {
        MainActivity home = signIn("profile-share@example.com");
        me(home).findViewById(R.id.iv_user_share).performClick();
        waitUntil(() -> home.getString(R.string.str_copy_link).equals(ShadowToast.getTextOfLatestToast()));
        String me = AppHelper.getUserId();
        // Sharing the own profile puts the signed-in id both in the path and as uid.
        assertTrue(clip(home).endsWith("/share/user/" + me + "?uid=" + me));
    }
}
