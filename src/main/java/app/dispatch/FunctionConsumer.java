/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so a lambda can be passed where a
 * consumer is expected. accept hands each item it receives to block and ignores the function's
 * return value. The variant fixed at construction picks a switch branch, but every branch, cases 0
 * to 8 and default alike, runs the same code. Any int therefore gives the same behaviour, and
 * adding a variant means adding one more identical case or relying on default.
 */
package app.dispatch;

public final class FunctionConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final kotlin.jvm.functions.Function1 block;
    /**
     * Read only by the switch in accept; it changes no outcome.
     */
    public final int variant;

    public FunctionConsumer(kotlin.jvm.functions.Function1 block, int variant) {
        this.variant = variant;
        this.block = block;
    }

    @Override
    public final void accept(Object obj) {
        switch (variant) {
            case 0: {
                kotlin.jvm.functions.Function1 block = this.block;
                // Throws if block was null, before anything is invoked. Because block is final, a
                // null block then fails on every item.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 4: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 5: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 6: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            default: {
                kotlin.jvm.functions.Function1 block = this.block;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$tmp0");
                block.invoke(obj);
                return;
            }
        }
    }
}
