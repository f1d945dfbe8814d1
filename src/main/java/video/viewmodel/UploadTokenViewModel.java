/*
 * Holds a repository instance and the tokenResult channel that UploadTokenCallback writes to;
 * observers read upload-token results from tokenResult.
 */
package video.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lormevan.lib_base.bean.video.VideoUpDataTokenResultBean;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.ApiRepository;

/**
 * 上传获取token
 */
public final class UploadTokenViewModel extends AndroidViewModel {
    public final ApiRepository repository = new ApiRepository();
    public LiveDataResult<VideoUpDataTokenResultBean> tokenResult;

    public UploadTokenViewModel(Application app) {
        super(app);
        // tokenResult is created in the constructor, so it exists before any callback posts to it.
        this.tokenResult = new LiveDataResult<VideoUpDataTokenResultBean>();
    }
}
