/*
 * Reports an error that no subscriber could take. A null error becomes a NullPointerException,
 * unknown error kinds are wrapped in UndeliverableException, and the result goes to the installed
 * errorHandler. Without a handler, or when the handler itself throws, the error is printed and
 * passed to the current thread's uncaught-exception handler.
 */
package app.rx.error;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;


import io.reactivex.rxjava3.exceptions.UndeliverableException;

public final class GlobalErrorHandler {
    public static volatile Consumer<? super Throwable> errorHandler;

    public static void reportUnhandled(Throwable error) {
        // Reads the volatile field once, so the whole call uses one handler even if another thread
        // replaces it midway.
        Consumer<? super Throwable> handler = errorHandler;

        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable. Null values are generally not allowed in 3.x operators and sources.");
        } else {
            // These kinds are passed on as they are; any other kind, e.g. an IOException, reaches
            // the handler as an UndeliverableException with the original as its cause.
            boolean isKnownNonFatal =
                    (error instanceof OnErrorNotImplementedException) ||
                            (error instanceof IllegalStateException) ||
                            (error instanceof NullPointerException) ||
                            (error instanceof IllegalArgumentException) ||
                            (error instanceof CompositeException);
            if (!isKnownNonFatal) {
                error = new UndeliverableException(error);
            }
        }

        if (handler != null) {
            try {
                handler.accept(error);
                return;
            } catch (Throwable handlerEx) {
                // A failing handler is reported on its own first; execution then falls through,
                // and the original error is reported the same way.
                handlerEx.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, handlerEx);
            }
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
}
