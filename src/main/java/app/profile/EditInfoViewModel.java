/*
 * Holds the profile edit screen's network results as LiveDataResult fields that the screen
 * observes. saveUserInfo packs the edited fields into a request map, sends it through
 * ApiRepository and posts the outcome to saveResult. On success it posts the returned UserInfoBean
 * with code 0, on failure null with code -1 and the error message. AvatarUploadTokenCallback posts
 * to uploadTokenResult.
 */
package app.profile;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lormevan.lib_base.bean.user.UserInfoBean;
import com.lormevan.lib_base.bean.video.VideoUpDataTokenResultBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import java.util.HashMap;
import java.util.Map;

import device.ApiRepository;

/**
 * 编辑用户信息ViewModel: upload token, avatar upload result and profile save.
 */
public final class EditInfoViewModel extends AndroidViewModel {
    public final ApiRepository repository = new ApiRepository(); //仓库
    public final LiveDataResult<VideoUpDataTokenResultBean> uploadTokenResult = new LiveDataResult<>(); //上传token
    public final LiveDataResult<Object> uploadIconResult = new LiveDataResult<>(); //头像上传
    public final LiveDataResult<UserInfoBean> saveResult = new LiveDataResult<>(); //保存

    public EditInfoViewModel(Application app) {
        super(app);
    }

    /**
     * Empty strings and gender 0 mean "keep the stored value".
     */
    public final void saveUserInfo(String icon, String nickName, String birthday, int gender, String summary, String identName) {
        // Keys are the request's field names. sex and idName differ from the parameter names
        // gender and identName.
        Map<String, Object> map = new HashMap<>();
        map.put("userIcon", icon);
        map.put("nickName", nickName);
        map.put("birthday", birthday);
        // gender is boxed to an Integer. Null strings are put as they are, since HashMap accepts
        // null values.
        map.put("sex", gender);
        map.put("summary", summary);
        map.put("idName", identName);
        repository.saveUserInfo(map, new HttpCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                saveResult.post(result, 0, "");
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable posts a null message, not an empty string.
                saveResult.post(null, -1, e != null ? e.getMessage() : null);
            }
        });
    }
}
