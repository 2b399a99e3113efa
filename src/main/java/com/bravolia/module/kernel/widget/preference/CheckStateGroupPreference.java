/*
 * Keeps a group of two-state child preferences mutually exclusive and stores the selected child's
 * key as the group's own persisted string. When a CheckStatePreference child reports becoming
 * checked, onPreferenceChange passes it to syncCheckedState. That method checks only that child
 * and unchecks every other two-state child. It persists the chosen key once the group's change
 * listener accepts it. The persisted key is read into groupKey at initial-value time and
 * reapplied, without notifying, whenever the child hierarchy changes.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.TwoStatePreference;

import kotlin.jvm.internal.Intrinsics;

public final class CheckStateGroupPreference extends PreferenceCategory implements Preference.OnPreferenceChangeListener {

	public String groupKey;

	public CheckStateGroupPreference(Context context) {
		this(context, null);
	}

	public CheckStateGroupPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		if (preference instanceof CheckStatePreference && Intrinsics.areEqual(newValue, true)) {

			syncCheckedState(preference, true);
			// Returning false rejects the child's own update, since the group has already set its
			// checked state.
			return false;
		}
		return true;
	}

	public final void syncCheckedState(Preference preference, boolean notifyListener) {

		for (int index = 0, count = getPreferenceCount(); index < count; index++) {

			Preference pref = getPreference(index);
			if (pref instanceof TwoStatePreference) {

				boolean checked = Intrinsics.areEqual(pref, preference);
				TwoStatePreference twoStatePref = (TwoStatePreference) pref;
				twoStatePref.setChecked(checked);

				if (checked && notifyListener && callChangeListener(twoStatePref.getKey())) {
					persistString(twoStatePref.getKey());
				}
			}
		}
	}

	@Override
	public void notifyHierarchyChanged() {

		super.notifyHierarchyChanged();

		if (groupKey == null) {
			return;
		}

		// If no child has this key, findPreference gives null, nothing matches, and every
		// two-state child ends up unchecked.
		syncCheckedState(findPreference(groupKey), false);
	}

	@Nullable
	@Override
	public Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	public void onSetInitialValue(@Nullable Object defaultValue) {
		groupKey = getPersistedString((String) defaultValue);
	}
}
