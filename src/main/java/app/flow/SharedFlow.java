/*
 * Declares a flow subtype that restates collect without changing its signature.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SharedFlow<T> extends Flow<T> {
    @Override
    public Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
