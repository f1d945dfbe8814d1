package device;

import com.lormevan.lib_base.bean.global.VideoAddResultBean;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Posts a failed media add into the result: null data, code -1 and the error's message.
 */
public final class MediaAddErrorCallback implements Consumer<Throwable> {
    public final LiveDataResult<VideoAddResultBean> result;

    public MediaAddErrorCallback(LiveDataResult<VideoAddResultBean> result) {
        this.result = result;
    }

    @Override
    public void accept(Throwable e) {
        result.post(null, -1, e != null ? e.getMessage() : null);
    }
}
