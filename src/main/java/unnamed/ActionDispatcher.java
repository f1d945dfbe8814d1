package unnamed;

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
import com.lormevan.lib_base.bean.user.UserInfoBean1;
import com.lormevan.lib_base.utils.LanUtils;

import i0.z_2;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import publish.VideoCompressSubscriber;

/**
 * One class serves several callback interfaces. `kind` picks the branch, and `target` is cast to
 * the type that branch expects, so a mismatched kind/target pair throws ClassCastException.
 */
public final class ActionDispatcher
        implements l3.b_2, l0.d_2, androidx.activity.result.b_2,
    v5.f_2, ma.e_2 {
  /**
   * Activity-result callback. Kind 2 handles a picked avatar image for EditUserInfoActivity; every
   * other kind handles a picked video for PublishActivity.
   */
  @Override
  public void a(Object o) {
    try {
      switch (kind) {
        case 2: {
          final var that = (EditUserInfoActivity) this.target;
          final var data = (androidx.activity.result.a_2) o;
          int classInit = EditUserInfoActivity.classInit;
          s2.c_2.l(that, "this$0");
          // -1 is Activity.RESULT_OK. A canceled pick, or one without an intent, leaves the
          // current avatar unchanged.
          if (data.m == -1) {
            final var intent = data.n;
            if (intent != null) {
              // The URI is kept on the activity before decoding, so it stays available after the
              // preview is shown.
              that.pendingUri = intent.getData();
              final var bitmap5 = that.decodeUri(that.pendingUri);
              var ivUserIcon5 = that.ivUserIcon;
              if (ivUserIcon5 != null) {
                ivUserIcon5.setImageBitmap(bitmap5);
                return;
              } else {
                s2.c_2.J("ivUserIcon");
                throw null;
              }
            }
          }
          return;
        }
        default: {
          final var activity = (PublishActivity) this.target;
          final var result = (androidx.activity.result.a_2) o;
          int classInit = PublishActivity.classInit;
          s2.c_2.l(activity, "this$0");
          // Anything other than RESULT_OK with an intent falls through to the error toast. An
          // intent without a data URI returns silently.
          if (result.m == -1) {
            final var intent = result.n;
            if (intent != null) {
              final Uri data = intent.getData();
              if (data != null) {
                // take a frame of the picked video as its cover image
                final var retriever = new MediaMetadataRetriever();
                retriever.setDataSource(activity, data);
                // 9 is METADATA_KEY_DURATION, in milliseconds as a string. A missing value counts
                // as 0.
                final String duration = retriever.extractMetadata(9);
                final long durationMs = duration != null ? Long.parseLong(duration) : 0L;
                final tc.c_2.a_2 randomCompanion = tc.c_2.m;
                final Bitmap frame = retriever.getFrameAtTime(tc.c_2.n.d(durationMs));
                if (frame != null) {
                  // The millisecond timestamp keeps cover file names distinct across repeated
                  // picks.
                  final String iconName = Helpers.newBuilder("video_icon_")
                      .append(System.currentTimeMillis()).append(".jpg").toString();
                  activity.iconName = iconName;
                  activity.iconFile = iconName != null
                      ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                          iconName) : null;
                  try {
                    final var stream = new FileOutputStream(activity.iconFile);
                    // A write failure is only logged, so the preview below still shows the frame.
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
                  s2.c_2.J("ivVideoIcon");
                  throw null;
                }
                // The frame may be null here, which clears the preview.
                ivVideoIcon.setImageBitmap(frame);
                final Context context = activity.w();
                String displayName;
                Cursor cursor = null;
                try {
                  cursor = context.getContentResolver().query(data, null, null, null, null);
                  int columnIndex;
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
                // The name depends only on the display name, so picking the same video again maps
                // to the same file. If no display name was found, the path ends in "_null".
                final String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + activity.getPackageName() + "_" + displayName;
                final File outputFile = new File(outputPath);
                if (outputFile.exists()) {
                  // an earlier compressed copy is reused when it still plays
                  boolean playable;
                  try {
                    final var player = new MediaPlayer();
                    player.setDataSource(outputPath);
                    player.prepare();
                    player.release();
                    playable = true;
                  } catch (Exception e) {
                    playable = false;
                  }
                  if (playable) {
                    final ImageView ivVideoType = activity.ivVideoType;
                    if (ivVideoType == null) {
                      s2.c_2.J("ivVideoType");
                      throw null;
                    }
                    ivVideoType.setImageResource(R.mipmap.icon_play);
                    activity.videoPath = outputPath;
                    activity.videoFile = outputFile;
                    return;
                  }
                  outputFile.delete();
                }
                outputFile.createNewFile();
                String sourcePath = "";
                // The _data column supplies a file path for ffmpeg. With no cursor or no row,
                // sourcePath stays empty; a missing column throws.
                final Cursor pathCursor = activity.getContentResolver()
                    .query(data, new String[] {"_data"}, null, null, null);
                if (pathCursor != null) {
                  Throwable failure = null;
                  try {
                    if (pathCursor.moveToFirst()) {
                      sourcePath = pathCursor.getString(pathCursor.getColumnIndexOrThrow("_data"));
                      s2.c_2.k(sourcePath, "it.getString(columnIndex)");
                    }
                  } catch (Throwable e) {
                    failure = e;
                    throw e;
                  } finally {
                    t.d_2.v(pathCursor, failure);
                  }
                }
                // re-encode the video at a lower bitrate
                final var commands = new RxFFmpegCommandList();
                commands.append("-i");
                commands.append(sourcePath);
                commands.append("-b:v");
                commands.append("1000k");
                // superfast favors encoding speed over output size.
                commands.append("-preset");
                commands.append("superfast");
                commands.append(outputPath);
                // Encoding runs asynchronously and its result goes to VideoCompressSubscriber.
                // This method returns before the output file is complete.
                RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build())
                    .b(new VideoCompressSubscriber(activity, outputPath, outputFile));
                return;
              }
              return;
            }
          }
          final String message = activity.getString(R.string.str_upload_video_error);
          s2.c_2.k(message, "getString(R.string.str_upload_video_error)");
          activity.showToast(message);
          return;
        }
      }
    } catch (Throwable thrown) {
      // Checked exceptions, such as IOException from createNewFile, are rethrown unchanged without
      // being declared.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Hands content committed by an input method to the view as a receive-content payload.
   */
  public boolean c(final l0.e_2 inputConnectionInfo, final int flags, Bundle opts) {
    final var view = (View) this.target;
    // flag 1: the input method granted read permission on the content URI
    final var is_api_25_and_granted_perm = (Build.VERSION.SDK_INT >= 25)
        && ((flags & 1) != 0);
    if (is_api_25_and_granted_perm) {
      try {
        inputConnectionInfo.a.d();
      } catch (Exception e) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
        return false;
      }
      final InputContentInfo inputContentInfo = (InputContentInfo) inputConnectionInfo.a.b();
      // The options bundle is copied so the caller's bundle is never modified.
      opts = opts == null ? new Bundle() : new Bundle(opts);
      opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
    }
    final ClipData clip = new ClipData(inputConnectionInfo.a.a(),
        new ClipData.Item(inputConnectionInfo.a.c()));
    // 2 marks the content as coming from an input method. API 31 and later use a different builder
    // than older releases.
    final i0.c_2.b_2 builder = (Build.VERSION.SDK_INT >= 31)
        ? new i0.c_2.a_2(clip, 2) : new i0.c_2.c_3(clip, 2);
    builder.c(inputConnectionInfo.a.e());
    builder.b(opts);
    final var payload = builder.a();
    return (z_2.q(view, payload) == null);
  }

  @Override
  public void d(k3.c_2 arg0, View arg1, int arg2) {
    LanSelectDialog lanSelectDialog;
    LanBean lanBean;
    LanUtils lanUtils;
    Intent intent;
    switch (kind) {
      case 0: {
        lanSelectDialog = (LanSelectDialog) this.target;
        s2.c_2.l(lanSelectDialog, "this$0");
        s2.c_2.l(arg1, "view");
        lanUtils = LanUtils.INSTANCE;
        final var context = lanSelectDialog.getContext();
        s2.c_2.k(context, "context");
        List<LanBean> list = lanSelectDialog.lanList;
        if (list != null) {
          lanBean = list.get(arg2);
          lanUtils.setLan(context, lanBean);
          lanSelectDialog.dismiss();
          final var context2 = lanSelectDialog.getContext();
          s2.c_2.k(context2, "context");
          // restart the app from the splash screen in a fresh process
          final var pi = SplashActivity.ZERO_VALUE;
          intent = new Intent(context2, SplashActivity.class);
          intent.setFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
          context2.startActivity(intent);
          android.os.Process.killProcess(android.os.Process.myPid());
          System.exit(0);
          // This line is reached only if System.exit returns.
          throw new RuntimeException(
              "System.exit returned normally, while it was supposed to halt JVM.");
        } else {
          s2.c_2.J("lanList");
          throw null;
        }
      }
      case 3: {
        var followListActivity = (UserFollowListActivity) this.target;
        UserFollowListActivity.Companion companion = UserFollowListActivity.companion;
        s2.c_2.l(followListActivity, "this$0");
        s2.c_2.l(arg1, "view");
        // Clicks at positions past the current list size are ignored.
        if (followListActivity.items.size() > arg2) {
          final var context = followListActivity.w();
          final String userId = ((UserInfoBean1) followListActivity.items.get(arg2)).getUserId();
          s2.c_2.l(userId, "userId");
          intent = new Intent(context, UserInfoActivity.class);
          final Bundle bundle = new Bundle();
          bundle.putString("user_id", userId);
          intent.putExtras(bundle);
          context.startActivity(intent);
        }
        return;
      }
      default: {
        UserWorksFragment userWorksFragment = (UserWorksFragment) this.target;
        UserWorksFragment.Companion companion = UserWorksFragment.companion;
        s2.c_2.l(userWorksFragment, "this$0");
        s2.c_2.l(arg1, "<anonymous parameter 1>");
        VideoListActivity.launcher.start(userWorksFragment.W(), 102, arg2, String.valueOf(userWorksFragment.userId));
        return;
      }
    }
  }
  
  public final Object target;
  public final int kind;
  
  public ActionDispatcher(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void accept(Object object) {
    final var that = (b4.h_2.a_2) object;
    final var hm = (Exception) this.target;
    that.e(hm);
  }

  @Override
  public void b(ja.e_2 it) {
    var groupActivity = (GroupActivity) this.target;
    int classInit = GroupActivity.classInit;
    s2.c_2.l(groupActivity, "this$0");
    s2.c_2.l(it, "it");
    // isRefresh is cleared before reload so the reload is not treated as a refresh.
    groupActivity.isRefresh= false;
    var TopicVMactivity_group= groupActivity.viewModel;
    if (TopicVMactivity_group != null) {
      TopicVMactivity_group.reload(false);
      return;
    } else {
      s2.c_2.J("groupVM");
      throw null;
    }
  }

  /**
   * Generic erasure makes the cast unchecked, so any Throwable escapes unwrapped. The return type
   * lets callers write `throw sneakyThrow(t)`.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
