package viewmodel;

import androidx.lifecycle.ViewModel;

import com.lormevan.lib_base.bean.user.UserBriefBean;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import java.util.List;

/**
 * The rows of the fans list and of the follow list.
 */
public final class FollowViewModel extends ViewModel {
    public final LiveDataResult<List<UserBriefBean>> fansList = new LiveDataResult<>();
    public final LiveDataResult<List<UserBriefBean>> followList = new LiveDataResult<>();
}
