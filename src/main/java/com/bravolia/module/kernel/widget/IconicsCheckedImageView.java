/*
 * An IconicsImageView that implements Checkable: setChecked recolours the shown drawable with one
 * of two tints read from the view's attributes, then adds state_checked to the drawable state so
 * state-based drawables can react.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.mikepenz.iconics.view.IconicsImageView;

import app.common.ResourceIds;
import app.common.widget.TintedDrawable;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;

public final class IconicsCheckedImageView extends IconicsImageView implements Checkable {

    /**
     * Writing this field directly skips the recolouring and the drawable state refresh that
     * setChecked does.
     */
    public boolean checked;
    public int checkedTint, uncheckedTint;

    public IconicsCheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.IconicsCompoundButton);
        // Without the tint attributes, both tints fall back to getIcon().getColor(), or 0 when
        // there is no icon.
        uncheckedTint = a.getColor(21, getIcon() == null ? 0 : getIcon().getColor());
        checkedTint = a.getColor(5, getIcon() == null ? 0 : getIcon().getColor());
        a.recycle();
    }

    @Override public boolean isChecked() {
        return checked;
    }

    @Override public void toggle() {
        setChecked(!checked);
    }

    @Override public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

    @Override public void setChecked(boolean checked) {
        // Setting the same value again returns early, with no recolouring or refresh.
        if (this.checked == checked) return;

        this.checked = checked;
        Drawable drawable = getDrawable();
        // A TintedDrawable is unwrapped so that the drawable inside it is the one tinted.
        if (drawable instanceof TintedDrawable) drawable = ((TintedDrawable) drawable).getDrawable();
        if (drawable instanceof IconicsDrawable) {
            IconicsDrawable iicon = (IconicsDrawable) drawable;
            int tint = checked ? checkedTint : uncheckedTint;
            iicon.color(IconicsColor.colorInt(tint));
        } else if (drawable != null && !(drawable instanceof StateListDrawable)) {
            drawable.setTint(checked ? checkedTint : uncheckedTint);
        }
        // This leads to onCreateDrawableState, which adds state_checked when the view is checked.
        refreshDrawableState();
    }

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
}
