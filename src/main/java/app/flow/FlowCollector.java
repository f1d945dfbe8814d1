/*
 * Declares the receiving side of a flow: emit takes one value and a continuation.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {
    public Object emit(T value, Continuation<? super Unit> continuation);
}
