package telemetry;

import android.content.Context;
import android.os.Looper;

import e6.i_2;

import f6.s_2;

public final class TelemetryClientBuilder extends d6.a_2.a_3 {
    @Override
    public final d6.a_2.f_2 b(Context context, Looper looper, f6.c_2 clientSettings, Object options, e6.c_2 connectionCallbacks, i_2 onConnectionFailedListener) {
        // The options argument must be an s_2; any other type throws ClassCastException here.
        return new TelemetryService(context, looper, clientSettings, (s_2) options, connectionCallbacks, onConnectionFailedListener);
    }
}
