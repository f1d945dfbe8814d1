/*
 * An RxJava Consumer for successful replies that puts each emitted bean into the shared
 * LiveDataResult with an empty message. MediaAddErrorCallback posts failures to the same kind of
 * result.
 */
package device;

import com.lormevan.lib_base.bean.global.VideoAddResultBean;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Posts the media-add answer into the result with code 0.
 */
public final class MediaAddCallback implements Consumer<VideoAddResultBean> {
    public final LiveDataResult<VideoAddResultBean> result;

    public MediaAddCallback(LiveDataResult<VideoAddResultBean> result) {
        this.result = result;
    }

    @Override
    public void accept(VideoAddResultBean bean) {
        result.post(bean, 0, "");
    }
}
