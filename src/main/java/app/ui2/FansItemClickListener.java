/*
 * Serves taps on the fans list. The adapter position indexes into the activity's items list, and
 * that UserBriefBean's user id is passed to UserInfoActivity under the extra key user_id.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.md_user.activity.UserFansListActivity;
import com.lormevan.lib_base.activity.UserInfoActivity;
import com.lormevan.lib_base.bean.user.UserBriefBean;

/**
 * A row of the fans list: opens that user's page. Rows past the list's end are ignored.
 */
public final class FansItemClickListener implements OnItemClickListener {
    public final int index;
    public final UserFansListActivity activity;

    public FansItemClickListener(UserFansListActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position is checked against activity.items, not the adapter's own data, so both must
        // keep the same order. Each element is cast to UserBriefBean.
        if (activity.items.size() > position) {
            Context context = activity.getContext();
            String userId = ((UserBriefBean) activity.items.get(position)).getUserId();
            Intent intent = new Intent(context, UserInfoActivity.class);
            Bundle bundle = new Bundle();
            // A null user id is put as it is, under the same key the receiving screen reads.
            bundle.putString("user_id", userId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
