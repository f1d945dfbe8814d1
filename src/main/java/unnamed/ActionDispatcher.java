/*
 * Routes four kinds of callback to app screens: list item clicks, content committed by an input
 * method, activity results and load-more events. The constructor stores a target and a kind
 * number. onActivityResult and onItemClick switch on kind and cast target to the type that branch
 * expects. onCommitContent and onLoadMore ignore kind and cast target directly, so a kind that
 * does not match the target's type fails with a ClassCastException when the callback fires. The
 * video branch of onActivityResult does most of the work: it saves a cover frame, then either
 * reuses an earlier compressed copy or starts an FFmpeg re-encode whose events go to a
 * VideoCompressSubscriber.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.userlikes.UserWorksFragment;

import com.example.md_user.activity.EditUserInfoActivity;
import com.example.md_user.activity.UserFollowListActivity;
import com.iwantu.xx.app.R;
import com.belvetor.SplashActivity;
import com.lormevan.lib_base.activity.GroupActivity;
import com.lormevan.lib_base.activity.PublishActivity;
import com.lormevan.lib_base.activity.UserInfoActivity;
import com.lormevan.lib_base.activity.VideoListActivity;
import com.lormevan.lib_base.bean.user.LanBean;
import com.lormevan.lib_base.bean.user.UserBriefBean;
import com.lormevan.lib_base.utils.LanUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.random.Random;

import publish.VideoCompressSubscriber;

/**
 * Each instance serves one target and one kind, and both are fixed at construction.
 */
