/*
 * Forwards a share-link reply to MainViewModel.shareResult. A success posts the ShareResultBean
 * with code 0 and an empty message. A failure posts null with code -1 and the throwable's message.
 */
package viewmodel;

import com.lormevan.lib_base.bean.video.ShareResultBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

/** A share link's answer → MainViewModel.shareResult. */
public class ShareCallback implements HttpCallBack<ShareResultBean> {
    private final MainViewModel viewModel;

    public ShareCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(ShareResultBean result) {
        viewModel.shareResult.post(result, 0, "");
    }

    @Override
    public void onError(Throwable error) {
        viewModel.shareResult.post(null, -1, error.getMessage());
    }
}
