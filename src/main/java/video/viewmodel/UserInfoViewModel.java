/*
 * Holds the result channels that the user-info, follow and unfollow callbacks post into, plus a
 * repository instance.
 */
package video.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lormevan.lib_base.bean.user.BaseUserInfoBean;
import com.lormevan.lib_base.bean.video.UserFollowBean;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.ApiRepository;

/**
 * 用户信息ViewModel
 */
public final class UserInfoViewModel extends AndroidViewModel {
    public final ApiRepository repository = new ApiRepository(); //仓库
    public final LiveDataResult<BaseUserInfoBean> userInfoResult = new LiveDataResult<>(); //用户信息
    /**
     * Shared by FollowCallback and UnfollowCallback; the bean's follow flag tells which of the two
     * finished.
     */
    public LiveDataResult<UserFollowBean> followResult = new LiveDataResult<>(); //关注、取消关注

    public UserInfoViewModel(Application app) {
        super(app);

    }
}
