/*
 * Relays a request's outcome to an optional ActivityResultHandler as a status code on the UI: 100
 * on success, -100 on failure.
 */
package video.viewmodel;

import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;

import app.ui2.ActivityResultHandler;

public final class StatusCallback implements HttpCallBack {
    public final ActivityResultHandler listener;

    public void onSuccess(Object value) {
        String data = (String) value;
        // With a null listener both outcomes do nothing.
        if (listener != null) {
            listener.postOnUi(100);
        }
    }

    public void onError(Throwable e) {
        if (listener != null) {
            listener.postOnUi(-100);
        }
    }

    public StatusCallback(ActivityResultHandler listener) {
        this.listener = listener;
    }
}
