/*
 * Builds a signed JSON POST request for rxhttp. When the body is built, `getRequestBody` refreshes
 * the shared common parameters and hashes them into a `sign` header. It then makes sure a `params`
 * entry exists and attaches the common map before the superclass serialises the body. The other
 * methods forward header, query and tag changes to the headers builder or to the single-item add
 * methods, and return this so calls can be chained. Add body parameters before the body is
 * requested, because the empty-params check runs at that point.
 */
package com.lormevan.lib_base.rxhttp.costom;

import app.main.MainApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.RequestBody;

import rxhttp.wrapper.param.JsonParam;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.Param;

public class FlowParam extends JsonParam {
    /**
     * The HTTP method is fixed to POST, so every instance sends a JSON body.
     */
    public FlowParam(String url) {
        super(url, Method.POST);
    }

    // Concatenates every key and value of the map, followed by the signing secret
    private String getSignParams(Map<String, String> commonMap) {
        // Keys and values are joined in the map's iteration order, so the result depends on that
        // order as well as on the contents. For example, {"a":"1","b":null} gives "a1b" followed
        // by the fixed suffix. A null value counts the same as an empty string.
        StringBuilder param = new StringBuilder();
        Iterator iterator = commonMap.entrySet().iterator();

        while (true) {
            if (!iterator.hasNext()) {
                param.append("SIGN_SECRET_PLACEHOLDER");
                return param.toString();
            }

            Map.Entry<String, String> en = (Map.Entry) iterator.next();
            param.append(en.getKey()).append(en.getValue() == null ? "" : en.getValue());
        }
    }

    public Param addAllEncodedQuery(String key, List values) {
        // A null list adds one query with a null value, and an empty list adds nothing. Otherwise
        // each element becomes its own query under the same key.
        if (values == null) {
            return this.addEncodedQuery(key, (Object) null);
        } else {
            Iterator iterator = values.iterator();

            while (iterator.hasNext()) {
                Object it = iterator.next();
                this.addEncodedQuery(key, it);
            }

            return this;
        }
    }

    /**
     * Each entry's key is cast to String, so a non-String key throws ClassCastException.
     */
    public Param addAllEncodedQuery(Map map) {
        Set entries = map.entrySet();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            Map.Entry it = (Map.Entry) element;
            this.addEncodedQuery((String) (it.getKey()), it.getValue());
        }

        return this;
    }

    /**
     * Both key and value are cast to String. Headers are appended, so existing values for a key
     * are kept.
     */
    public Param addAllHeader(Map map) {
        Set entries = map.entrySet();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            Map.Entry it = (Map.Entry) element;
            this.addHeader((String) (it.getKey()), (String) (it.getValue()));
        }

        return this;
    }

    public Param addAllHeader(Headers headers) {
        this.getHeadersBuilder().addAll(headers);
        return this;
    }

    public Param addAllQuery(String key, List values) {
        if (values == null) {
            return this.addQuery(key, (Object) null);
        } else {
            Iterator iterator = values.iterator();

            while (iterator.hasNext()) {
                Object it = iterator.next();
                this.addQuery(key, it);
            }

            return this;
        }
    }

    public Param addAllQuery(Map map) {
        Set entries = map.entrySet();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            Map.Entry it = (Map.Entry) element;
            this.addQuery((String) (it.getKey()), it.getValue());
        }

        return this;
    }

    /**
     * OkHttp expects the single argument in the "name: value" line form.
     */
    public Param addHeader(String key) {
        this.getHeadersBuilder().add(key);
        return this;
    }

    @Override
    public Param addHeader(String key, String value) {
        this.getHeadersBuilder().add(key, value);
        return this;
    }

    /**
     * `addUnsafeNonAscii` skips OkHttp's ASCII check on the value.
     */
    public Param addNonAsciiHeader(String key, String value) {
        this.getHeadersBuilder().addUnsafeNonAscii(key, value);
        return this;
    }


    public String getHeader(String key) {
        return this.getHeadersBuilder().get(key);
    }

    @Override
    public RequestBody getRequestBody() {
        // The common params are refreshed first, so the sign covers the same map that is sent.
        HttpParamsUtils.init(MainApplication.instance);
        // The same shared map is both hashed for the sign and sent as the "common" body entry.
        Map<String, String> common = HttpParamsUtils.commonMap;
        // `sign` stays null only if the MD5 algorithm is unavailable.
        String sign = null;
        try {
            // Sign is characters 2..21 of the MD5 hex digest of the common params
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(getSignParams(common).getBytes());
            byte[] digest = md.digest();
            // Each byte is written as two lowercase hex digits, with a leading zero below 0x10
            // (byte 0x0a gives "0a"). This makes the 16-byte digest exactly 32 characters.
            StringBuilder hexDecimalString = new StringBuilder(digest.length * 2);
            for (byte dest : digest) {
                int decimal = dest & 0xFF;
                if (decimal < 0x10)
                    hexDecimalString.append("0");
                hexDecimalString.append(Integer.toHexString(decimal));
            }
            // The 20 characters kept are the hex of digest bytes 1 to 10, so the first byte is
            // dropped.
            sign = hexDecimalString.substring(2, 22);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // These headers are appended, not set, so each call to this method adds another copy.
        this.addHeader("sign", sign);
        this.addHeader("notSign", "1");
        this.addHeader("NoEncrypt", "0");

        //检查是否有编辑参数
        if (getBodyParam() == null || getBodyParam().size() == 0) {
            this.add("params", new HashMap());
        }

        this.add("common", common);
        return super.getRequestBody();
    }

    public Param removeAllHeader(String key) {
        this.getHeadersBuilder().removeAll(key);
        return this;
    }

    /**
     * Each value replaces every existing value of its key, unlike `addAllHeader`.
     */
    public Param setAllHeader(Map map) {
        Set entries = map.entrySet();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            Map.Entry it = (Map.Entry) element;
            this.setHeader((String) (it.getKey()), (String) (it.getValue()));
        }

        return this;
    }

    @Override
    public Param setHeader(String key, String value) {
        this.getHeadersBuilder().set(key, value);
        return this;
    }

    /**
     * Removing first and then adding gives replace behaviour while still allowing non-ASCII
     * values.
     */
    public Param setNonAsciiHeader(String key, String value) {
        Headers.Builder headersBuilder = this.getHeadersBuilder();
        headersBuilder.removeAll(key);
        headersBuilder.addUnsafeNonAscii(key, value);
        return this;
    }

    public Param setRangeHeader(long rangeStart) {
        // An end of -1 is passed through for the superclass to interpret.
        return this.setRangeHeader(rangeStart, -1L);
    }

    @Override
    public Param setRangeHeader(long rangeStart, long rangeEnd) {
        return super.setRangeHeader(rangeStart, rangeEnd);
    }

    public Param tag(Object tag) {
        // The tag is stored under the Object.class key.
        return this.tag(Object.class, tag);
    }
}
