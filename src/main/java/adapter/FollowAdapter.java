/*
 * Backs a list of UserBriefBean rows. The adapter base inflates item_follow_layout for each row
 * and calls convert, which loads the avatar into the image view and the nickname into the name
 * text.
 */
package adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.user.UserBriefBean;

import java.util.List;

import device.AvatarLoader;

/**
 * Rows of the fans and follow lists: the user's avatar and nickname.
 */
public final class FollowAdapter extends BaseQuickAdapter<UserBriefBean, BaseViewHolder> {

    /**
     * The raw list is cast without a check, so an element that is not a UserBriefBean fails only
     * later, with a ClassCastException in convert.
     */
    @SuppressWarnings("unchecked")
    public FollowAdapter(List list) {
        super(R.layout.item_follow_layout, (List<UserBriefBean>) list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserBriefBean item) {
        AvatarLoader.loadAvatar((ImageView) holder.getView(R.id.iv_follow_icon), item.getUserIcon());
        holder.setText(R.id.tv_follow_name, item.getNickName());
    }
}
