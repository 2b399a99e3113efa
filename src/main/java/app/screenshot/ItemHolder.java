/*
 * Pairs the screenshot fragment with an item position so the two can be passed around as one
 * value.
 */
package app.screenshot;

public final class ItemHolder {
    public final ScreenshotListFragment fragment;
    public final int position;

    public ItemHolder(ScreenshotListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
