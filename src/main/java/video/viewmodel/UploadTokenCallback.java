/*
 * Passes an upload-token reply to UploadTokenViewModel.tokenResult: the bean with code 0 on
 * success, or null with code -1 and the exception message on failure.
 */
package video.viewmodel;

import com.lormevan.lib_base.bean.video.VideoUpDataTokenResultBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class UploadTokenCallback implements HttpCallBack {
    public final UploadTokenViewModel viewModel;

    public void onSuccess(Object value) {
        VideoUpDataTokenResultBean data = (VideoUpDataTokenResultBean) value;
        this.viewModel.tokenResult.post(data, 0, "");

    }

    public void onError(Throwable e) {
        this.viewModel.tokenResult.post(null, -1, e != null ? e.getMessage() : null);
    }

    public UploadTokenCallback(UploadTokenViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
