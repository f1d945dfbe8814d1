// Stand-in for the RxHttp class that rxhttp-compiler generates (not served): the request entry point.
// get/postJson build the stock params, create the app's FlowParam; as... parse the envelope with the
// app's ResponseParser. A call runs when subscribed, on RxJava's io scheduler.
package rxhttp.wrapper.param;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lormevan.lib_base.rxhttp.costom.FlowParam;
import com.lormevan.lib_base.rxhttp.costom.ResponseParser;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.StreamParser;

public class RxHttp {
    private final Param param;
    private OkHttpClient okClient;

    public RxHttp(Param param) {
        this.param = param;
    }

    public static RxHttp get(String url) {
        return new RxHttp(Param.get(url));
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(Param.postJson(url));
    }

    public static RxHttp create(String url) {
        return new RxHttp(new FlowParam(url));
    }

    public Param getParam() {
        return param;
    }

    public void setOkClient(OkHttpClient okClient) {
        this.okClient = okClient;
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /** A Map adds its entries; any other object adds its JSON fields. */
    public RxHttp addAll(Object params) {
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                param.add(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (params != null) {
            JsonObject fields = new Gson().toJsonTree(params).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                param.add(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    public <T> Observable<List<T>> asList(Class<T> type) {
        Type listType = new ParameterizedTypeImpl(List.class, type);
        return asParser(new ResponseParser<List<T>>(listType));
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> execute(parser)).subscribeOn(Schedulers.io());
    }

    /** Progress of a StreamParser is handed to progressConsumer on the given scheduler. */
    public <T> Observable<T> asParser(Parser<T> parser, Scheduler scheduler, Consumer<Progress> progressConsumer) {
        if (parser instanceof StreamParser) {
            ((StreamParser<T>) parser).setProgressCallback(progress -> scheduler.scheduleDirect(() -> {
                try {
                    progressConsumer.accept(progress);
                } catch (Throwable e) {
                    io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);
                }
            }));
        }
        return asParser(parser).observeOn(scheduler);
    }

    private <T> T execute(Parser<T> parser) throws IOException {
        Request request = param.buildRequest();
        OkHttpClient client = okClient != null ? okClient : RxHttpPlugins.getOkHttpClient();
        try (Response response = client.newCall(request).execute()) {
            return parser.onParse(response);
        }
    }
}