public final class ActionDispatcher
        implements OnItemClickListener, InputConnectionCompat.OnCommitContentListener, ActivityResultCallback<ActivityResult>,
    OnLoadMoreListener {
  /**
   * Kind 2 handles an image picked for the user avatar, and every other kind treats the result as
   * a picked video for publishing. Checked exceptions from the media and file calls are caught at
   * the bottom and rethrown unchanged through sneakyThrow.
   */
  @Override
  public void onActivityResult(ActivityResult result) {
    try {
      switch (kind) {
        case 2: {
          final var activity = (EditUserInfoActivity) this.target;
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
          // A canceled pick, or one without an intent, leaves the
          // current avatar unchanged.
          if (result.getResultCode() == Activity.RESULT_OK) {
            final var intent = result.getData();
            if (intent != null) {
              // The picked URI becomes the avatar source and any earlier photoFile is cleared,
              // then the decoded bitmap is shown at once.
              activity.photoUri = intent.getData();
              activity.photoFile = null;
              final var bitmap = activity.decodeUri(activity.photoUri);
              var ivUserIcon = activity.ivUserIcon;
              if (ivUserIcon != null) {
                ivUserIcon.setImageBitmap(bitmap);
                return;
              } else {
                // A null ivUserIcon means the Kotlin lateinit view was never set, so this throws
                // UninitializedPropertyAccessException and the throw null after it is never
                // reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ivUserIcon");
                throw null;
              }
            }
          }
          return;
        }
        default: {
          // Any kind other than 2 expects a PublishActivity target.
          final var activity = (PublishActivity) this.target;
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
          // A non-OK result or a missing intent falls through to the error toast at the end, while
          // an intent with no URI returns silently.
          if (result.getResultCode() == Activity.RESULT_OK) {
            final var intent = result.getData();
            if (intent != null) {
              final Uri data = intent.getData();
              if (data != null) {
                // take a frame of the picked video as its cover image
                final var retriever = new MediaMetadataRetriever();
                retriever.setDataSource(activity, data);
                // The duration is in milliseconds, as a string. A missing value counts
                // as 0.
                final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A non-numeric duration makes parseLong throw NumberFormatException, which leaves
                // through the outer catch.
                final long durationMs = duration != null ? Long.parseLong(duration) : 0L;
                // getFrameAtTime takes microseconds; the duration is in milliseconds.
                final Bitmap frame = retriever.getFrameAtTime(Random.Default.nextLong(durationMs) * 1000);
                if (frame != null) {
                  // The cover name changes every millisecond, as video_icon_ plus the current time
                  // in millis plus .jpg, and the file goes in the shared Pictures directory.
                  final String iconName = Helpers.newBuilder("video_icon_")
                      .append(System.currentTimeMillis()).append(".jpg").toString();
                  activity.iconName = iconName;
                  activity.coverFile = iconName != null
                      ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                          iconName) : null;
                  // Write failures are only logged, and coverFile stays set even if nothing was
                  // written.
                  try {
                    final var stream = new FileOutputStream(activity.coverFile);
                    frame.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
                retriever.release();
                final ImageView ivVideoIcon = activity.ivVideoIcon;
                if (ivVideoIcon == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ivVideoIcon");
                  throw null;
                }
                ivVideoIcon.setImageBitmap(frame);
                final Context context = activity.getContext();
                String displayName;
                Cursor cursor = null;
                try {
                  cursor = context.getContentResolver().query(data, null, null, null, null);
                  int columnIndex;
                  // The provider's display-name column gives the picked file's name, and getName
                  // drops any directory part. No cursor, no rows or no such column leaves
                  // displayName null.
                  if (cursor != null && cursor.moveToFirst()
                      && (columnIndex = cursor.getColumnIndex("_display_name")) != -1) {
                    final String rawName = cursor.getString(columnIndex);
                    displayName = rawName != null ? new File(rawName).getName() : null;
                  } else {
                    displayName = null;
                  }
                } finally {
                  if (cursor != null) {
                    cursor.close();
                  }
                }
                // The compressed copy sits in the external storage root as the package name, an
                // underscore and the display name. A null name is joined as the text null, giving
                // the package name followed by _null.
                final String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + activity.getPackageName() + "_" + displayName;
                final File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                  // an earlier compressed copy is reused when it still plays
                  boolean playable;
                  final var player = new MediaPlayer();
                  try {
                    // Any exception from setDataSource or prepare marks the file unplayable, and
                    // the player is released either way.
                    player.setDataSource(outputPath);
                    player.prepare();
                    playable = true;
                  } catch (Exception e) {
                    playable = false;
                  }
                  player.release();
                  if (playable) {
                    final ImageView ivVideoType = activity.ivVideoType;
                    if (ivVideoType == null) {
                      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ivVideoType");
                      throw null;
                    }
                    ivVideoType.setImageResource(R.mipmap.icon_play);
                    // Reuse sets the play icon, videoPath and videoFile and enables tvUpData, then
                    // returns without running FFmpeg.
                    activity.videoPath = outputPath;
                    activity.videoFile = outputFile;
                    activity.tvUpData.setEnabled(true);
                    return;
                  }
                  // An unplayable copy is deleted and an empty file is created at the same path
                  // before re-encoding.
                  outputFile.delete();
                }
                outputFile.createNewFile();
                // sourcePath stays empty when the provider returns no cursor or no rows, and a
                // missing _data column throws from getColumnIndexOrThrow.
                String sourcePath = "";
                final Cursor pathCursor = activity.getContentResolver()
                    .query(data, new String[] {"_data"}, null, null, null);
                if (pathCursor != null) {
                  // failure goes to closeFinally so an error while closing is added to the
                  // original exception instead of replacing it.
                  Throwable failure = null;
                  try {
                    if (pathCursor.moveToFirst()) {
                      sourcePath = pathCursor.getString(pathCursor.getColumnIndexOrThrow("_data"));
                      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sourcePath, "it.getString(columnIndex)");
                    }
                  } catch (Throwable e) {
                    failure = e;
                    throw e;
                  } finally {
                    CloseableKt.closeFinally(pathCursor, failure);
                  }
                }
                // re-encode the video at a lower bitrate
                final var commands = new RxFFmpegCommandList();
                // The list reads as -i source -b:v 1000k -preset superfast output: a 1000 kbit/s
                // video bitrate with the superfast encoder preset, written to outputPath.
                commands.append("-i");
                commands.append(sourcePath);
                commands.append("-b:v");
                commands.append("1000k");
                commands.append("-preset");
                commands.append("superfast");
                commands.append(outputPath);
                // The command runs asynchronously, and VideoCompressSubscriber receives its events
                // together with the output path and file.
                RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build())
                    .subscribe(new VideoCompressSubscriber(activity, outputPath, outputFile));
                return;
              }
              return;
            }
          }
          final String message = activity.getString(R.string.str_upload_video_error);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.str_upload_video_error)");
          activity.showToast(message);
          return;
        }
      }
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the original Throwable, checked or not, without wrapping it, and the
      // throw keyword only marks that this path ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Hands content committed by an input method to the view as a receive-content payload.
   */
  @Override
  public boolean onCommitContent(final InputContentInfoCompat inputConnectionInfo, final int flags, Bundle opts) {
    // kind is not consulted here, and target must be a View.
    final var view = (View) this.target;
    // flag 1: the input method granted read permission on the content URI
    final var readPermissionGranted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        && ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0);
    // Below API 25 the flag is not checked, so no permission is requested and no extra is
    // attached.
    if (readPermissionGranted) {
      try {
        // A failed permission request returns false, telling the input method the content was not
        // accepted.
        inputConnectionInfo.requestPermission();
      } catch (Exception e) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
        return false;
      }
      final InputContentInfo inputContentInfo = (InputContentInfo) inputConnectionInfo.unwrap();
      // The caller's bundle is copied rather than changed, and the platform InputContentInfo is
      // stored in the copy under the androidx extra key.
      opts = opts == null ? new Bundle() : new Bundle(opts);
      opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
    }
    final ClipData clip = new ClipData(inputConnectionInfo.getDescription(),
        new ClipData.Item(inputConnectionInfo.getContentUri()));
    final ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
    builder.setLinkUri(inputConnectionInfo.getLinkUri());
    builder.setExtras(opts);
    final var payload = builder.build();
    // performReceiveContent returns the part of the payload the view did not consume, so true is
    // returned only when nothing is left over.
    return (ViewCompat.performReceiveContent(view, payload) == null);
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    LanSelectDialog lanSelectDialog;
    LanBean lanBean;
    LanUtils lanUtils;
    Intent intent;
    // Kind 0 applies a language, kind 3 opens a followed user's profile, and any other kind opens
    // a video list from a user's works fragment.
    switch (kind) {
      case 0: {
        lanSelectDialog = (LanSelectDialog) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lanSelectDialog, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        lanUtils = LanUtils.INSTANCE;
        final var context = lanSelectDialog.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        List<LanBean> list = lanSelectDialog.lanList;
        if (list != null) {
          // position indexes lanList directly, so the dialog's list must match the rows the
          // adapter shows.
          lanBean = list.get(position);
          lanUtils.setLan(context, lanBean);
          lanSelectDialog.dismiss();
          final var context2 = lanSelectDialog.getContext();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "context");
          // restart the app from the splash screen in a fresh process
          intent = new Intent(context2, SplashActivity.class);
          intent.setFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context2.startActivity(intent);
          // Nothing after killProcess runs, and the return only closes the branch.
          android.os.Process.killProcess(android.os.Process.myPid());
          return;
        } else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lanList");
          throw null;
        }
      }
      case 3: {
        var followListActivity = (UserFollowListActivity) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(followListActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // The size check ignores positions past the end of items, so a stale position opens
        // nothing.
        if (followListActivity.items.size() > position) {
          final var context = followListActivity.getContext();
          final String userId = ((UserBriefBean) followListActivity.items.get(position)).getUserId();
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userId, "userId");
          intent = new Intent(context, UserInfoActivity.class);
          final Bundle bundle = new Bundle();
          // The profile screen receives the user id under the key user_id.
          bundle.putString("user_id", userId);
          intent.putExtras(bundle);
          context.startActivity(intent);
        }
        return;
      }
      default: {
        UserWorksFragment userWorksFragment = (UserWorksFragment) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userWorksFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Opens the video list at the clicked position with the number 102 and the fragment's user
        // id turned into text by String.valueOf.
        VideoListActivity.Companion.start(userWorksFragment.requireActivity(), 102, position, String.valueOf(userWorksFragment.getUserId()));
        return;
      }
    }
  }
  
  /**
   * The screen or view the callbacks act on, cast in each branch to the type that branch needs.
   */
  public final Object target;
  /**
   * Chooses the branch in onActivityResult and onItemClick: 0 for the language dialog, 2 for the
   * avatar picker, 3 for the follow list, and any other value for the default branches.
   */
  public final int kind;
  
  public ActionDispatcher(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onLoadMore(RefreshLayout it) {
    var groupActivity = (GroupActivity) this.target;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupActivity, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    // isRefresh is cleared before reload(false) is called, so it already reads false during that
    // call.
    groupActivity.isRefresh= false;
    var groupVM= groupActivity.groupVM;
    if (groupVM != null) {
      groupVM.reload(false);
      return;
    } else {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("groupVM");
      throw null;
    }
  }

  /**
   * Java does not check a cast to a type variable at run time, so any Throwable, checked or not,
   * leaves as is. The RuntimeException return type lets callers write throw sneakyThrow(e), and
   * the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
