/*
 * LiveData that carries `ResultData` envelopes. Code, message and method are kept as fields and
 * copied into each envelope that `post` builds. Values are published with `postValue`, so they may
 * be posted from any thread and observers receive the latest one. Call the setters before
 * `post(T)`, because it reads the stored fields.
 */
package com.lormevan.lib_base.rxhttp.costom;

import androidx.lifecycle.MutableLiveData;

public class LiveDataResult<T> extends MutableLiveData<ResultData<T>>{
    private int code = -1;
    private String msg = "default msg";
    /**
     * `post` never reads this field; it always uses its argument.
     */
    private T data;
    private String method = "default method";


    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 默认传给 success code为 0 为成功 ，
     * 需要自定义 请写重载函数
     */
    public void post(T t){
        ResultData<T> resultData = new ResultData<T>();
        resultData.setCode(code);
        resultData.setMsg(msg);
        resultData.setMethod(method);
        resultData.setData(t);
        // Both conditions must hold. With the default code of -1, `post(T)` never reports success
        // until `setCode(0)` is called.
        resultData.setSuccess (code == 0 && t != null) ;

        postValue(resultData);
    }

    /**
     * 传给 success code为 0 为成功 ，
     */
    public void post(T t,int code,String msg){
        ResultData<T> resultData = new ResultData<T>();
        resultData.setCode(code);
        resultData.setMsg(msg);
        resultData.setMethod(method);
        resultData.setData(t);
        // Only the code decides success here, so null data with code 0 still counts as success.
        // The method comes from the stored field.
        resultData.setSuccess (code == 0 );
        postValue(resultData);
    }


    public void setCode( int code) {
        this.code = code;
    }

    public void setData( T data) {
        this.data = data;
    }

    public void setMethod( String method) {
        this.method = method;
    }

    public void setMsg( String msg) {
        this.msg = msg;
    }
}
