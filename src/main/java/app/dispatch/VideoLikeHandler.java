package app.dispatch;

import com.lormevan.lib_base.bean.video.VideoLikeBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

public final class VideoLikeHandler extends rc.i_2 implements qc.l_2 {

    public final HttpCallBack<VideoLikeBean> callback;

    public VideoLikeHandler(HttpCallBack<VideoLikeBean> httpCallBack) {
        super(1);
        this.callback = httpCallBack;
    }

    @Override
    public final Object invoke(Object obj) {
        VideoLikeBean it = (VideoLikeBean) obj;
        s2.c_2.l(it, "data");
        this.callback.onSuccess(it);
        return fc.l_2.a;
    }
}
