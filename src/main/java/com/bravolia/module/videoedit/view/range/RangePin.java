package com.bravolia.module.videoedit.view.range;

/**
 * One end of a RangeView's range, as a tick index.
 */
public final class RangePin {
    public int index;

    public RangePin(int index) {
        this.index = index;
    }
}
