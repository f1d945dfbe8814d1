/*
 * Serves taps on the likes list by starting VideoListActivity with the tapped adapter position as
 * the start index and the fragment's user id as text. The position is passed through unchanged, so
 * it must match the order of the list that screen loads for type 101.
 */
package app.ui2;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lormevan.lib_base.activity.VideoListActivity;

import app.userlikes.UserLikesFragment;

/**
 * A row of the likes list: opens the liked videos (type 101) full screen at that row.
 */
public final class LikesItemClickListener implements OnItemClickListener {
    public final int index;
    public final UserLikesFragment fragment;

    public LikesItemClickListener(UserLikesFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // requireActivity throws IllegalStateException if the fragment is detached when the tap
        // arrives.
        VideoListActivity.Companion.start(fragment.requireActivity(), 101, position, String.valueOf(fragment.getUserId()));
    }
}
