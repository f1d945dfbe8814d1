/*
 * Holds one ApiRepository and starts two requests through it. getAdsList publishes its outcome to
 * adsResult for observers, while getAppGlobal writes two strings into ConfigStore and drops
 * failures.
 */
package callbacks;

import androidx.lifecycle.ViewModel;

import com.lormevan.lib_base.bean.global.AdsListBeanItem;
import com.lormevan.lib_base.bean.global.AppGlobalBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.ApiRepository;
import device.ConfigStore;

import java.util.Collections;
import java.util.List;

/**
 * The launcher's view model: the ads list and the global config.
 */
public final class AppViewModel extends ViewModel {
    public final ApiRepository repository = new ApiRepository();
    public final LiveDataResult<List<AdsListBeanItem>> adsResult = new LiveDataResult<>();

    public final void getAdsList() {
        // No request parameters are sent.
        repository.getAdsList(Collections.emptyMap(), new HttpCallBack<List<AdsListBeanItem>>() {
            @Override
            public void onSuccess(List<AdsListBeanItem> result) {
                // Success is posted with code 0 and an empty message.
                adsResult.post(result, 0, "");
            }

            @Override
            public void onError(Throwable error) {
                // Failure is posted with no data, code -1 and the throwable's message, so
                // observers tell the two outcomes apart by code.
                adsResult.post(null, -1, error.getMessage());
            }
        });
    }

    /** Stores the protocol and privacy page addresses the settings and login screens open. */
    public final void getAppGlobal() {
        repository.getAppGlobal(Collections.emptyMap(), new HttpCallBack<AppGlobalBean>() {
            @Override
            public void onSuccess(AppGlobalBean result) {
                // The values are stored under "OPEN_PROTOCOL" and "OPEN_PRIVATE"; readers must use
                // these same keys.
                ConfigStore.putString("OPEN_PROTOCOL", result.getH5());
                ConfigStore.putString("OPEN_PRIVATE", result.getPrivateH5());
            }

            // Errors are ignored, so values stored by an earlier success stay in place.
            @Override
            public void onError(Throwable error) {
            }
        });
    }
}
