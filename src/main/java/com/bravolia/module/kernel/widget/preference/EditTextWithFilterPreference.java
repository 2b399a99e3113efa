/*
 * Edit-text preference that exposes two shared InputFilter instances, taken from PrimaryFilter and
 * SecondaryFilter, as public final fields; construction only forwards to EditTextPreference.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import app.common.widget.filter.PrimaryFilter;
import app.common.widget.filter.SecondaryFilter;

public final class EditTextWithFilterPreference extends EditTextPreference {

	/**
	 * 文本输入时限制其输入的内容
	 */
	public final InputFilter primaryFilter = PrimaryFilter.filter;

	public final InputFilter secondaryFilter = SecondaryFilter.filter;

	public EditTextWithFilterPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
