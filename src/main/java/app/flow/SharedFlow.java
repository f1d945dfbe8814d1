package app.flow;

import core.Unit;

import coroutines.Continuation;

public interface SharedFlow<T> extends Flow<T> {
    /**
     * Same signature as Flow.collect; adds no new contract.
     */
    @Override
    public Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
