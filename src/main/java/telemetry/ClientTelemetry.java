/*
 * Each instance is built on one shared api object made in the static block. sendTelemetry wraps a
 * request into a task and posts it as a message to the handler of the manager in this.j, then
 * returns a result field of a completion source created for that call.
 */
package telemetry;

import android.content.Context;
import android.os.Handler;

import e6.e0_2;
import e6.k;
import e6.k0_2;
import e6.o0_2;

import f6.s_2;

import java.util.Objects;

import z6.f_2;
import z6.r_2;

public final class ClientTelemetry extends d6.c_2<s_2> {

    public static final TelemetryClientBuilder clientBuilder;

    public static final d6.a_2<s_2> api;

    public final r_2 sendTelemetry(f6.r_2 request) {
        k.a_2 builder = new k.a_2<>();
        builder.c = new c6.d_2[]{r6.d_2.a};
        builder.b = false;
        builder.a = new y8.c_2(request, 2);
        k0_2 supportingTaskMethod = new k0_2(builder, builder.c, false);
        f_2<Void> taskCompletionSource = new f_2<Void>();
        e6.d_2 apiManager = this.j;
        s2.c_2 statusExceptionMapper = this.i;
        Objects.requireNonNull(apiManager);
        o0_2 taskWrapper = new o0_2<>(supportingTaskMethod, taskCompletionSource, statusExceptionMapper);
        Handler handler = apiManager.z;
        handler.sendMessage(handler.obtainMessage(4, new e0_2(taskWrapper, apiManager.u.get(), this)));
        // sendMessage only queues the message, so this returns before the task runs; the caller
        // gets field a of the same f_2 instance that was given to the wrapper.
        return taskCompletionSource.a;
    }

    static {
        d6.a_2.g_2<s_2> clientKey = new d6.a_2.g_2<>();
        clientBuilder = new TelemetryClientBuilder();
        // The builder and key are created first because the api constructor takes both.
        api = new d6.a_2<s_2>("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public ClientTelemetry(Context context) {
        super(context, null, api, s_2.n, d6.c_2.a_2.c);
    }
}
