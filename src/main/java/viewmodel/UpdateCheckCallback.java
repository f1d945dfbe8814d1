/*
 * Forwards a version-check reply to MainViewModel.updateResult. A success posts the UpDataBean
 * with code 0 and an empty message. A failure posts null with code -1 and the throwable's message.
 */
package viewmodel;

import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

/** The version check's answer → MainViewModel.updateResult. */
public class UpdateCheckCallback implements HttpCallBack<UpDataBean> {
    private final MainViewModel viewModel;

    public UpdateCheckCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(UpDataBean result) {
        viewModel.updateResult.post(result, 0, "");
    }

    @Override
    public void onError(Throwable error) {
        viewModel.updateResult.post(null, -1, error.getMessage());
    }
}
