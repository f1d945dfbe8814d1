/*
 * Robolectric tests for the splash screen and the home video feed, run against the backend that
 * AppTestSupport.backend() returns. Each feed test opens a home activity and gets its
 * VideoFeedFragment through feed(), which waits until the first page has loaded and row 0 is
 * bound. The test then taps views and checks view state, the player manager's listener, or the
 * params that the backend recorded. row() reaches bound view holders through the pager's inner
 * RecyclerView. pull() and settle() drive SmartRefreshLayout and move the main looper's clock on,
 * so that posted work runs. setUp must run before each test: it closes earlier activities,
 * registers the seed video with ShadowMediaPlayer and clears the session, so tests start signed
 * out.
 */
package app.video.tasks;

import static app.AppTestSupport.home;
import static app.AppTestSupport.launch;
import static app.AppTestSupport.tap;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.support.AppHelper;

import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.belvetor.SplashActivity;
import com.google.gson.JsonObject;
import com.iwantu.xx.app.R;
import com.belvetor.ui.main.SearchActivity;
import com.example.md_user.activity.SettingActivity;
import com.lormevan.lib_base.activity.UserInfoActivity;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.weight.StatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import device.ConfigStore;
import floatwindow.AdManagerHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import videofeed.VideoItemViewHolder;

