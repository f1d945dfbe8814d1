/*
 * Tests of the profile editor, reached through the Me tab, settings and the edit link by editor().
 * Each test signs in with a fresh address from email(), so no test inherits another test's saved
 * profile. save() resets toasts before tapping save, so waitForToast sees only that save's result.
 * The photo tests write a 1600×1200 red JPEG, serve its bytes through the shadow content resolver
 * and deliver activity results. savePhotoAndCheckUpload then checks the upload token request, the
 * PUT, and the saved icon URL decoding to 800×600. The gallery path also needs MediaProvider
 * registered under the "media" authority.
 */
package com.example.md_user;

import static app.AppTestSupport.follow;
import static app.AppTestSupport.signIn;
import static app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.AppTestSupport;
import app.support.AppHelper;
import backend.StandInBackend;

import com.belvetor.MainActivity;
import com.example.md_user.activity.EditUserInfoActivity;
import com.example.md_user.activity.SettingActivity;
import com.google.gson.JsonObject;
import com.iwantu.xx.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the profile editor (form, avatar from camera or gallery, gender, birthday, save). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest {
    private StandInBackend backend;

    /** The system gallery's rows as the app queries them: the "media" authority giving _data. */
    public static final class MediaProvider extends ContentProvider {
        /**
         * Set by the gallery test before the provider is registered. query ignores all its
         * arguments and returns one DATA row holding this file's path.
         */
        static File photo;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
    }

    private static String email() {
        // nanoTime makes each call's address differ, so each test signs in as a different user.
        return "edit" + System.nanoTime() + "@example.com";
    }

    /** Me tab → settings icon → "edit profile" link. */
    private static EditUserInfoActivity editor(MainActivity home) {
        home.findViewById(R.id.iv_mine_tab).performClick();
        // The mine page creates the settings icon only after the tab switch, so it is waited for
        // before the tap.
        waitUntil(() -> home.findViewById(R.id.iv_user_setting) != null);
        home.findViewById(R.id.iv_user_setting).performClick();
        SettingActivity settings = follow(home, SettingActivity.class);
        settings.findViewById(R.id.tv_edit_user_info).performClick();
        EditUserInfoActivity editor = follow(settings, EditUserInfoActivity.class);
        // Runs the editor's posted work before the test reads or fills its fields.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void save(EditUserInfoActivity editor) {
        ShadowToast.reset();
        editor.findViewById(R.id.tv_right).performClick();
    }

    private static void waitForToast(Activity activity, int text) {
        waitUntil(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Serves the file's bytes for the URI (the host cannot close a ParcelFileDescriptor on Java 17
     * without --add-opens java.base/java.io, so content streams come from here).
     */
    private static void serve(Uri uri, File file) {
        // The supplier opens a new stream on each call, so the URI can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void writeJpeg(OutputStream out, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.RED);
        // Closing the stream after compress makes the file complete before anything reads it.
        try (out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private void pickGender(EditUserInfoActivity editor, int item) {
        editor.tvGender.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 maps to the girl label, as the gender test checks.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    private JsonObject lastSave() {
        List<StandInBackend.Recorded> saves = backend.requests("/v1/user/edit");
        return saves.get(saves.size() - 1).params;
    }

    /** Saves with a photo chosen: the token, the PUT of the shrunk JPEG, the save naming its address. */
    private void savePhotoAndCheckUpload(EditUserInfoActivity editor) throws Exception {
        // The record count before saving limits the PUT search to requests made by this save; the
        // last PUT among them is used.
        int puts = backend.requests().size();
        save(editor);
        waitForToast(editor, R.string.str_save_success);
        List<StandInBackend.Recorded> tokens = backend.requests("/v1/upload/token");
        JsonObject file = tokens.get(tokens.size() - 1).params.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("user", file.get("mediaType").getAsString());
        StandInBackend.Recorded put = null;
        for (StandInBackend.Recorded r : backend.requests().subList(puts, backend.requests().size())) {
            if (r.method.equals("PUT")) put = r;
        }
        assertEquals("image/png", put.headers.get("Content-type")); // the token's header, list → first item
        String iconUrl = lastSave().get("userIcon").getAsString();
        // The saved icon URL is the base URL plus /files/ plus the PUT path without /upload/. For
        // example, PUT /upload/a.jpg gives /files/a.jpg.
        assertEquals(backend.getBaseUrl() + "/files/" + put.path.substring("/upload/".length()), iconUrl);
        try (InputStream in = new URL(iconUrl).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(800, uploaded.getWidth()); // 1600×1200 fitted into 800×600
            assertEquals(600, uploaded.getHeight());
        }
    }

    @Test
    public void editorShowsTheStoredProfileAndSendsNothingUnchanged() throws Exception {
        String email = email();
        EditUserInfoActivity editor = editor(signIn(email));
        editor.etNickName.setText("Nina");
        editor.etId.setText("nina_01");
        pickGender(editor, 1);
        // DatePicker months are 0-based, so month 4 is shown as "1990-5-7", and the picker reopens
        // with month 4.
        editor.getDateSetListener().onDateSet(null, 1990, 4, 7);
        editor.etBio.setText("Hello there");
        save(editor);
        waitForToast(editor, R.string.str_save_success);

        // Clears the saved user before signing in again, so the checks below read what the second
        // sign-in loaded.
        AppHelper.saveUser(null);
        editor = editor(signIn(email));
        assertEquals("Nina", editor.etNickName.getText().toString());
        assertEquals("nina_01", editor.etId.getText().toString());
        assertEquals(editor.getString(R.string.str_gender_girl), editor.tvGender.getText().toString());
        assertEquals("1990-5-7", editor.tvBirthDay.getText().toString());
        assertEquals("Hello there", editor.etBio.getText().toString());

        editor.tvBirthDay.performClick(); // the picker opens at the stored date
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        assertEquals(4, picker.getDatePicker().getMonth());
        assertEquals(7, picker.getDatePicker().getDayOfMonth());
        picker.dismiss();

        int saves = backend.requests("/v1/user/edit").size();
        save(editor);
        // One second of looper time gives any save request time to be sent before the count is
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(saves, backend.requests("/v1/user/edit").size());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void cameraPhotoIsPreviewedAndUploadedWithTheSaveOrRefused() throws Exception {
        EditUserInfoActivity editor = editor(signIn(email()));
        editor.findViewById(R.id.ll_user_icon).performClick();
        editor.chooseIconDialog.findViewById(R.id.tv_take).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // The camera path requests with code 101. Answering with two denials makes the editor show
        // the camera toast.
        assertEquals(101, request.requestCode);
        editor.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(editor.getString(R.string.str_camery), ShadowToast.getTextOfLatestToast());

        grant(Manifest.permission.CAMERA); // storage is never granted on recent platforms
        editor.findViewById(R.id.ll_user_icon).performClick();
        editor.chooseIconDialog.findViewById(R.id.tv_take).performClick();
        // With permission granted, the choice dialog closes and a capture intent is started, whose
        // output URI uses the app's file provider.
        assertFalse(editor.chooseIconDialog.isShowing());
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.iwantu.xx.app.fileprovider", output.getAuthority());
        writeJpeg(new FileOutputStream(editor.photoFile), 1600, 1200); // the camera app's part
        serve(output, editor.photoFile);
        // The preview's width of 1600 shows the captured image is displayed at full size, while
        // the upload below is shrunk.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1600, ((BitmapDrawable) editor.ivUserIcon.getDrawable()).getBitmap().getWidth());

        // A failing token request shows the upload error and hides the loading dialog, so the next
        // save can run.
        backend.failNext("/v1/upload/token", "no upload today");
        save(editor);
        waitForToast(editor, R.string.str_upload_icon_error);
        assertFalse(editor.loadingDialog.isShowing());

        savePhotoAndCheckUpload(editor);
        // The nickname is sent empty because this test never filled the form.
        assertEquals("", lastSave().get("nickName").getAsString());
    }

    @Test
    public void galleryPhotoIsPreviewedKeptAndUploaded() throws Exception {
        EditUserInfoActivity editor = editor(signIn(email()));
        editor.findViewById(R.id.ll_user_icon).performClick();
        editor.chooseIconDialog.findViewById(R.id.tv_choose).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // The gallery path requests with code 103; a denial shows the gallery toast, and cancel
        // closes the dialog.
        assertEquals(103, request.requestCode);
        editor.onRequestPermissionsResult(103, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(editor.getString(R.string.str_gallery), ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.ll_user_icon).performClick();
        editor.chooseIconDialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(editor.chooseIconDialog.isShowing());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaProvider.photo = new File(editor.getCacheDir(), "gallery.jpg");
        writeJpeg(new FileOutputStream(MediaProvider.photo), 1600, 1200);
        // Registering under "media" makes the editor's query on the picked URI reach
        // MediaProvider, which supplies the file path.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is also served directly, so opening a stream on it gives the same JPEG.
        serve(picked, MediaProvider.photo);
        editor.findViewById(R.id.ll_user_icon).performClick();
        editor.chooseIconDialog.findViewById(R.id.tv_choose).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, editor.photoUri);
        assertNotNull(((BitmapDrawable) editor.ivUserIcon.getDrawable()).getBitmap());

        savePhotoAndCheckUpload(editor);
    }

    @Test
    public void genderPickerWritesTheChosenLabel() throws Exception {
        EditUserInfoActivity editor = editor(signIn(email()));
        // A new account shows the unknown-gender label until a choice is made.
        assertEquals(editor.getString(R.string.str_gender_un_known), editor.tvGender.getText().toString());
        pickGender(editor, 1);
        assertEquals(editor.getString(R.string.str_gender_girl), editor.tvGender.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void birthdayPickerOpensAtTodayAndWritesTheDate() throws Exception {
        EditUserInfoActivity editor = editor(signIn(email()));
        editor.tvBirthDay.performClick();
        // The birthday field stays disabled while the picker is open and is enabled again only
        // after a second of looper time.
        assertFalse(editor.tvBirthDay.isEnabled());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), picker.getDatePicker().getYear());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        picker.updateDate(2001, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // updateDate(2001, 0, 5) is written as "2001-1-5" because the 0-based month gets 1 added.
        assertEquals("2001-1-5", editor.tvBirthDay.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(editor.tvBirthDay.isEnabled());
    }

    @Test
    public void saveSendsChangedFieldsOrShowsTheRefusal() throws Exception {
        EditUserInfoActivity editor = editor(signIn(email()));
        editor.etNickName.setText("Changed nick");
        editor.etBio.setText("Changed bio");
        // The refused save shows the error toast, hides the loading dialog and keeps the editor
        // open, so the same form can be saved again.
        backend.failNext("/v1/user/edit", "refused");
        save(editor);
        waitForToast(editor, R.string.str_save_error);
        assertFalse(editor.loadingDialog.isShowing());
        assertFalse(editor.isFinishing());

        save(editor);
        waitForToast(editor, R.string.str_save_success);
        JsonObject sent = lastSave();
        assertEquals("Changed nick", sent.get("nickName").getAsString());
        assertEquals("Changed bio", sent.get("summary").getAsString());
        // Untouched fields are sent as empty strings and sex as 0.
        assertEquals("", sent.get("userIcon").getAsString());
        assertEquals("", sent.get("birthday").getAsString());
        assertEquals("", sent.get("idName").getAsString());
        assertEquals(0, sent.get("sex").getAsInt());
        assertFalse(editor.isFinishing());
        // After a successful save the editor finishes only once 500 ms of looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(editor.isFinishing());
    }
}
