/*
 * List preference that shows the label of the selected entry in a widget area at the right of its
 * row. Every constructor installs the kn_preference_widget_value widget layout. onBindViewHolder
 * writes getEntry() into that layout's preference_value_text view on each bind.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.galnemex.screen.video.recorder.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RightEntryValueListPreference extends ListPreference {

	public RightEntryValueListPreference(@NotNull Context context) {
		// The widget layout is set in each constructor because they call different superclass
		// constructors rather than chaining to one another.
		super(context);
		setWidgetLayoutResource(R.layout.kn_preference_widget_value);
	}

	public RightEntryValueListPreference(@NotNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.kn_preference_widget_value);
	}

	public RightEntryValueListPreference(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWidgetLayoutResource(R.layout.kn_preference_widget_value);
	}

	public RightEntryValueListPreference(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
			// getEntry() is the label whose value matches the stored value, or null when none
			// matches, which leaves the text empty.
			valueTextView.setText(getEntry());
		}
	}
}
