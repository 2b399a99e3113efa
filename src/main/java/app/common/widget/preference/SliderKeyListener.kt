package app.common.widget.preference

import android.view.KeyEvent
import android.view.View
import com.bravolia.module.kernel.widget.preference.SliderPreference

/**
 * Passes key presses on the preference row to its slider, so the value can be changed with the
 * arrow keys while seeking is enabled.
 */
class SliderKeyListener(private val preference: SliderPreference) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        if (!preference.seekEnabled &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        ) {
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            return false
        }
        val slider = preference.slider ?: return false
        return slider.onKeyDown(keyCode, event)
    }
}
