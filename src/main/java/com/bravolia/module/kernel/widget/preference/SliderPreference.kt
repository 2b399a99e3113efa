/*
 * Integer preference shown as a Material slider, with an optional text showing the value followed
 * by a suffix. The constructor reads the range, step, enabled flag, value visibility and suffix
 * from styled attributes. setCurrentValue clamps a value into [minValue, maxValue], shows it and
 * persists it. onBindViewHolder pushes the range, step and current value into the bound slider and
 * attaches the two listeners built around this preference. The starting value is the persisted
 * int, falling back to the attribute default. Non-persistent preferences keep current, min and max
 * in a SavedState parcel across recreation.
 */
package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.common.ResourceIds
import app.common.widget.preference.LayoutChangeListener
import app.common.widget.preference.SliderKeyListener
import com.google.android.material.slider.Slider
import com.galnemex.screen.video.recorder.R
import kotlin.math.abs
import kotlin.math.min

/**
 * Interactive Preference widget
 *
 */
class SliderPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
        0, defStyleRes: Int = R.style.Preference_SliderPreference) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Log tag used when the slider view cannot be found during binding.
     */
    val tag = "SliderPreference"
    var currentValue: Int = 0
    var valueSuffix = ""
    var slider: Slider? = null
    var valueView: TextView? = null
    var stepSize: Int = 0
    var maxValue: Int = 0
    var minValue: Int = 0
    var seekEnabled: Boolean = false
    var showValue: Boolean = false
    /**
     * Built once per preference and reattached on every bind, so each bound slider reports to this
     * same instance.
     */
    val sliderListener = LayoutChangeListener(this)
    val keyListener = SliderKeyListener(this)

    init {
        // Indices refer to the attributes of ResourceIds.gridIds
        val a = context.obtainStyledAttributes(attrs, ResourceIds.gridIds, defStyleAttr, defStyleRes)
        // Attribute defaults: min 0, max 100, step 0, seek enabled true, value hidden, no suffix.
        minValue = a.getInt(4, 0)
        var newMax = a.getInt(1, 100)
        // The max is raised to the min so the range never inverts; for example, min 10 with a max
        // attribute of 5 gives the range 10..10.
        if (newMax < minValue) {
            newMax = minValue
        }
        if (newMax != maxValue) {
            maxValue = newMax
            notifyChanged()
        }
        val newStep = a.getInt(5, 0)
        if (newStep != stepSize) {
            // Negative steps are made positive and capped at the span; for example, range 0..100
            // with a step of -150 gives abs 150, then min(100, 150) = 100.
            stepSize = min(maxValue - minValue, abs(newStep))
            notifyChanged()
        }
        seekEnabled = a.getBoolean(2, true)
        showValue = a.getBoolean(6, false)
        val suffix = a.getString(3)
        // A missing suffix becomes an empty string, so the shown text is just the number.
        valueSuffix = suffix ?: ""
        a.recycle()
    }

    /**
     * Sanitize a value by making sure it is within the defined range
     *
     * @param restoreValue whether the preference hierarchy should be notified of the change.
     */
    fun setCurrentValue(value: Int, restoreValue: Boolean) {
        // Clamps, then acts only on a real change; for example, in range 0..100, 120 becomes 100,
        // and if currentValue is already 100 nothing is shown, persisted or notified.
        var newValue = value
        if (newValue < minValue) {
            newValue = minValue
        }
        if (newValue > maxValue) {
            newValue = maxValue
        }
        if (newValue != currentValue) {
            currentValue = newValue
            updateValueText(newValue)
            persistInt(newValue)
            if (restoreValue) {
                notifyChanged()
            }
        }
    }

    /**
     * Set the value text.
     *
     * @param value the value to display.
     */
    fun updateValueText(value: Int) {
        // Does nothing while no value view is bound or while showValue is false; for example, 30
        // with suffix "%" shows "30%".
        valueView?.text = "${value}${valueSuffix}"
    }

    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)
        // The key listener goes on the whole row view, so key events reach it even when the slider
        // itself lacks focus.
        view.itemView.setOnKeyListener(keyListener)
        slider = view.findViewById(R.id.seekbar) as Slider
        val valueText = view.findViewById(R.id.seekbar_value) as TextView
        valueView = valueText
        if (showValue) {
            valueText.visibility = View.VISIBLE
        } else {
            valueText.visibility = View.GONE
            // Clearing the reference makes updateValueText a no-op for a hidden label.
            valueView = null
        }

        if (null == slider) {
            Log.e(tag, "SeekBar view is null in onBindViewHolder.")
            return
        }
        val seekBar = slider!!
        // Bound views can be reused, so old listeners are removed first; otherwise every rebind
        // would stack another copy of sliderListener.
        seekBar.clearOnChangeListeners()
        seekBar.addOnChangeListener(sliderListener)
        // The range is applied before the value, so currentValue, already clamped to this range,
        // fits the slider.
        seekBar.valueFrom = minValue.toFloat()
        seekBar.valueTo = maxValue.toFloat()
        if (stepSize != 0) {
            seekBar.stepSize = stepSize.toFloat()
        } else {
            // With no configured step, the slider's own step is copied back, truncated to an Int.
            stepSize = seekBar.stepSize.toInt()
        }
        val current = currentValue
        slider?.value = current.toFloat()

        // Display value
        updateValueText(currentValue)
        seekBar.isEnabled = seekBar.isEnabled
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any {
        // Reads the default value attribute as an int, or 0 when it is absent.
        return a.getInt(index, 0)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The exact class is compared, so a null state or any other state type goes unchanged to
        // the superclass.
        if (state?.javaClass != SavedState::class.java) {
            super.onRestoreInstanceState(state)
            return
        }
        val myState = state as SavedState
        super.onRestoreInstanceState(myState.superState)
        currentValue = myState.currentValue
        minValue = myState.minValue
        maxValue = myState.maxValue
        notifyChanged()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // For persistent preferences only the superclass state is returned, and min, max and
        // current are not parcelled.
        if (isPersistent) {
            // No need to save instance state since it's persistent
            return superState
        }
        val myState = SavedState(superState)
        myState.currentValue = currentValue
        myState.minValue = minValue
        myState.maxValue = maxValue
        return myState
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A missing default is treated as 0; the persisted int wins when one is stored, and
        // passing true also refreshes the hierarchy.
        val name: Int = (defaultValue ?: 0) as Int
        setCurrentValue(getPersistedInt(name), true)
    }

    class SavedState : Preference.BaseSavedState {
        var currentValue: Int = 0
        var minValue: Int = 0
        var maxValue: Int = 0

        /**
         * Fields are read in the same order writeToParcel writes them: current, min, max.
         */
        constructor(source: Parcel) : super(source) {
            currentValue = source.readInt()
            minValue = source.readInt()
            maxValue = source.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(currentValue)
            dest.writeInt(minValue)
            dest.writeInt(maxValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState? {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * Exposed as a static field because Android looks up CREATOR by that name when
             * unparcelling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }
}
