/*
 * Loads recommended groups page by page. reload moves the shared page counter first, builds the
 * parameters from it and sends an RxHttp request. The callback then either keeps the new page or
 * rolls it back before posting the result to groupResult, so page always reflects the last batch
 * that actually loaded.
 */
package video.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lormevan.lib_base.bean.video.GroupBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import com.lormevan.lib_base.rxhttp.costom.LiveDataResult;

import device.ApiConfig;
import device.ApiRepository;
import device.GroupErrorHandler;
import device.GroupResultHandler;
import app.dispatch.FunctionConsumer;
import java.util.Collection;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import rxhttp.wrapper.param.RxHttp;

public final class RecommendViewModel extends AndroidViewModel {

    public final ApiRepository repository = new ApiRepository(); //仓库
    public LiveDataResult<GroupBean> groupResult = new LiveDataResult<>(); //回调
    /**
     * Page of the last requested batch; reload advances it before the request and the callbacks
     * roll it back when nothing was loaded.
     */
    public int page = 1;//分页

    public final void reload(boolean isRefresh) {
        // A refresh restarts at page 1, otherwise the next page is requested; e.g. page 3 becomes
        // 4 before the call.
        if (isRefresh) page = 1;
        else page++;
        // The page number is sent under the region key, with a fixed batch size of 20.
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair<>("count", "20"), new kotlin.Pair<>("region", page)});
        HttpCallBack callBack = new HttpCallBack() {
            public void onError(Throwable e) {
                // A failed load-more returns to the previous page, so a retry asks for the same
                // page again; page 1 is not decremented here.
                if (page > 1) page--;
                groupResult.post(null, -1, e != null ? e.getMessage() : null);
            }

            public void onSuccess(Object value) {
                GroupBean data = (GroupBean) value;
                // A null or empty batch also rolls the page back, e.g. 4 returns to 3, so the next
                // load-more asks for page 4 again.
                if (null != data) {
                    Collection medias = data.getMedias();
                    // 没有更多数据时回退页码
                    if (medias == null || medias.isEmpty()) page--;
                } else page--;
                // Success is posted with code 0 even when data is null or empty, so observers must
                // check the payload themselves.
                groupResult.post(data, 0, "请求成功");
            }
        };
        RxHttp request = RxHttp.create(ApiConfig.baseUrl + "/v1/recommend/group");
        request.addAll(map);
        Observable<GroupBean> response = request.asClass(GroupBean.class);
        // Success and error each pass through their own handler wrapped in a FunctionConsumer; the
        // callback above is what finally adjusts page and posts.
        response.subscribe(new FunctionConsumer(new GroupResultHandler(callBack), 5),
                new FunctionConsumer(new GroupErrorHandler(callBack), 5));
    }

    public RecommendViewModel(Application app) {
        super(app);
    }
}
