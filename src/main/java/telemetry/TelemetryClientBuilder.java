package telemetry;

import android.content.Context;
import android.os.Looper;

import e6.i_2;

import f6.s_2;

public final class TelemetryClientBuilder extends d6.a_2.a_3 {
    @Override
    public final d6.a_2.f_2 b(Context context, Looper looper, f6.c_2 sessionToken, Object storage, e6.c_2 signer, i_2 resultCallback) {
        // The storage argument must be an s_2; any other type throws ClassCastException here.
        return new TelemetryService(context, looper, sessionToken, (s_2) storage, signer, resultCallback);
    }
}
