/*
 * Shared int arrays: several literal arrays filled in the static initializer, and three attribute
 * arrays taken from R, one of them listed explicitly so its indices follow attribute name order.
 * Entries are identified by position, as the doc comments' index lists show, so inserting,
 * removing or reordering an entry shifts the index of every later one. Each literal array lists
 * its values in ascending order.
 */
package app.common;

import com.galnemex.screen.video.recorder.R;

public final class ResourceIds {
    public static final int[] toolbarIds;

    public static final int[] cardIds;

    public static final int[] buttonIds;

    public static final int[] tabIds;

    public static final int[] dialogIds;

    public static final int[] spinnerIds;

    public static final int[] chipIds;

    public static final int[] dividerIds;

    public static final int[] badgeIds;

    public static final int[] gridIds;

    public static final int[] sliderIds;

    /** 0 empty, 1 retry, 2 loading, 3 no network, 4 error layout (attrs.xml). */
    public static final int[] StateView = R.styleable.StateView;

    /** 0 visible count, 1 item spacing (attrs.xml). */
    public static final int[] HorizontalSelectLayout = R.styleable.HorizontalSelectLayout;

    /**
     * Iconics' IconicsCompoundButton attributes in name order, so 5 is iiv_checked_color and 21
     * iiv_unchecked_color. Not R.styleable.IconicsCompoundButton: aapt v1 orders that by
     * attribute id, which follows the library's declaration order.
     */
    public static final int[] IconicsCompoundButton = {
            R.attr.iiv_checked_animations, R.attr.iiv_checked_automirror, R.attr.iiv_checked_background_color,
            R.attr.iiv_checked_background_contour_color, R.attr.iiv_checked_background_contour_width,
            R.attr.iiv_checked_color, R.attr.iiv_checked_contour_color, R.attr.iiv_checked_contour_width,
            R.attr.iiv_checked_corner_radius, R.attr.iiv_checked_icon, R.attr.iiv_checked_padding,
            R.attr.iiv_checked_shadow_color, R.attr.iiv_checked_shadow_dx, R.attr.iiv_checked_shadow_dy,
            R.attr.iiv_checked_shadow_radius, R.attr.iiv_checked_size,
            R.attr.iiv_unchecked_animations, R.attr.iiv_unchecked_automirror, R.attr.iiv_unchecked_background_color,
            R.attr.iiv_unchecked_background_contour_color, R.attr.iiv_unchecked_background_contour_width,
            R.attr.iiv_unchecked_color, R.attr.iiv_unchecked_contour_color, R.attr.iiv_unchecked_contour_width,
            R.attr.iiv_unchecked_corner_radius, R.attr.iiv_unchecked_icon, R.attr.iiv_unchecked_padding,
            R.attr.iiv_unchecked_shadow_color, R.attr.iiv_unchecked_shadow_dx, R.attr.iiv_unchecked_shadow_dy,
            R.attr.iiv_unchecked_shadow_radius, R.attr.iiv_unchecked_size};

    static {
        // Each static final array is assigned exactly once, in this block, when the class is first
        // initialized.
        toolbarIds = new int[]{
                2130968661, 2130969362, 2130969844, 2130969873, 2130969883, 2130969886};
        cardIds = new int[]{
                2130968680, 2130969004, 2130969369, 2130969372, 2130969374, 2130969375, 2130969380,
                2130969392, 2130969393, 2130969394, 2130969406, 2130969564};
        buttonIds = new int[]{2130968612};
        tabIds = new int[]{2130968885, 2130968886, 2130968887};
        dialogIds = new int[]{2130968831, 2130969135, 2130969378, 2130969379, 2130969738, 2130969739, 2130969740};
        // Shares 2130968885 with tabIds, where that value is at index 0; here it is at index 2.
        spinnerIds = new int[]{2130968883, 2130968884, 2130968885, 2130968888};
        chipIds = new int[]{2130969741, 2130969761};
        // 32 values in two runs of 16 that step by one each: 2130969214 to 2130969229 and
        // 2130969337 to 2130969352.
        dividerIds = new int[]{
                2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
                2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229,
                2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
                2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352};
        badgeIds = new int[]{2130969693};
        // The first two values are much smaller than the rest, so they stay at indices 0 and 1
        // under ascending order.
        gridIds = new int[]{16842994, 16843062, 2130968619, 2130969405, 2130969566, 2130969720, 2130969748, 2130969949};
        sliderIds = new int[]{2130969008, 2130969027, 2130969513, 2130969603, 2130969691};
    }
}
