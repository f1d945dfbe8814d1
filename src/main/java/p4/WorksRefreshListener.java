package p4;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.userlikes.UserWorksFragment;

/**
 * Pull-down on the works list: shows loading and asks for the user's videos again.
 */
public final class WorksRefreshListener implements OnRefreshListener {
    public final UserWorksFragment fragment;

    public WorksRefreshListener(UserWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.statusView.showLoading();
        fragment.mViewModel.loadUserVideos(fragment.getUserId());
    }
}
