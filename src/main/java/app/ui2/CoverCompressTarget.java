/*
 * Takes a bitmap loaded by Glide, shrinks it and re-encodes it as a JPEG temp file. It then
 * records that file's dimensions and byte size on the cover bean and starts the upload through the
 * activity's edit-info view model. The temp file is stored on the activity as tempPhotoFile, and
 * the upload reads it back from there. Any failure inside onResourceReady is rethrown unchanged
 * rather than reported through a callback.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.md_user.activity.EditUserInfoActivity;
import com.lormevan.lib_base.bean.global.VideoCoverBean;
import com.lormevan.lib_base.bean.video.TokenFileBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.profile.EditInfoViewModel;

public final class CoverCompressTarget extends CustomTarget<Bitmap> {
    public final EditUserInfoActivity activity;
    public final VideoCoverBean bean;
    public final File file;
    public final Map<String, ?> headers;
    public final TokenFileBean tokenFile;

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        try {
            EditUserInfoActivity editUserInfoActivity = this.activity;
            // fitCenter keeps the aspect ratio inside an 800 by 600 box. For example, a 1600 by
            // 900 bitmap scales by the smaller factor, min(0.5, 0.667) = 0.5, to 800 by 450.
            Bitmap resized = TransformationUtils.fitCenter(Glide.get(editUserInfoActivity).getBitmapPool(), bitmap, 800, 600);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The JPEG is encoded at quality 80 in memory first; the bytes are then written to
            // disk in one call.
            resized.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // With no directory given, the file goes to the default temporary directory from
            // java.io.tmpdir, under a unique name generated on each call.
            File tempFile = File.createTempFile("compressed_image_", ".jpg");
            // The file is flushed and closed before its bounds are decoded, so the reader sees the
            // complete JPEG; a failed write closes it too.
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
            }
            resized.recycle();
            Intrinsics.checkNotNullExpressionValue(tempFile, "tempFile");
            this.activity.tempPhotoFile = tempFile;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded: no pixel bitmap is allocated, but outWidth and outHeight
            // are filled in.
            options.inJustDecodeBounds = true;
            File file2 = this.activity.tempPhotoFile;
            Intrinsics.checkNotNull(file2);
            BitmapFactory.decodeFile(file2.getPath(), options);
            this.bean.setWidth(String.valueOf(options.outWidth));
            this.bean.setHeight(String.valueOf(options.outHeight));
            // length() is the byte size of the written JPEG, not of the original image.
            this.bean.setSize(String.valueOf(file2.length()));
            EditUserInfoActivity editUserInfoActivity2 = this.activity;
            EditInfoViewModel editInfoViewModel = editUserInfoActivity2.editInfoVM;
            if (editInfoViewModel != null) {
                Map<String, ?> map = this.headers;
                File file3 = editUserInfoActivity2.tempPhotoFile;
                Intrinsics.checkNotNull(file3);
                String url = this.tokenFile.getUrl();
                Intrinsics.checkNotNullParameter(map, "headerMap");
                Intrinsics.checkNotNullParameter(url, "url");
                // The result of the upload arrives through the view model's uploadIconResult.
                editInfoViewModel.repository.uploadFile(url, file3, map, editInfoViewModel.uploadIconResult);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("editInfoVM");
            throw null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public CoverCompressTarget(EditUserInfoActivity activity, VideoCoverBean bean, File file, Map<String, ?> headers, TokenFileBean tokenFile) {
        // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the bitmap arrives at its
        // source size and is resized only by fitCenter here.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
        this.bean = bean;
        this.file = file;
        this.headers = headers;
        this.tokenFile = tokenFile;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    // Rethrows any throwable, including checked I/O exceptions, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
