/*
 * Row holder for fragment_video_item. The constructor looks up each view once and creates a
 * standalone cover ImageView and a GSYVideoOptionBuilder, which VideoListAdapter reuses on every
 * bind of this row. updateLikeState changes the like icon and the shown count together.
 */
package videofeed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iwantu.xx.app.R;
import com.lormevan.lib_base.weight.CustomVideoView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * ViewHolder for video items containing video player, cover image, and various UI elements.
 */
public final class VideoItemViewHolder extends BaseVideoViewHolder {
    public static final int INITIAL_INDEX = 0;

    public ImageView coverImage, replayIcon, shareButton;
    public final ImageView anchorIcon, followIcon, likeIcon, shareIcon;
    public final TextView nickname, hint, shareCount, likeCount, adsText;
    public LinearLayout resultLayout;
    public CustomVideoView videoPlayer;
    public GSYVideoOptionBuilder playerConfig;
    public Context context;

    public VideoItemViewHolder(Context context, View view) {
        super(view);

        // Sets mute on the process-wide GSYVideoManager instance, and this repeats for each holder
        // created.
        GSYVideoManager.instance().setNeedMute(true);
        this.context = context;
        videoPlayer = view.findViewById(R.id.video_item_player);
        // This view is not part of the layout; VideoListAdapter gives it to the player config as
        // the thumbnail view.
        coverImage = new ImageView(context);
        playerConfig = new GSYVideoOptionBuilder();

        nickname = view.findViewById(R.id.tv_video_nickname);
        hint = view.findViewById(R.id.tv_video_hint);
        anchorIcon = view.findViewById(R.id.iv_video_anchor_icon);
        followIcon = view.findViewById(R.id.iv_video_att_icon);
        likeIcon = view.findViewById(R.id.iv_video_like);
        shareIcon = view.findViewById(R.id.iv_video_share);
        shareCount = view.findViewById(R.id.tv_video_share_count);
        likeCount = view.findViewById(R.id.tv_video_like_count);
        adsText = view.findViewById(R.id.tv_video_Ads);
        resultLayout = view.findViewById(R.id.ll_result_layout);
        replayIcon = view.findViewById(R.id.iv_replay);
        shareButton = view.findViewById(R.id.iv_share);
    }

    /** Toggles like UI state and adjusts like count by 1 depending on state */
    public final void updateLikeState(boolean isLiked) {
        if (likeIcon != null) {
            likeIcon.setSelected(isLiked);
            // The count is parsed from the text VideoListAdapter wrote, so non-numeric text throws
            // NumberFormatException. Text "5" becomes 6 when liked and 4 when not; "0" stays 0
            // when not liked.
            int count = Integer.parseInt(likeCount.getText().toString());
            count = isLiked ? count + 1 : (count == 0 ? count : count - 1);
            likeCount.setText("" + count);
        }
    }
}
