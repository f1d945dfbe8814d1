// Stand-in for RxHttp's rxhttp.wrapper.param.Method (not served).
package rxhttp.wrapper.param;

public enum Method {
    GET, HEAD, POST, PUT, PATCH, DELETE
}
