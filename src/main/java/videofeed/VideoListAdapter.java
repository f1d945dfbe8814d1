/*
 * Binds a list of VideoItemBean into VideoItemViewHolder rows that all share one view type. Each
 * bind sets follow and like state, the cover, the player config, owner and title data, and counts.
 * It then replaces the click listeners with new ones that capture this item and holder. The shared
 * callback reaches each player through a VideoCallbackWrapper, which also toggles the row's result
 * layout, and the progress listener is set on the player directly. Only the row at
 * currentPlayPosition starts playback while being bound.
 */
package videofeed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.user.BasicBean;
import com.lormevan.lib_base.bean.user.UserInfoBean;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.user.UserVideoBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.weight.CustomVideoView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;
import java.util.Objects;

import device.AvatarLoader;
import app.dispatch.ClickHandler;
import app.support.AppHelper;
import app.video.tasks.VideoClickHandler;

/**
 * Adapter for displaying video items with GSY player.
 */
public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind and count; a null list throws on the first getItemCount, while a null
     * element only skips that bind.
     */
    public List<VideoItemBean> items;
    public GSYSampleCallBack callback;
    /**
     * Starts at 0, so the row at position 0 begins playback when it is bound unless this is
     * changed first.
     */
    public int currentPlayPosition = 0;
    public Context context;
    public GSYVideoProgressListener progressListener;

    public VideoListAdapter(Context context, List<VideoItemBean> items, GSYSampleCallBack callback, GSYVideoProgressListener progressListener) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        this.progressListener = progressListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new VideoItemViewHolder(context, LayoutInflater.from(context).inflate(R.layout.fragment_video_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only VideoItemViewHolder.
        VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
        VideoItemBean videoData = items.get(position);

        // Returning here leaves a recycled row showing the previous item's content, player and
        // listeners.
        if (videoData == null) return;

        UserInfoBean currentUser = AppHelper.userInfo;
        UserRelationBean relationBean = videoData.getRelation();
        if (relationBean != null) {
            // INVISIBLE keeps the icon's space. The icon hides when follow is 1 or the current
            // user owns the video; for example, follow 0 with current id "a" and owner "b" gives
            // VISIBLE. Objects.equals also matches two null ids.
            viewHolder.followIcon.setVisibility(
                relationBean.getFollow() == 1 || (currentUser != null && Objects.equals(currentUser.getUserId(), videoData.getUserId())) ? View.INVISIBLE : View.VISIBLE
            );
            viewHolder.likeIcon.setSelected(relationBean.getFavorite() == 1);
        } else {
            // The like icon's selection is not touched here and keeps its earlier state.
            viewHolder.followIcon.setVisibility(View.INVISIBLE);
        }

        if (videoData.getCover() != null && videoData.getCover().size() > 0 && videoData.getCover().get(0) != null
            && videoData.getCover().get(0).getMediaFile() != null) {
            AvatarLoader.loadImage(viewHolder.coverImage, videoData.getCover().get(0).getMediaFile().getUrl(), R.drawable.bg_emptry);
        }

        UserVideoBean videoBean = videoData.getVideo();
        if (videoBean != null && videoBean.getPlayUrl() != null && videoBean.getPlayUrl().size() != 0) {
            // Resets the reused player before the new item's config is built into it; only the
            // first play URL is used.
            viewHolder.videoPlayer.setStateAndUi(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL);

            // The holder's one builder is reused, so each setter overwrites the previous item's
            // value before build applies it to the player.
            GSYVideoOptionBuilder config = viewHolder.playerConfig;
            config.setIsTouchWiget(false);
            config.setThumbImageView(viewHolder.coverImage);
            config.setUrl(videoBean.getPlayUrl().get(0).getUrl());
            config.setCacheWithPlay(true);
            config.setRotateViewAuto(true);
            config.setLockLand(true);
            config.setShowFullAnimation(true);
            config.setNeedLockFull(true);
            config.setPlayPosition(position);

            CustomVideoView video = viewHolder.videoPlayer;
            config.build(video);

            viewHolder.videoPlayer.setGSYVideoProgressListener(progressListener);
            // A new wrapper is made on each bind, so the wrapper's holder is always the row being
            // bound.
            viewHolder.videoPlayer.setVideoAllCallBack(new VideoCallbackWrapper(viewHolder, callback));
            viewHolder.videoPlayer.getTitleTextView().setVisibility(View.GONE);
            viewHolder.videoPlayer.getBackButton().setVisibility(View.GONE);
            viewHolder.videoPlayer.getFullscreenButton().setVisibility(View.GONE);

            // This listener is attached only when a play URL exists, so a row without one keeps an
            // earlier item's replay listener.
            viewHolder.replayIcon.setOnClickListener(new unnamed.ClickActionHandler(viewHolder, 6));
        }

        if (videoData.getUser() != null) {
            AvatarLoader.loadAvatar(viewHolder.anchorIcon, videoData.getUser().getUserIcon());
            viewHolder.nickname.setText(videoData.getUser().getNickName());
        }

        if (videoData.getBasic() != null) {
            BasicBean basicBean = videoData.getBasic();
            viewHolder.hint.setText(basicBean.getTitle());
            // Shown only with a non-empty display URL, the same test ShareClickListener applies
            // when this view is tapped.
            viewHolder.adsText.setVisibility(
                (TextUtils.isEmpty(basicBean.getDisplayUrl())) ? View.GONE : View.VISIBLE
            );
        }

        if (videoData.getStat() != null) {
            // These must stay plain integers, since VideoItemViewHolder.updateLikeState parses the
            // like text back with Integer.parseInt.
            viewHolder.likeCount.setText("" + videoData.getStat().getFavoriteNum());
            viewHolder.shareCount.setText("" + videoData.getStat().getShare());
        }

        String mediaId = videoData.getMediaId();
        viewHolder.shareIcon.setOnClickListener(new ClickHandler(mediaId, 6));

        currentUser = AppHelper.userInfo;
        relationBean = videoData.getRelation();
        viewHolder.adsText.setOnClickListener(new ShareClickListener(viewHolder, videoData));
        viewHolder.likeIcon.setOnClickListener(new VideoClickHandler(relationBean, videoData, 1));
        viewHolder.followIcon.setOnClickListener(new FollowClickListener(relationBean, videoData));
        viewHolder.anchorIcon.setOnClickListener(new UserInfoClickListener(viewHolder, currentUser, videoData));
        viewHolder.shareButton.setOnClickListener(new unnamed.ClickActionHandler(videoData, 7));

        // Only the row matching currentPlayPosition calls startPlayLogic() during bind.
        if (position == currentPlayPosition) viewHolder.videoPlayer.startPlayLogic();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Always 1, and onCreateViewHolder ignores viewType.
        return 1;
    }
}
