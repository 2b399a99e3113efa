/*
 * Shows save options as size, format and quality spinners and puts the larger sizes behind the
 * reward flow from RewardLayout. Each spinner gets a LockerItemSpinnerAdapter, but only the size
 * spinner has a lock start, and that start moves down the list by one for each screen-width
 * threshold reached. Picking a locked entry opens the reward dialog. Dismissing the dialog resets
 * a locked size to the first entry, while a reward redraws the lock icons. The getters turn the
 * current selections into save values.
 */
package app.photoedit.save

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon as AspectRatio
import app.util2.DisplayUtils
import ads.reward.RewardLayout
import com.bravolia.module.photoedit.databinding.PeViewEditSaveBinding
import com.mikepenz.iconics.view.IconicsImageView
import com.galnemex.screen.video.recorder.R

class ImageEditSaveView @JvmOverloads constructor(context: Context) :
    RewardLayout(context, "ImageEdit", "ad_image_edit_reward"), AdapterView.OnItemSelectedListener {
    lateinit var binding: PeViewEditSaveBinding
    /**
     * Declared above init so it is set before setupSpinner reads it, because property initializers
     * and init blocks run in source order.
     */
    private val dropdownWidth: Int = DisplayUtils.dpToPx(120f)
    override fun onDismissed() {
        with(binding.peSizeSpinner) {
            // Stops a locked size from staying selected when the reward dialog closes without a
            // reward.
            if (lockerAdapter.isLocked(selectedItemPosition)) {
                setSelection(0)
            }
        }
    }

    override fun onRewarded() {
        super.onRewarded()
        with(binding.peSizeSpinner) {
            // Rebinds the dropdown rows so each lock icon is recomputed from isLocked.
            lockerAdapter.notifyDataSetChanged()
        }
    }

    fun bindSpinnerClick(spinner: Spinner, spinnerView: ViewGroup) {
        spinnerView.setOnClickListener(SpinnerClickListener(spinner))
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pe_view_edit_save, this, true
        )
        // index of the first size that needs a reward; wider screens unlock one more size per threshold
        val screenWidth = DisplayUtils.getScreenWidth()
        // At a screen width of 2300 px only the 2048 threshold is met, so sizes from index 6 on
        // are locked; at 2560 px or wider the lock starts at index 7.
        var maxVal = 5
        val maxArray = intArrayOf(2048, 2560)
        for (max in maxArray) {
            if (screenWidth >= max) {
                maxVal += 1
            }
        }
        setupSpinner(binding.peSizeSpinner, R.array.pe_size_array, maxVal)
        bindSpinnerClick(binding.peSizeSpinner, binding.peSizeSpinnerLayout)
        setupSpinner(binding.peFormatSpinner, R.array.pe_format_array, -1)
        bindSpinnerClick(binding.peFormatSpinner, binding.peFormatSpinnerLayout)
        setupSpinner(binding.peQualitySpinner, R.array.pe_quality_array, -1)
        bindSpinnerClick(binding.peQualitySpinner, binding.peQualitySpinnerLayout)
    }

    /**
     * Unchecked cast that relies on setupSpinner giving every spinner here a
     * LockerItemSpinnerAdapter; any other adapter throws ClassCastException.
     */
    val Spinner.lockerAdapter: LockerItemSpinnerAdapter @JvmName("lockerAdapter") get() = adapter as LockerItemSpinnerAdapter

    fun getSaveFormat(): String {
        return binding.peFormatSpinner.selectedItem.toString()
    }

    fun getSaveQuality(): Int {
        // Non-numeric item text throws NumberFormatException.
        return binding.peQualitySpinner.selectedItem.toString().toInt()
    }

    fun getSaveSize(): Int {
        val position = binding.peSizeSpinner.selectedItemPosition
        val item = binding.peSizeSpinner.selectedItem.toString()
        var maxInt = 0
        // Position 0 yields 0; other items drop their last character and parse the rest, so a text
        // like "1920p" gives 1920.
        if (position > 0) {
            val substring = item.substring(0, item.length - 1)
            maxInt = substring.toInt()
        }
        return maxInt
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        (parent.adapter as? LockerItemSpinnerAdapter)?.takeIf { it.isLocked(position) }?.let {
            showRewardDialog()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    private fun setupSpinner(id: Spinner, stringId: Int, lockedMin: Int) {
        id.adapter = LockerItemSpinnerAdapter(
            context,
            stringId,
            lockedMin,
            shouldReward
        )
        id.dropDownWidth = dropdownWidth
        id.onItemSelectedListener = this
    }

    class LockerItemSpinnerAdapter(
        context: Context,
        stringId: Int,
        private var firstLockPosition: Int,
        private val lockValid: () -> Boolean
    ) :
        ArrayAdapter<CharSequence>(
            context,
            android.R.layout.simple_spinner_item,
            context.resources.getTextArray(stringId).toList()
        ) {

        fun isLocked(position: Int): Boolean {
            // An entry is locked only when locking is enabled, the position is at or past the
            // first locked one, and lockValid currently returns true.
            return firstLockPosition >= 0 && firstLockPosition <= position && lockValid()
        }

        init {
            // A lock start past the last entry turns locking off; for example, 7 with six entries
            // becomes -1.
            if (firstLockPosition >= count) {
                firstLockPosition = -1
            }
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            val view = convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.edit_item_save_spinner_dropdown, parent, false)

            view.findViewById<TextView>(android.R.id.text1)?.text = item
            view.findViewById<IconicsImageView>(R.id.edit_spinner_item_locker)?.apply {
                icon?.icon(AspectRatio.gmd_lock)
                // INVISIBLE rather than GONE keeps the icon's space, so row text stays in the same
                // place whether or not the entry is locked.
                visibility = if (isLocked(position)) View.VISIBLE else View.INVISIBLE
            }

            return view
        }
    }
}
