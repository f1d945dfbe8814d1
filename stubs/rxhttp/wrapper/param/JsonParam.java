// Stand-in for RxHttp's rxhttp.wrapper.param.JsonParam (not served): fields sent as one JSON object.
package rxhttp.wrapper.param;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class JsonParam extends Param {
    private Map<String, Object> bodyParam;

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    public Map<String, Object> getBodyParam() {
        return bodyParam;
    }

    @Override
    public Param add(String key, Object value) {
        if (bodyParam == null) bodyParam = new LinkedHashMap<>();
        bodyParam.put(key, value);
        return this;
    }

    public Param addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) add(entry.getKey(), entry.getValue());
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        Map<String, Object> body = bodyParam != null ? bodyParam : new LinkedHashMap<>();
        try {
            return getConverter().convert(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
