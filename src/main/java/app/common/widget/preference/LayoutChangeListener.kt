package app.common.widget.preference

import com.bravolia.module.kernel.widget.preference.SliderPreference
import com.google.android.material.slider.Slider

/**
 * Takes a value the user drags to, if the preference's change listener accepts it; otherwise the
 * slider goes back to the current value.
 */
class LayoutChangeListener(private val preference: SliderPreference) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        val newValue = value.toInt()
        if (!fromUser || newValue == preference.currentValue) {
            return
        }
        if (preference.callChangeListener(newValue)) {
            preference.setCurrentValue(newValue, false)
        } else {
            slider.value = preference.currentValue.toFloat()
        }
    }
}
