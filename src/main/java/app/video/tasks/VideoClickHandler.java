/*
 * Click listener whose action depends on type. Type 0 treats item as an ad and opens its schema
 * URI with an ACTION_VIEW intent from the owning feed fragment's activity; any other type builds a
 * VideoLikeBean from item's favorite flag and owner's media id and posts it on USER_LIKE_EVENT,
 * where a like observer can act on it.
 */
package app.video.tasks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.global.AdsListBeanItem;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.bean.video.VideoLikeBean;

import java.util.Objects;

public final class VideoClickHandler implements View.OnClickListener {
    public final int type;
    public final Object item;
    public final Object owner;

    public VideoClickHandler(Object item, Object owner, int type) {
        this.type = type;
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Open the ad's link
                AdsListBeanItem ad = (AdsListBeanItem) item;
                Fragment fragment = (VideoFeedFragment) owner;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getSchema()));
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                fragment.requireActivity().startActivity(intent);
                return;
            }
            default: {
                // Post the video's current like state
                UserRelationBean relation = (UserRelationBean) item;
                VideoItemBean video = (VideoItemBean) owner;
                VideoLikeBean bean = new VideoLikeBean();
                if (relation != null) {
                    // Only a favorite value of exactly 1 counts as liked; a null relation leaves
                    // the bean's like flag at its default.
                    bean.setLike(relation.getFavorite() == 1);
                }
                String mediaId = video.getMediaId();
                Objects.requireNonNull(mediaId);
                bean.setVideoId(mediaId);
                LiveEventBus.get("USER_LIKE_EVENT", VideoLikeBean.class).post(bean);
                return;
            }
        }
    }
}
