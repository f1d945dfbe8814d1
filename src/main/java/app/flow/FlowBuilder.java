/*
 * Turns a two-argument block into a flow: collecting runs the block with the collector and
 * continuation, and whatever the block returns becomes the result of the collection call.
 */
package app.flow;

import core.Unit;

import coroutines.Continuation;

import functions.Function2;

public final class FlowBuilder<T> extends BaseFlow<T> {
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public FlowBuilder(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> block) {
        super();
        // The unchecked cast narrows the wildcard types so the block can be invoked with the exact
        // collector and continuation types.
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) block;
    }

    // BaseFlow's collect runs the stored block with the collector, which emits the values.
    @Override
    public Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return block.invoke(collector, continuation);
    }
}
