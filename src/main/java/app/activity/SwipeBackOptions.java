/*
 * Lets a screen say whether swipe-back is on; BaseFragment returns false.
 */
package app.activity;

public interface SwipeBackOptions {
    boolean isSwipeEnabled();
}
