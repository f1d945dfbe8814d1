/*
 * Holds the videoList channel that VideoListCallback fills and a repository instance; the list
 * arrives as VideoItemBean items.
 */
package video.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lormevan.lib_base.bean.video.VideoItemBean;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.ApiRepository;
import java.util.List;

/**
 * 视频列表ViewModel
 *
 */
public final class VideoListViewModel extends AndroidViewModel {
    public final ApiRepository repository = new ApiRepository();
    public LiveDataResult<List<VideoItemBean>> videoList = new LiveDataResult();

    public VideoListViewModel(Application application) {
        super(application);
    }
}
