/*
 * Two-state preference row that the user can turn on but never off, since callChangeListener
 * rejects false. On bind, a checked row shows its check view, a clickable action text when one is
 * set and its summary when non-empty, and tints title and icon with the theme accent over an
 * accent background at 16% alpha. An unchecked row hides these and reverts to colorOnSurface and
 * the selectable item background. Theme colours and drawable are resolved lazily once per
 * instance, while the action text is read once during construction.
 */
package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import app.common.ResourceIds
import androidx.preference.PreferenceViewHolder
import androidx.core.content.ContextCompat
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.galnemex.screen.video.recorder.R

class CheckStatePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = R.style.Preference_CheckStatePreference
) : TwoStatePreference(context, attrs, 0, defStyleRes) {

    /**
     * Attached at the next bind, and only while the action text is visible.
     */
    var checkActionClickListener: View.OnClickListener? = null

    val accentColor by lazy {

        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorAccent, value, true)
        // The colour is read through the resolved resource id, so the theme attribute has to refer
        // to a colour resource.
        ContextCompat.getColor(context, value.resourceId)

    }

    private val checkedBackgroundColor by lazy {

        // Alpha is (0.16 * 255).toInt() = 40, so an accent of 0xFF2196F3 becomes 0x282196F3.
        Color.argb(
            (0.16 * 255).toInt(),
            Color.red(accentColor),
            Color.green(accentColor),
            Color.blue(accentColor)
        )
    }

    private val uncheckedColor by lazy {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorOnSurface, value, true)
        ContextCompat.getColor(context, value.resourceId)
    }

    private val selectableBackground by lazy {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.selectableItemBackground, value, true)
        ContextCompat.getDrawable(context, value.resourceId)
    }

    val actionText: String? = run {
        // Runs during construction, taking the first attribute of ResourceIds.buttonIds; the array
        // is recycled before returning.
        val a = context.obtainStyledAttributes(attrs, ResourceIds.buttonIds, defStyle, defStyleRes)

        //按钮文字
        val text = a.getString(0)
        a.recycle()
        text
    }

    override fun callChangeListener(newValue: Any?): Boolean {
        // Clicking a checked row proposes false and is refused here before any listener, so it
        // stays checked; setChecked(false) from code bypasses this.
        if (newValue == false) return false
        return if (super.callChangeListener(newValue)) {
            val group = parent
            // Once the own listener accepts, an OnPreferenceChangeListener parent gets the final say
            // through onPreferenceChange. Any other parent accepts.
            if (group is Preference.OnPreferenceChangeListener) {
                group.onPreferenceChange(this, newValue)
            } else {
                true
            }
        } else {
            false
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // May be null when the layout lacks the view, hence the safe call.
        val view = holder.findViewById(R.id.kn_preference_check_view)
        // Shown only while mChecked holds. The title, icon and row background below switch on the same
        // flag.
        view?.visibility = if (mChecked) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val actionTextView = holder.findViewById(R.id.kn_preference_check_action_text)
        if (actionTextView is TextView) {
            // A missing action text counts as empty, which keeps the view hidden.
            val text = actionText ?: ""
            actionTextView.text = text
            val actionVisible = mChecked && text.isNotEmpty()
            actionTextView.visibility = if (actionVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is cleared when hidden, so a reused holder keeps no stale click
            // handler.
            actionTextView.setOnClickListener(if (actionTextView.visibility == View.VISIBLE) {
                checkActionClickListener
            } else {
                null
            })
        }

        // The summary is hidden whenever the row is unchecked, even if it has text.
        holder.findViewById(android.R.id.summary)?.visibility = if (mChecked && !summary.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (mChecked) {
            (holder.findViewById(android.R.id.title) as? TextView)?.setTextColor(accentColor)
            ((holder.findViewById(android.R.id.icon) as? ImageView)?.drawable as? IconicsDrawable)?.color(IconicsColor.colorInt(accentColor))
            holder.itemView.setBackgroundColor(checkedBackgroundColor)
        } else {
            (holder.findViewById(android.R.id.title) as? TextView)?.setTextColor(uncheckedColor)
            ((holder.findViewById(android.R.id.icon) as? ImageView)?.drawable as? IconicsDrawable)?.color(IconicsColor.colorInt(uncheckedColor))
            // Resetting every styled part on the unchecked path matters because a reused holder
            // may have last shown a checked row.
            holder.itemView.background = selectableBackground
        }
    }
}
