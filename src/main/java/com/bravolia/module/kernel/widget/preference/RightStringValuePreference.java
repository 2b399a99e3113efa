/*
 * Plain preference that displays a caller-supplied string at the right of its row. Like the list
 * variant, it installs the kn_preference_widget_value layout in each constructor. valueText is
 * read only in onBindViewHolder, so a new value appears after the row is rebound, which the public
 * notifyChanged allows callers to request.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.galnemex.screen.video.recorder.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RightStringValuePreference extends Preference {

	/**
	 * Null or empty hides the value view entirely instead of leaving blank space.
	 */
	public String valueText;

	public RightStringValuePreference(@NotNull Context context) {
		super(context);
		setWidgetLayoutResource(R.layout.kn_preference_widget_value);
	}

	public RightStringValuePreference(@NotNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.kn_preference_widget_value);
	}

	public RightStringValuePreference(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWidgetLayoutResource(R.layout.kn_preference_widget_value);
	}

	public RightStringValuePreference(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setWidgetLayoutResource(R.layout.kn_preference_widget_value);
	}

	@Override
	public void onBindViewHolder(@NotNull PreferenceViewHolder holder) {

		super.onBindViewHolder(holder);

		TextView valueTextView = null;
		{
			View foundView = holder.findViewById(R.id.preference_value_text);
			if (foundView instanceof TextView) {
				valueTextView = (TextView) foundView;
			}
		}
		if (valueTextView != null) {
			// Null becomes an empty string so the view never keeps text from an earlier binding of
			// a reused row.
			valueTextView.setText(valueText != null ? valueText : "");
			// Visibility is decided on each bind, so setting a non-empty valueText again shows the
			// view once more.
			valueTextView.setVisibility(TextUtils.isEmpty(valueText) ? View.GONE : View.VISIBLE);
		}
	}

    /** Public so that the settings screens can refresh the row after changing its texts. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }
}
