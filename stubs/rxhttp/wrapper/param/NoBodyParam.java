// Stand-in for RxHttp's rxhttp.wrapper.param.NoBodyParam (not served): fields go to the query string.
package rxhttp.wrapper.param;

import okhttp3.RequestBody;

public class NoBodyParam extends Param {
    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    @Override
    public Param add(String key, Object value) {
        return addQuery(key, value);
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }
}
