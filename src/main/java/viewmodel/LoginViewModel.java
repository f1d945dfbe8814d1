package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import java.util.HashMap;
import java.util.Map;

import app.support.AppHelper;
import device.ApiRepository;

/**
 * 登录ViewModel: e-mail code, Google and device-account logins. Every login reply goes to
 * AppHelper, which stores the session and posts USER_LOGIN_EVENT.
 */
public final class LoginViewModel extends AndroidViewModel {
    public final ApiRepository repository = new ApiRepository(); //仓库
    /**
     * SendCodeCallback posts TRUE here when the code was sent, null with code -1 on failure.
     */
    public final LiveDataResult<Boolean> sendCodeResult = new LiveDataResult<>(); //发送验证码

    public LoginViewModel(Application app) {
        super(app);
    }

    public final void submitEmailCode(String email, String code, String source) {
        Map<String, Object> map = new HashMap<>();
        map.put("number", email);
        map.put("code", code);
        map.put("source", source);
        repository.login(map, AppHelper.INSTANCE);
    }

    public final void googleLogin(String email, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("id", id);
        map.put("source", "google");
        repository.login(map, AppHelper.INSTANCE);
    }

    public final void login(String userName, String password, String source) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("password", password);
        map.put("source", source);
        repository.login(map, AppHelper.INSTANCE);
    }
}
