package callbacks;

import com.lormevan.lib_base.bean.video.MainResult;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class MainResultSuccessFunction extends rc.i_2 implements qc.l_2 {

    public final HttpCallBack<MainResult> callback;

    @Override
    public final Object invoke(Object p0) {
        MainResult it = (MainResult) p0;
        // A null MainResult is skipped silently, and the callback then gets neither success nor
        // error.
        if (it != null) {
            callback.onSuccess(it);
        }
        return fc.l_2.a;
    }

    public MainResultSuccessFunction(HttpCallBack<MainResult> httpCallBack) {
        super(1);
        callback = httpCallBack;
    }
}
