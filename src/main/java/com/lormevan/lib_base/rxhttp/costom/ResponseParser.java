/*
 * Parses an HTTP response into its payload. The parser wraps the requested type arguments in
 * `ResponseBean`, deserialises the body with the converter tagged on the request, and rejects
 * replies whose code fields signal failure. It returns only the bean's non-null data.
 */
package com.lormevan.lib_base.rxhttp.costom;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

import rxhttp.wrapper.exception.ParseException;

import rxhttp.wrapper.param.Param;

import rxhttp.wrapper.parse.TypeParser;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;

import rxhttp.wrapper.OkHttpCompat;

import rxhttp.wrapper.utils.LogUtil;

import rxhttp.wrapper.callback.IConverter;

public class ResponseParser<T> extends TypeParser<T> {



    public ResponseParser() {
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        Type[] types = this.types;
        // Works on a copy so the parser's own type array is never changed.
        types = Arrays.copyOf(types, types.length);
        Class rawType = ResponseBean.class;
        // Nest the type arguments from the innermost outwards: ResponseBean<A<B<C>>>
        int length = types.length;
        Type type = types[length - 1];
        // For example, types [List, User] become List<User>, then `ResponseBean<List<User>>`.
        for (int i = length - 2; -1 < i; i--) {
            type = new ParameterizedTypeImpl(types[i], type);
        }
        Type responseType = new ParameterizedTypeImpl(rawType, type);
        // HTTP-level failures are thrown here, before any conversion.
        ResponseBody body = OkHttpCompat.throwIfFail(response);
        // The body is decoded unless the request's `DATA_DECRYPT` header is exactly "false"; a
        // missing header means decode.
        boolean needDecodeResult = !"false".equals(response.request().header(Param.DATA_DECRYPT));
        LogUtil.log(response, null);
        // The converter must be attached to the request as a tag; without one, parsing fails.
        IConverter converter = response.request().tag(IConverter.class);
        if (converter == null) {
            throw new IllegalStateException("Converter Could not deserialize body as " + responseType);
        } else {
            Object result = converter.convert(body, responseType, needDecodeResult);
            if (result == null) {
                throw new IllegalStateException("Converter Could not deserialize body as " + responseType);
            } else {
                ResponseBean bean = (ResponseBean) result;
                Object data = bean.getData();
                // Failure needs both a nonzero code and an errorCode other than "0". Code 0 with
                // errorCode "5" passes, and so does code 3 with errorCode "0". The numeric code
                // becomes the exception's error code.
                if (bean.getCode() != 0 && !"0".equals(bean.getErrorCode())) {
                    throw new ParseException(String.valueOf(bean.getCode()), bean.getMsg(), response);
                } else {
                    // A successful reply with null data still throws NullPointerException.
                    Objects.requireNonNull(data);
                    return (T) data;
                }
            }
        }
    }

}
