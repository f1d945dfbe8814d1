/*
 * On a tap, starts UserInfoActivity for the video owner's user id, but only while
 * AppHelper.userInfo is non-null; otherwise the tap does nothing. The userInfo given to the
 * constructor does not decide this.
 */
package videofeed;

import android.content.Context;
import android.view.View;

import com.lormevan.lib_base.activity.UserInfoActivity;
import com.lormevan.lib_base.bean.user.UserInfoBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;

import java.util.Objects;

public final class UserInfoClickListener implements View.OnClickListener {
    public final VideoItemViewHolder viewHolder;
    public final UserInfoBean userInfo;
    public final VideoItemBean videoItem;

    public UserInfoClickListener(VideoItemViewHolder viewHolder, UserInfoBean userInfo, VideoItemBean videoItem) {
        this.viewHolder = viewHolder;
        this.userInfo = userInfo;
        this.videoItem = videoItem;
    }

    @Override
    public final void onClick(View view) {
        UserInfoBean userInfo = app.support.AppHelper.userInfo; // at tap time: rows bound before sign-in hold null

        // A null holder throws even when no user is set.
        Objects.requireNonNull(viewHolder);
        if (userInfo != null) {
            Context context = viewHolder.context;
            String userId = videoItem.getUserId();
            // A video without a user id throws here, and the activity is not started.
            Objects.requireNonNull(userId);
            UserInfoActivity.companion.start(context, userId);
        }
    }
}
