/*
 * On a tap, posts a UserFollowBean on the LiveEventBus key USER_FOLLOW_EVENT. It carries the
 * video's user id and, if a relation was given, whether its follow value is 1.
 */
package videofeed;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.user.UserRelationBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.bean.video.VideoItemBean;

import java.util.Objects;

public final class FollowClickListener implements View.OnClickListener {
    public final UserRelationBean relation;
    public final VideoItemBean video;

    public FollowClickListener(UserRelationBean relation, VideoItemBean video) {
        this.relation = relation;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        UserFollowBean message = new UserFollowBean();
        // Without a relation, setFollow is skipped and the bean keeps its default.
        if (Objects.nonNull(relation)) {
            message.setFollow(relation.getFollow() == 1);
        }
        String id = video.getUserId();
        // A null user id throws here, so no event is posted.
        Objects.requireNonNull(id);
        message.setDesUserId(id);
        LiveEventBus.get("USER_FOLLOW_EVENT", UserFollowBean.class).post(message);
    }
}
