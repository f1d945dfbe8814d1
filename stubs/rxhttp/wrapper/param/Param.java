// Stand-in for RxHttp's rxhttp.wrapper.param.Param (not served; here a class, not generic): url, path
// and query fields, headers, tags; builds the OkHttp Request.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import rxhttp.wrapper.callback.IConverter;
import rxhttp.wrapper.converter.GsonConverter;

public abstract class Param {
    public static final String DATA_DECRYPT = "data-decrypt";

    private final String url;
    private final Method method;
    private final Headers.Builder headersBuilder = new Headers.Builder();
    private final List<Object[]> queryParams = new ArrayList<>();
    private final Map<String, String> pathParams = new LinkedHashMap<>();
    private final Map<Class<?>, Object> tags = new LinkedHashMap<>();

    public Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public static NoBodyParam get(String url) {
        return new NoBodyParam(url, Method.GET);
    }

    public static JsonParam postJson(String url) {
        return new JsonParam(url, Method.POST);
    }

    public Method getMethod() {
        return method;
    }

    public Headers.Builder getHeadersBuilder() {
        return headersBuilder;
    }

    public Param addHeader(String key, String value) {
        headersBuilder.add(key, value);
        return this;
    }

    public Param setHeader(String key, String value) {
        headersBuilder.set(key, value);
        return this;
    }

    public Param setRangeHeader(long startIndex, long endIndex) {
        if (endIndex < startIndex) endIndex = -1;
        String range = "bytes=" + startIndex + "-" + (endIndex >= 0 ? String.valueOf(endIndex) : "");
        return setHeader("RANGE", range);
    }

    public Param addQuery(String key, Object value) {
        queryParams.add(new Object[]{key, value, false});
        return this;
    }

    public Param addEncodedQuery(String key, Object value) {
        queryParams.add(new Object[]{key, value, true});
        return this;
    }

    public Param addPath(String name, Object value) {
        pathParams.put(name, String.valueOf(value));
        return this;
    }

    public <T> Param tag(Class<? super T> type, T tag) {
        tags.put(type, tag);
        return this;
    }

    public abstract Param add(String key, Object value);

    public abstract RequestBody getRequestBody();

    public String getUrl() {
        String path = url;
        for (Map.Entry<String, String> entry : pathParams.entrySet()) {
            // Path values go into the URL as they are, with no percent-encoding, unlike RxHttp's
            // addPath, which encodes them (addEncodedPath is RxHttp's unencoded form).
            path = path.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        HttpUrl httpUrl = HttpUrl.get(path);
        if (queryParams.isEmpty()) return httpUrl.toString();
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Object[] query : queryParams) {
            String value = query[1] == null ? null : String.valueOf(query[1]);
            if ((Boolean) query[2]) builder.addEncodedQueryParameter((String) query[0], value);
            else builder.addQueryParameter((String) query[0], value);
        }
        return builder.build().toString();
    }

    public IConverter getConverter() {
        Object converter = tags.get(IConverter.class);
        return converter != null ? (IConverter) converter : GsonConverter.create();
    }

    /** The body is built first: a param may add headers while building it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Request buildRequest() {
        // When no IConverter is tagged, this stub always falls back to a fresh GsonConverter,
        // whereas RxHttp falls back to the converter set globally through RxHttpPlugins.
        if (!tags.containsKey(IConverter.class)) tag(IConverter.class, GsonConverter.create());
        RequestBody body = getRequestBody();
        Request.Builder builder = new Request.Builder()
                .url(getUrl())
                .method(method.name(), body)
                .headers(headersBuilder.build());
        for (Map.Entry<Class<?>, Object> entry : tags.entrySet()) {
            builder.tag((Class) entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
