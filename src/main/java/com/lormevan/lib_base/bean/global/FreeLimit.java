/*
 * An immutable pair of counts, long and short, fixed when the object is built.
 */
package com.lormevan.lib_base.bean.global;

public final class FreeLimit {
    private final int LongFreeNums;

    public final int getLongFreeNums() {
        return this.LongFreeNums;
    }

    private final int ShortFreeNums;

    public final int getShortFreeNums() {
        return this.ShortFreeNums;
    }

    public FreeLimit(int longFreeNums, int shortFreeNums) {
        this.LongFreeNums = longFreeNums;
        this.ShortFreeNums = shortFreeNums;
    }


}
