/*
 * A f6.f_2 subclass that TelemetryClientBuilder constructs with the s_2 options cast from its
 * options argument. The constructor forwards context, looper, settings and callbacks to the base.
 * The overrides return fixed values, a Bundle built from the options, and a proxy for a connected
 * IBinder.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import e6.i_2;

import f6.s_2;

import java.util.Objects;

public final class TelemetryService extends f6.f_2 {
    public final s_2 options;

    public TelemetryService(Context context, Looper looper, f6.c_2 clientSettings, s_2 options, e6.c_2 connectionCallbacks, i_2 onConnectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.options = options;
    }

    @Override
    public final int e() {
        return 203400000;
    }

    @Override
    public final c6.d_2[] r() {
        return r6.d_2.b;
    }

    @Override
    public final Bundle t() {
        s_2 clientOptions = options;
        // A null options field throws NullPointerException here. The "api" entry is added only
        // when options.m is non-null, so the Bundle can be empty.
        Objects.requireNonNull(clientOptions);
        Bundle bundle = new Bundle();
        String apiName = clientOptions.m;
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final boolean y() {
        return true;
    }

    @Override
    public final String w() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String x() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final IInterface o(IBinder serviceBinder) {
        String descriptor;
        TelemetryServiceProxy proxy;

        if (serviceBinder == null) {
            proxy = null;
        } else {
            descriptor = "com.google.android.gms.common.internal.service.IClientTelemetryService";

            // queryLocalInterface looks up an interface attached under the same descriptor that
            // w() returns. A TelemetryServiceProxy found there is reused; anything else, including
            // null, gets a new proxy around the binder.
            IInterface iInterface = serviceBinder.queryLocalInterface(descriptor);
            if (iInterface instanceof TelemetryServiceProxy) {
                proxy = (TelemetryServiceProxy) iInterface;
            } else {
                proxy = new TelemetryServiceProxy(serviceBinder);
            }
        }
        return proxy;
    }
}
