/*
 * Binds each VideoItemBean into a video_item_1_layout row: the cover image and its box size, the
 * owner's avatar and name, the title, follow and like button state, and comment, like and share
 * counts formatted by DeviceIdentity.Companion. Blocks guarded by a null check are skipped when
 * that part is missing. A recycled row therefore keeps the earlier item's cover, box size, avatar,
 * button selection and counts. The constructor registers the like, share and follow views for the
 * base adapter's child-click handling, so taps on them are handled outside this class.
 */
package videofeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.user.MediaFileBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;

import java.util.List;

import device.AvatarLoader;
import device.DeviceIdentity;
import device.GroupListHelper;
import app.support.AppHelper;

public final class UserVideoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<VideoItemBean, BaseViewHolder> {

  @Override
  public final void convert(BaseViewHolder holder, VideoItemBean item) {
    // Only item is checked; a null item throws before any view is touched.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
    ImageView avatar = holder.getView(R.id.iv_video_user_icon);
    ImageView coverImage = holder.getView(R.id.iv_video_logo);
    
    // Process cover image and layout
    if (item.getCover() != null && item.getCover().size() > 0 && item.getCover().get(0) != null
            && item.getCover().get(0).getMediaFile() != null) {
      
      final MediaFileBean mediaFile = item.getCover().get(0).getMediaFile();
      AvatarLoader.loadImage(coverImage, mediaFile.getUrl(), R.drawable.bg_emptry);
      
      RelativeLayout layout = holder.getView(R.id.rl_video_layout);
      // Portrait media (width below height) gets a 150 by 202 dp box. Square or wider media gets a
      // height of 186 dp and the full parent width. For example, 720x1280 counts as portrait and
      // 1280x1280 does not.
      if (mediaFile.getWidth() < mediaFile.getHeight()) {
        layout.getLayoutParams().height = GroupListHelper.dpToPx(getContext(), 202.0f);
        layout.getLayoutParams().width = GroupListHelper.dpToPx(getContext(), 150.0f);
      } else {
        layout.getLayoutParams().height = GroupListHelper.dpToPx(getContext(), 186.0f);
        layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      }
    }

    // Load user avatar; a video without a user keeps the row's avatar, as VideoListAdapter does
    if (item.getUser() != null) {
      AvatarLoader.loadAvatar(avatar, item.getUser().getUserIcon());
    }

    // Set text content
    holder.setText(R.id.tv_video_user_name, item.getUser() != null ? item.getUser().getNickName() : null)
          .setText(R.id.tv_video_title, item.getBasic() != null ? item.getBasic().getTitle() : null);

    // Setup follow and like buttons
    TextView followButton = holder.getView(R.id.tv_video_user_follow);
    ImageView likeButton = holder.getView(R.id.iv_video_is_likes);
    // The button is hidden when the app's user id equals the owner's. areEqual treats two nulls as
    // equal, so a video without a user hides the button when AppHelper.getUserId() also returns
    // null.
    followButton.setVisibility(kotlin.jvm.internal.Intrinsics.areEqual(AppHelper.getUserId(), item.getUser() != null ? item.getUser().getUserId() : null) ? View.GONE : View.VISIBLE);
    
    if (item.getRelation() != null) {
      followButton.setSelected(item.getRelation().getFollow() == 1);
      // Only a follow value of 1 counts as followed, for both the selected state and the text;
      // favorite works the same way for the like button.
      followButton.setText(item.getRelation().getFollow() == 1 ? "已关注" : "关注");
      likeButton.setSelected(item.getRelation().getFavorite() == 1);
    }

    // Format and display statistics
    if (item.getStat() != null) {
      DeviceIdentity.Companion formatter = DeviceIdentity.Companion;
      holder.setText(R.id.tv_video_comment_count, formatter.formatCount(Integer.valueOf(item.getStat().getCommentNum())))
            .setText(R.id.tv_video_likes_count, formatter.formatCount(Integer.valueOf(item.getStat().getFavoriteNum())))
            .setText(R.id.tv_video_share_count, formatter.formatCount(Integer.valueOf(item.getStat().getShare())));
    }
  }

  public UserVideoAdapter(List<VideoItemBean> data) {
    super(R.layout.video_item_1_layout, data);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
    // Adds the like, share and follow view ids as child-click ids in this order; the loop bound of 3 matches the
    // array length.
    int[] childClickIds = new int[]{R.id.iv_video_is_likes, R.id.iv_video_share, R.id.tv_video_user_follow};
    for (int i = 0; i < 3; i++) {
      int id = childClickIds[i];
      this.addChildClickViewIds(id);
    }
  }
}