/** Issue 4: splash ad, the home feed's pager and player, like/follow/share, ad label, badge. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedTest {
    /**
     * Path of the feed request. lastParams(FEED) reads the newest page request: a first page or
     * refresh carries no "pageToken", while a load-more does.
     */
    private static final String FEED = "/v1/recommend/media";
    private StandInBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.closeActivities(); // earlier homes' feeds would answer the bus too
        // MediaInfo(3000, 0) gives the seed file a 3000 ms duration and no preparation delay.
        // Idling the looper 4 s therefore runs playback to completion, which the end-panel test
        // relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.getBaseUrl() + "/files/seed.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Every test starts as a guest, which the avatar test depends on before it signs in.
        AppTestSupport.clearSession();
    }

    /**
     * Scans the home's fragments for the feed page and throws AssertionError when there is none.
     */
    private static VideoFeedFragment feed(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFeedFragment) {
                VideoFeedFragment feed = (VideoFeedFragment) f;
                // Both checks are needed: the video list can fill before the RecyclerView lays out
                // row 0, and until then row(feed, 0) returns null.
                waitUntil(() -> feed.videos.size() > 0 && row(feed, 0) != null);
                return feed;
            }
        }
        throw new AssertionError("no feed page");
    }

    private static VideoItemViewHolder row(VideoFeedFragment feed, int position) {
        // ViewPager2 keeps its RecyclerView as child 0. findViewHolderForAdapterPosition gives
        // null for positions that are not laid out, so callers use rows near the current page or
        // wait for them.
        RecyclerView list = (RecyclerView) feed.viewPager.getChildAt(0);
        return (VideoItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Pulls the feed down (refresh) or up (load more); the animation runs in the callers' settle. */
    private static void pull(VideoFeedFragment feed, boolean refresh) {
        SmartRefreshLayout smart = (SmartRefreshLayout) feed.findViewById(R.id.smart_main);
        // SmartRefreshLayout starts an automatic refresh or load only from RefreshState.None and
        // otherwise returns false, so the test first waits for the previous animation to finish
        // and then asserts that the pull started.
        settle(() -> smart.getState() == RefreshState.None);
        assertTrue(refresh ? smart.autoRefresh() : smart.autoLoadMore());
    }

    /** As waitUntil, moving the main looper's clock on (the feed posts its row updates 50 ms later). */
    private static void settle(BooleanSupplier done) {
        waitUntil(() -> {
            // Each poll moves the clock 100 ms, more than the feed's 50 ms posting delay, so one
            // poll is enough to run a pending row update.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private JsonObject lastParams(String path) {
        List<StandInBackend.Recorded> sent = backend.requests(path);
        // Params of the most recent request to path; an empty record list makes get(-1) throw.
        return sent.get(sent.size() - 1).params;
    }

    private static Intent opened(Activity from) {
        // A one-element array lets the lambda store the result. getNextStartedActivity removes the
        // intent it returns, so the first non-null value has to be kept, not fetched again.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void splashShowsAdCountsDownAndOpensItsLinkBeforeX() throws Exception {
        SplashActivity splash = (SplashActivity) launch().get();
        waitUntil(() -> splash.adsItem != null);
        // The countdown starts at 3 and, after 4 s of looper time, shows "X".
        assertEquals("3", splash.tvTime.getText().toString());
        assertTrue(ConfigStore.getString("ADS_ALTER_URL").contains("\"type\":\"2\""));
        splash.findViewById(R.id.iv_splash_ads).performClick();
        assertEquals(splash.adsItem.getSchema(), opened(splash).getDataString());
        // Tapping the timer before it reaches X opens another ACTION_VIEW link, and the splash
        // stays open.
        splash.tvTime.performClick();
        assertEquals(Intent.ACTION_VIEW, opened(splash).getAction());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("X", splash.tvTime.getText().toString());
    }

    @Test
    public void splashWithoutAdsGoesStraightHome() throws Exception {
        // With the ads list request failing, adsItem stays null and the splash finishes straight
        // into MainActivity.
        backend.failNext("/v1/ads/list", "down");
        SplashActivity splash = (SplashActivity) launch().get();
        settle(splash::isFinishing);
        assertNull(splash.adsItem);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstPageShowsStandInRowsAndRowZeroPlays() throws Exception {
        // The count taken before opening home makes index feeds point at this home's first feed
        // request, which must carry no pageToken.
        int feeds = backend.requests(FEED).size();
        VideoFeedFragment feed = feed(home());
        assertFalse(backend.requests(FEED).get(feeds).params.has("pageToken"));
        VideoItemBean first = feed.videos.get(0);
        assertEquals(first.getUser().getNickName(), row(feed, 0).nickname.getText().toString());
        assertEquals(first.getBasic().getTitle(), row(feed, 0).hint.getText().toString());
        assertTrue(first.getVideo().getPlayUrl().get(0).getUrl().endsWith("/files/seed.mp4"));
        // The manager's listener being row 0's player shows that row 0 was started.
        assertEquals(row(feed, 0).videoPlayer, GSYVideoManager.instance().listener());
        // Page change: the selected row plays 50 ms later.
        feed.viewPager.setCurrentItem(1, false);
        // 60 ms covers the 50 ms delay before the selected row plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(row(feed, 1).videoPlayer, GSYVideoManager.instance().listener());
    }

    @Test
    public void homePauseAndMineTabStopThePlayer() throws Exception {
        ActivityController<MainActivity> controller = AppTestSupport.homeController();
        VideoFeedFragment feed = feed(controller.get());
        settle(() -> GSYVideoManager.instance().isPlaying());
        // Pausing the activity stops playback but keeps row 0 attached, whereas switching to the
        // mine tab detaches the listener entirely.
        controller.pause();
        assertFalse(GSYVideoManager.instance().isPlaying());
        assertEquals(row(feed, 0).videoPlayer, GSYVideoManager.instance().listener());
        controller.resume();
        controller.get().findViewById(R.id.iv_mine_tab).performClick();
        assertNull(GSYVideoManager.instance().listener());
    }

    @Test
    public void loadMoreAppendsRefreshReplacesAndInsertFollowsAtSix() throws Exception {
        VideoFeedFragment feed = feed(home());
        int first = feed.videos.size();
        List<VideoItemBean> firstPage = new ArrayList<>(feed.videos);
        // Jumps to the last row so that pulling up loads the next page; the idle lets the page
        // change settle first.
        feed.viewPager.setCurrentItem(first - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pull(feed, false);
        settle(() -> feed.videos.size() > first);
        assertEquals(firstPage, feed.videos.subList(0, first));
        // The second page is requested with pageToken "2", and the rows of the first page stay
        // unchanged in front of it.
        assertEquals("2", lastParams(FEED).get("pageToken").getAsString());
        int shown = feed.videos.size();
        List<VideoItemBean> old = new ArrayList<>(feed.videos);
        // Reaching position 6 makes the list grow with no pull, again keeping earlier rows in
        // place.
        feed.viewPager.setCurrentItem(6, false);
        settle(() -> feed.videos.size() > shown);
        assertEquals(old, feed.videos.subList(0, shown));
        pull(feed, true);
        // A refresh replaces the list with one first page, of the same size and with the same
        // first media id, sent without pageToken.
        settle(() -> feed.videos.size() == first);
        assertFalse(lastParams(FEED).has("pageToken"));
        assertEquals(firstPage.get(0).getMediaId(), feed.videos.get(0).getMediaId());
    }

    @Test
    public void failedRefreshShowsNoMoreData() throws Exception {
        MainActivity home = home();
        VideoFeedFragment feed = feed(home);
        // The failed refresh makes the status view show its empty layout with the no-more-data
        // title.
        backend.failNext(FEED, "down");
        pull(feed, true);
        StatusView status = (StatusView) feed.findViewById(R.id.status_video);
        settle(() -> status.emptyLayout.isShown());
        assertEquals(home.getString(R.string.str_data_no_more), status.emptyTitle.getText().toString());
    }

    @Test
    public void likeTogglesBothWaysAndSurvivesRefresh() throws Exception {
        VideoFeedFragment feed = feed(home());
        VideoItemViewHolder row = row(feed, 0);
        boolean liked = row.likeIcon.isSelected();
        // Works from either start state. For example, unliked with count 5: the tap sends like,
        // shows 6, the refreshed bean has favorite 1, and the second tap returns the count to 5.
        int count = Integer.parseInt(row.likeCount.getText().toString());
        row.likeIcon.performClick();
        settle(() -> row.likeIcon.isSelected() != liked);
        assertEquals(count + (liked ? -1 : 1), Integer.parseInt(row.likeCount.getText().toString()));
        assertEquals(feed.videos.get(0).getMediaId(), lastParams(liked ? "/v1/media/unlike" : "/v1/media/like").get("videoId").getAsString());
        VideoItemBean shown = feed.videos.get(0);
        pull(feed, true);
        // Waiting for a different bean object at row 0 makes the checks read refreshed data, which
        // shows the backend kept the change.
        settle(() -> feed.videos.get(0) != shown && row(feed, 0) != null);
        assertEquals(liked ? 0 : 1, feed.videos.get(0).getRelation().getFavorite());
        assertEquals(!liked, row(feed, 0).likeIcon.isSelected());
        row(feed, 0).likeIcon.performClick();
        settle(() -> row(feed, 0).likeIcon.isSelected() == liked);
        assertEquals(count, Integer.parseInt(row(feed, 0).likeCount.getText().toString()));
    }

    @Test
    public void followHidesTheIconAlsoAfterRefresh() throws Exception {
        VideoFeedFragment feed = feed(home());
        // Scans forward from row 0 to the first row whose follow icon is visible.
        int i = 0;
        while (row(feed, i).followIcon.getVisibility() != View.VISIBLE) i++;
        int position = i;
        String user = feed.videos.get(position).getUserId();
        row(feed, position).followIcon.performClick();
        settle(() -> row(feed, position).followIcon.getVisibility() == View.INVISIBLE);
        assertEquals(user, lastParams("/v1/follow/user/add").get("desUserId").getAsString());
        for (VideoItemBean video : feed.videos) { // every video of that user, not only the tapped one
            if (video.getUserId().equals(user)) assertEquals(1, video.getRelation().getFollow());
        }
        VideoItemBean shown = feed.videos.get(position);
        pull(feed, true);
        // As in the like test, the new bean object proves the follow state came back from the
        // refresh.
        settle(() -> feed.videos.get(position) != shown && row(feed, position) != null);
        assertEquals(1, feed.videos.get(position).getRelation().getFollow());
        assertEquals(View.INVISIBLE, row(feed, position).followIcon.getVisibility());
    }

    @Test
    public void shareIconAndEndPanelCopyTheLinkAndReplay() throws Exception {
        MainActivity home = home();
        VideoFeedFragment feed = feed(home);
        VideoItemViewHolder row = row(feed, 0);
        String id = feed.videos.get(0).getMediaId();
        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        row.shareIcon.performClick();
        settle(() -> clipboard.hasPrimaryClip());
        // Expected link shape: for media id 42 and user id 7 it is the base URL followed by
        // /share/video/42?uid=7.
        assertEquals(backend.getBaseUrl() + "/share/video/" + id + "?uid=" + AppHelper.getUserId(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.str_copy_link), ShadowToast.getTextOfLatestToast());
        // End panel: completion shows it; its share copies again, replay hides it and plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // 4 s exceeds the seed's 3000 ms duration, so completion has shown the end panel.
        assertEquals(View.VISIBLE, row.resultLayout.getVisibility());
        // Clearing first makes the next hasPrimaryClip wait prove that the panel's share button
        // copied again.
        clipboard.clearPrimaryClip();
        row.shareButton.performClick();
        settle(() -> clipboard.hasPrimaryClip());
        row.replayIcon.performClick();
        assertEquals(View.GONE, row.resultLayout.getVisibility());
        assertEquals(row.videoPlayer, GSYVideoManager.instance().listener());
    }

    @Test
    public void adLabelOnlyOnAdVideosAndOpensItsLink() throws Exception {
        MainActivity home = home();
        VideoFeedFragment feed = feed(home);
        int ad = 0;
        while (feed.videos.get(ad).getBasic().getDisplayUrl().isEmpty()) ad++;
        // Checks a row other than the ad: row 0 when the ad is later, otherwise row 1.
        assertEquals(View.GONE, row(feed, ad == 0 ? 1 : 0).adsText.getVisibility());
        assertEquals(View.VISIBLE, row(feed, ad).adsText.getVisibility());
        row(feed, ad).adsText.performClick();
        assertEquals(feed.videos.get(ad).getBasic().getDisplayUrl(), opened(home).getDataString());
    }

    @Test
    public void avatarOpensProfileOnlyWhenSignedInAndSearchOpens() throws Exception {
        MainActivity guest = home();
        VideoFeedFragment feed = feed(guest);
        row(feed, 0).anchorIcon.performClick();
        // As a guest, the avatar tap starts nothing, while search still opens.
        assertNull(shadowOf(guest).getNextStartedActivity());
        feed.findViewById(R.id.iv_search_video).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        MainActivity home = AppTestSupport.signIn("feed@example.com");
        VideoFeedFragment signed = feed(home);
        row(signed, 0).anchorIcon.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // Once signed in, the profile intent carries the row's user id as "user_id".
        assertEquals(signed.videos.get(0).getUserId(), profile.getStringExtra("user_id"));
    }

    @Test
    public void badgeCoversNoControlOpensItsLinkAndDeleteRemovesIt() throws Exception {
        MainActivity home = home();
        VideoFeedFragment feed = feed(home);
        // The floating badge stays on screen over the home activity.
        View badge = AdManagerHolder.getManager().getContainerView();
        assertTrue(AdManagerHolder.getManager().isShowing());
        // tap() on search and then on settings checks that the badge does not take those taps
        // before the badge's own link and delete buttons are tried.
        tap(feed.findViewById(R.id.iv_search_video));
        assertEquals(SearchActivity.class.getName(), opened(home).getComponent().getClassName());
        tap(home.findViewById(R.id.iv_mine_tab));
        // The settings icon lives on the mine page, so the test waits until that page has created
        // and shown it.
        waitUntil(() -> home.findViewById(R.id.iv_user_setting) != null && home.findViewById(R.id.iv_user_setting).isShown());
        tap(home.findViewById(R.id.iv_user_setting));
        assertEquals(SettingActivity.class.getName(), opened(home).getComponent().getClassName());

        tap(badge.findViewById(R.id.iv_badge_view));
        assertEquals("https://example.com/", opened(home).getDataString());
        tap(badge.findViewById(R.id.iv_badge_del));
        // Tapping delete makes the manager stop showing the badge.
        assertFalse(AdManagerHolder.getManager().isShowing());
    }
}
