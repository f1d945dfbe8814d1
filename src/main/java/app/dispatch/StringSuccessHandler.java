package app.dispatch;

import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class StringSuccessHandler extends rc.i_2 implements qc.l_2 {

    public final HttpCallBack<String> callback;

    public StringSuccessHandler(HttpCallBack<String> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        s2.c_2.l(it, "data");
        this.callback.onSuccess(it);
        return fc.l_2.a;
    }
}
