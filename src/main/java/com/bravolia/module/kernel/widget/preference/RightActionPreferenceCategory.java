/*
 * Preference category whose row shows a button beside the title, configured through three public
 * fields that take effect on the next bind. The button text is read from the first attribute of
 * ResourceIds.badgeIds at construction. onBindViewHolder copies text, visibility, enabled state
 * and click listener onto the button found in the row, so a change to the fields shows only after
 * the row is rebound.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import app.common.ResourceIds;

import com.galnemex.screen.video.recorder.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The category that has a action item at the right of the title
 */
public final class RightActionPreferenceCategory extends PreferenceCategory {

	public String actionText;
	/**
	 * Defaults to false, so the button stays disabled until this is set, even when it is visible.
	 */
	public boolean actionEnabled;
	public View.OnClickListener actionClickListener;

	public RightActionPreferenceCategory(@NotNull Context context) {
		this(context, null);
	}

	public RightActionPreferenceCategory(@NotNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RightActionPreferenceCategory(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		// The shorter constructors all end here, with Preference_Category_RightAction as the
		// default style resource.
		this(context, attrs, defStyleAttr, R.style.Preference_Category_RightAction);
	}

	public RightActionPreferenceCategory(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// The same default attribute and style are passed here, so text supplied by the style is
		// read when the XML sets none.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.badgeIds, defStyleAttr, defStyleRes);
		actionText = a.getString(0);
		a.recycle();
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		Button actionButton = null;
		{
			View foundView = holder != null ? holder.findViewById(R.id.kn_preference_action_button) : null;
			if (foundView instanceof Button) {
				actionButton = (Button) foundView;
			}
		}
		if (actionButton != null) {
			actionButton.setText(actionText != null ? actionText : "");
			actionButton.setVisibility(actionText != null && actionText.length() != 0 ? View.VISIBLE : View.GONE);
			// Enabled only while visible: null or empty text hides the button and forces it
			// disabled whatever actionEnabled holds.
			actionButton.setEnabled(actionButton.getVisibility() == View.VISIBLE && actionEnabled);
			// Set on every bind, so a null listener clears any listener from an earlier bind.
			actionButton.setOnClickListener(actionClickListener);
		}
	}

    /** Public so that the settings screens can refresh the row after changing its texts. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
