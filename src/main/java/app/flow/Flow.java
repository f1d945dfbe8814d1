/*
 * Declares a source that hands its values to a collector, with a Kotlin continuation for the call.
 */
package app.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Flow<T> {
    public Object collect(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation);
}
