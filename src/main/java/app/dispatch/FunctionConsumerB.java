package app.dispatch;

public final class FunctionConsumerB implements wb.b_2 {

    public final qc.l_2 block;
    public final int variant;

    public FunctionConsumerB(qc.l_2 block, int variant) {
        this.variant = variant;
        this.block = block;
    }

    @Override
    public final void accept(Object obj) {
        switch (variant) {
            case 0: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 1: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 2: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 3: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 4: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 5: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 6: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            case 7: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
            default: {
                qc.l_2 block = this.block;
                s2.c_2.l(block, "$tmp0");
                block.invoke(obj);
                return;
            }
        }
    }
}
