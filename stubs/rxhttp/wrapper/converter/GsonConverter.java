// Stand-in for RxHttp's rxhttp.wrapper.converter.GsonConverter (not served): the Gson IConverter.
package rxhttp.wrapper.converter;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rxhttp.wrapper.callback.IConverter;

public class GsonConverter implements IConverter {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverter create() {
        return new GsonConverter(new Gson());
    }

    @Override
    public <T> T convert(ResponseBody body, Type type, boolean needDecodeResult) throws IOException {
        try {
            // needDecodeResult is ignored here; RxHttp would first pass the text through its
            // result decoder.
            return gson.fromJson(body.string(), type);
        } catch (JsonParseException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public <T> RequestBody convert(T value) {
        return RequestBody.create(gson.toJson(value), JSON);
    }
}
