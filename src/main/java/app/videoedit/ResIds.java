/*
 * Holds five styleable attribute ids in one array, in a fixed order.
 */
package app.videoedit;

import com.galnemex.screen.video.recorder.R;

public final class ResIds {
    public static final int[] attrIds = new int[]{R.attr.midColor, R.attr.midWidth, R.attr.sideColor, R.attr.sideWidth, R.attr.text};
}
