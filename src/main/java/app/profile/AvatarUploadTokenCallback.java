package app.profile;

import com.lormevan.lib_base.bean.video.VideoUpDataTokenResultBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

/**
 * Forwards the upload token result to uploadTokenResult: the data with code 0, or null with code -1
 * and the error message.
 */
public final class AvatarUploadTokenCallback implements HttpCallBack {
    public final EditInfoViewModel viewModel;

    public void onSuccess(Object value) {
        VideoUpDataTokenResultBean data = (VideoUpDataTokenResultBean) value;
        this.viewModel.uploadTokenResult.post(data, 0, "");
    }

    public void onError(Throwable e) {
        this.viewModel.uploadTokenResult.post(null, -1, e != null ? e.getMessage() : null);
    }

    public AvatarUploadTokenCallback(EditInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
