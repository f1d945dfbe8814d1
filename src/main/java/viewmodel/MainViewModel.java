/*
 * Holds the main screen's repository and two result streams. ShareCallback posts share-link
 * replies to shareResult, and UpdateCheckCallback posts version-check replies to updateResult.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.lormevan.lib_base.bean.global.UpDataBean;
import com.lormevan.lib_base.bean.video.ShareResultBean;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.ApiRepository;

public class MainViewModel extends ViewModel {
    public final ApiRepository repository = new ApiRepository();
    public final LiveDataResult<ShareResultBean> shareResult = new LiveDataResult<>();
    public final LiveDataResult<UpDataBean> updateResult = new LiveDataResult<>();
}
