package login.viewmodel;

import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import viewmodel.LoginViewModel;

/**
 * The send-code reply is read as a String; any successful reply counts as sent, so TRUE is posted
 * (LoginActivity accepts only TRUE). An error posts null with code -1 and the message.
 */
public final class SendCodeCallback implements HttpCallBack<String> {
    public final LoginViewModel viewModel;

    public SendCodeCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String result) {
        this.viewModel.sendCodeResult.post(Boolean.TRUE, 0, "");
    }

    @Override
    public void onError(Throwable e) {
        this.viewModel.sendCodeResult.post(null, -1, e != null ? e.getMessage() : null);
    }
}
