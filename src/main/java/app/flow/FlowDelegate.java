/*
 * Wraps another state flow and forwards every collect call to it with the same collector and
 * continuation, returning its result unchanged.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class FlowDelegate<T> implements StateFlow<T>, Flow<T> {
    public final StateFlow<T> delegate;

    public FlowDelegate(StateFlow delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation) {
        return delegate.collect(flowCollector, continuation);
    }
}
