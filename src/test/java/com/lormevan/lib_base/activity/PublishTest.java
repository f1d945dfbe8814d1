/*
 * Drives video publishing end to end under Robolectric. A signed-in home screen opens
 * PublishActivity. Then pick writes random bytes as a video file, registers media metadata and
 * frames for it, and answers the picker with a content URI that DeviceMedia resolves. The tests
 * then choose a group in GroupActivity, upload, and check what StandInBackend recorded and serves.
 * setUp registers DeviceMedia before each test, and pick must set DeviceMedia.video before the
 * picker result is delivered, because every query reads that static field. Other tests cover
 * refused storage, a cancelled picker, group paging after a failed page, an empty upload, and
 * leaving through the confirm dialog.
 */
package com.lormevan.lib_base.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static app.AppTestSupport.signIn;
import static app.AppTestSupport.tap;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.userlikes.UserWorksFragment;

import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.google.gson.JsonObject;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.video.GroupMediaBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Publishing a video (issue 10): pick, group, upload with progress, media add, leaving. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PublishTest {
    /**
     * Taken fresh in setUp; tests count its recorded requests per path before an action and
     * compare after, so earlier traffic does not affect the assertions.
     */
    private StandInBackend backend;

    /** The device's media store as the system picker answers: the picked video's name and path. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Robolectric creates the provider from its class, so the test reaches it only through
         * this static field; a query before any pick would fail on video.getName().
         */
        static File video;

        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, columns, selection and order: each query returns one row with the
         * picked file's name and path, so any content URI the app is handed resolves to the file
         * pick wrote.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name", "_data"});
            cursor.addRow(new Object[] {video.getName(), video.getPath()});
            return cursor;
        }

        /**
         * Every uri reports the same type, whatever was picked.
         */
        @Override public String getType(Uri uri) {
            return "video/mp4";
        }

        /**
         * insert, delete and update change nothing and report nothing; the provider only answers
         * reads.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        Robolectric.setupContentProvider(DeviceMedia.class, "device.media");
    }

    /** The publish tab of a signed-in home screen: its screen's controller (to close it as the system does). */
    private static ActivityController<PublishActivity> openPublish(MainActivity home) {
        // The click only records the start intent; the activity is then built from that intent and
        // taken to resumed with setup(), and the controller is returned so a caller can pause,
        // stop and destroy it.
        home.findViewById(R.id.iv_publish_tab).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PublishActivity.class, next).setup();
    }

    /**
     * Puts a video of {@code size} bytes on the device (1.5 s of 320x240 as the media shadows hold it,
     * its copy too), grants storage, taps the video card and answers the picker with it.
     */
    private static File pick(PublishActivity publish, String name, int size) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The Random is seeded with the size, so a given size gives the same bytes on every run;
        // size 0 gives an empty file.
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        // The file goes in the public Movies directory; the leave test checks that this file
        // survives while the app's copies do not.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        Files.write(video.toPath(), bytes);
        DeviceMedia.video = video;
        Uri uri = Uri.parse("content://device.media/video/" + name);
        DataSource source = DataSource.toDataSource(app, uri);
        // Path of the app's copy: external storage root, then package name, "_" and the name, e.g.
        // "<package>_clip.mp4". Metadata is registered for it too, because the shadow answers only
        // for sources it holds.
        String copy = Environment.getExternalStorageDirectory() + "/" + app.getPackageName() + "_" + name;
        // Both the picked URI and the copy report a 1500 ms duration; only the copy gets the
        // 320x240 size.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // One frame per millisecond from 0 to 1499; addFrame takes microseconds, so ms 750 is
        // stored at 750000.
        for (long ms = 0; ms < 1500; ms++) {
            ShadowMediaMetadataRetriever.addFrame(source, ms * 1000, frame);
        }
        // Storage was granted above, so this click goes straight to the picker rather than a
        // permission request.
        publish.findViewById(R.id.card_video).performClick();
        IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Hands the picked URI back as the system picker's OK result would.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return video;
    }

    /**
     * Returns the resumed UserWorksFragment of the home screen, or null while none is resumed;
     * callers poll this with waitUntil.
     */
    private static UserWorksFragment works(MainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserWorksFragment && fragment.isResumed()) {
                return (UserWorksFragment) fragment;
            }
        }
        return null;
    }

    /** The bytes the stand-in serves at a public file address. */
    private static byte[] served(JsonObject entry) throws Exception {
        // Opens the address in the entry's "url" field and reads the whole body;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(entry.get("url").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pickedVideoIsPublishedIntoItsGroupAndListedInWorks() throws Exception {
        // The works list is opened and resumed first, so it is live when the new work should
        // appear in it at the end.
        MainActivity home = signIn("t10-publish@example.com");
        home.findViewById(R.id.iv_mine_tab).performClick();
        waitUntil(() -> home.findViewById(R.id.tv_user_works) != null);
        home.findViewById(R.id.tv_user_works).performClick();
        waitUntil(() -> works(home) != null);
        PublishActivity publish = openPublish(home).get();

        // 64 * 1024 = 65536 bytes. The app's copy must match them byte for byte, and a cover named
        // with "video_icon_" must exist as a file.
        File picked = pick(publish, "clip.mp4", 64 * 1024);
        assertTrue(publish.coverFile.getName().startsWith("video_icon_") && publish.coverFile.isFile());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(publish.videoFile.toPath()));

        // The group picker is started for a result; GroupActivity is built from that recorded
        // intent.
        publish.findViewById(R.id.rl_group_layout).performClick();
        IntentForResult toGroups = shadowOf(publish).getNextStartedActivityForResult();
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, toGroups.intent).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Advances the main looper 100 ms so the rows are laid out before the holder at position 0
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GroupMediaBean group = (GroupMediaBean) ((adapter.GroupAdapter) list.getAdapter()).getItem(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row finishes GroupActivity; its result code and intent are passed back to the
        // publish screen by hand, since no system delivers them here.
        assertTrue(groups.isFinishing());
        shadowOf(publish).receiveResult(toGroups.intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals(group.getBasic().getTitle(),
                ((TextView) publish.findViewById(R.id.tv_publish_group_title)).getText().toString());

        // Count taken before publishing, so the later wait can tell when a new media/add request
        // has arrived.
        int adds = backend.requests("/v1/upload/media/add").size();
        publish.etTitle.setText("My first clip");
        tap(publish.findViewById(R.id.tv_publish_updata));
        waitUntil(publish::isFinishing);
        assertEquals(publish.getString(R.string.str_upload_video_success), ShadowToast.getTextOfLatestToast());
        // The tip must hold one or two digits among non-digits: "Uploading 99%" matches, "100%"
        // does not.
        assertTrue(publish.loadingDialog.tipTextView.getText().toString().matches("\\D*\\d{1,2}\\D*"));
        // After success the app's copy of the video is gone.
        assertFalse(publish.videoFile.exists());

        // The upload token request carries the chosen group's media id as groupId.
        JsonObject token = last(backend.requests("/v1/upload/token")).params;
        assertEquals(group.getMediaId(), token.get("groupId").getAsString());
        // The media/add request may land after the screen is finishing, so the test waits for it.
        waitUntil(() -> backend.requests("/v1/upload/media/add").size() > adds);
        JsonObject add = last(backend.requests("/v1/upload/media/add")).params;
        assertEquals("My first clip", add.getAsJsonObject("basic").get("title").getAsString());
        // The first play entry reports the width 320 from the copy's metadata, and both the served
        // video and the served cover equal the local files.
        JsonObject play = add.getAsJsonArray("play").get(0).getAsJsonObject();
        assertEquals("320", play.get("width").getAsString());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), served(play));
        assertArrayEquals(Files.readAllBytes(publish.coverFile.toPath()), served(add.getAsJsonArray("cover").get(0).getAsJsonObject()));
        // The new title must appear in the home screen's works list; entries without a basic part
        // are skipped.
        waitUntil(() -> works(home).getWorks().stream().map(VideoItemBean::getBasic)
                .anyMatch(basic -> basic != null && "My first clip".equals(basic.getTitle())));
    }

    @Test
    public void pickNeedsStorageAndAChosenVideo() throws Exception {
        PublishActivity publish = openPublish(signIn("t10-pick@example.com")).get();
        publish.findViewById(R.id.card_video).performClick();
        PermissionsRequest asked = shadowOf(publish).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED for both permissions; the screen toasts and must
        // not open the picker.
        publish.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1});
        assertEquals(publish.getString(R.string.str_video_pression), ShadowToast.getTextOfLatestToast());
        // Drains every recorded start-for-result intent; none of them may be a pick.
        for (IntentForResult next; (next = shadowOf(publish).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, next.intent.getAction()); // no picker
        }

        // With storage granted the picker opens; cancelling it with no data toasts an upload error
        // and leaves videoFile null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        publish.findViewById(R.id.card_video).performClick();
        IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(publish.getString(R.string.str_upload_video_error), ShadowToast.getTextOfLatestToast());
        assertNull(publish.videoFile);
    }

    /** Pulls the list up as far as the footer loads, and waits until the load has settled. */
    private static void loadMore(SmartRefreshLayout refresh) {
        // Starts a footer load, then polls: each poll advances the main looper 300 ms, and the
        // load counts as settled once the layout's state is back to None.
        refresh.autoLoadMore();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return refresh.getState() == RefreshState.None;
        });
    }

    @Test
    public void groupLoadMoreRetriesAFailedPageThenSaysNoMore() throws Exception {
        PublishActivity publish = openPublish(signIn("t10-group@example.com")).get();
        publish.findViewById(R.id.rl_group_layout).performClick();
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class,
                shadowOf(publish).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Size of the first page, which the later pages must not change.
        int firstPage = list.getAdapter().getItemCount();
        int asked = backend.requests("/v1/recommend/group").size();
        SmartRefreshLayout refresh = groups.findViewById(R.id.smart_group);
        // Makes the next group request fail with this message, so the first loadMore fails.
        backend.failNext("/v1/recommend/group", "try again later");
        loadMore(refresh);
        // Drops the failure's toast, so the toast checked next comes from the second load.
        ShadowToast.reset();
        loadMore(refresh);
        assertEquals(groups.getString(R.string.str_data_no_more), ShadowToast.getTextOfLatestToast());
        List<StandInBackend.Recorded> pages = backend.requests("/v1/recommend/group");
        // Exactly two more requests, one per load, and both send region 2: the failed request is
        // sent again with the same value instead of moving on.
        assertEquals(asked + 2, pages.size());
        assertEquals(2, pages.get(asked).params.get("region").getAsInt());
        assertEquals(2, pages.get(asked + 1).params.get("region").getAsInt());
        assertEquals(firstPage, list.getAdapter().getItemCount());
    }

    @Test
    public void publishWithoutVideoOrWithRefusedUploadDoesNotSucceed() throws Exception {
        PublishActivity publish = openPublish(signIn("t10-fail@example.com")).get();
        // Upload stays disabled until a video is picked.
        assertFalse(publish.tvUpData.isEnabled()); // no video picked yet

        // A zero-size pick leaves an empty copy.
        pick(publish, "empty.mp4", 0);
        assertEquals(0, publish.videoFile.length());
        tap(publish.tvUpData);
        // The test reads a negative uploadProgress as the failed upload; the screen toasts the
        // error and stays open.
        waitUntil(() -> publish.uploadProgress < 0);
        assertEquals(publish.getString(R.string.str_upload_video_error_2), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void leavingAsksFirstAndDeletesOnlyTheAppsCopies() throws Exception {
        // The controller is kept so the screen can be destroyed as the system would after it
        // finishes.
        ActivityController<PublishActivity> screen = openPublish(signIn("t10-leave@example.com"));
        PublishActivity publish = screen.get();
        File picked = pick(publish, "leave.mp4", 1024);
        // The cover and copy are kept here so their files can be checked after the activity is
        // destroyed.
        File cover = publish.coverFile;
        File copy = publish.videoFile;
        // Back first asks with a dialog; its cancel button closes the dialog and keeps the screen
        // open.
        publish.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(publish.getString(R.string.str_close_txt_1),
                ((TextView) dialog.findViewById(R.id.tv_center_hint)).getText().toString());
        dialog.findViewById(R.id.tv_cancel_txt).performClick();
        assertFalse(dialog.isShowing() || publish.isFinishing());

        // The screen's own cancel button opens the dialog again; its center button confirms
        // leaving.
        publish.findViewById(R.id.tv_cancel_txt).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_center_txt).performClick();
        assertTrue(publish.isFinishing());
        // After destroy the cover and the app's copy are deleted, while the picked original stays.
        screen.pause().stop().destroy();
        assertFalse(cover.exists() || copy.exists());
        assertTrue(picked.exists());
    }

    /**
     * Returns the most recent entry; an empty list throws IndexOutOfBoundsException, so callers
     * use it only after a request was recorded.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
