/*
 * Shows one selectable row per entry of a string array resource, parses each entry into an integer
 * size, and reports the chosen size through saveSize. Clicking a row either selects it, which
 * updates the radio buttons and notifies onCheckChangeListener, or, for a locked row while
 * shouldReward returns true, opens the reward dialog instead. onRewarded hides the lock icons that
 * were collected while the rows were built.
 */
package app.video.save

import ads.reward.RewardLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.common.component.AppComponent
import app.service.ServiceLocator
import app.videoedit.VideoEditor
import com.bravolia.module.videoedit.VideoEditActivity
import com.galnemex.screen.video.recorder.R

internal class SaveSizeView(private val videoEditor: VideoEditor) :
    RewardLayout(videoEditor as VideoEditActivity, "VideoEdit", "ad_video_edit_reward"),
    View.OnClickListener {

    /**
     * Index into saveSizes and saveRadios of the selected row; -1 means none is selected.
     */
    private var checkIndex = -1
    private val lockedSizes = ArrayList<Int>()
    @JvmField val lockViews = ArrayList<View>()
    private val saveRadios = ArrayList<RadioButton>()
    private val saveFileSizes = ArrayList<TextView>()
    private val saveSizes = ArrayList<Int>()
    var onCheckChangeListener: CheckIndexListener? = null

    init {
        // Row index 2, the third entry, is locked; it must be added before the loop below, which
        // reads this list to decide each lock's visibility.
        lockedSizes.add(2)

        val inflater = LayoutInflater.from(context)
        val resources = ServiceLocator.get(AppComponent::class.java).applicationContext.resources
        val sizes = resources.getStringArray(R.array.ve_size_array)
        var index: Int
        sizes.forEach { text ->
            index = saveSizes.size
            val view = inflater.inflate(R.layout.ve_item_edit_save_size, this, false)
            // Drops the last character and parses the rest, so an entry such as "720p" stores 720;
            // the row's text keeps the full entry.
            saveSizes.add(text.substring(0, text.length - 1).toInt())
            // onClick reads this tag back as an Int to find the row's index.
            view.tag = index
            saveRadios.add(view.findViewById(R.id.ve_video_save_radio))
            saveFileSizes.add(view.findViewById(R.id.ve_video_file_size))
            val lock = view.findViewById<View>(R.id.ve_video_save_lock)
            lock.visibility = if (lockedSizes.contains(index)) View.VISIBLE else View.GONE
            if (lock.visibility == View.VISIBLE) {
                lockViews.add(lock)
            }
            view.setOnClickListener(this)
            view.findViewById<TextView>(R.id.ve_video_save_size).text = text
            addView(view)
        }
    }

    private fun setCheckIndex(index: Int) {
        var newCheckIndex = -1
        saveRadios.forEachIndexed { idx, radioButton ->
            radioButton.isChecked = index == idx
            if (radioButton.isChecked) {
                newCheckIndex = idx
            }
        }
        // The listener fires only when the selection actually changes, so clicking the already
        // selected row does not notify it.
        if (newCheckIndex != checkIndex) {
            checkIndex = newCheckIndex
            onCheckChangeListener?.onIndexChanged()
        }
    }

    override fun onRewarded() {
        super.onRewarded()
        lockViews.forEach {
            it.visibility = View.GONE
        }
    }

    val saveSize: Int
        get() {
            return if (checkIndex >= 0) {
                saveSizes[checkIndex]
            } else {
                -1
            }
        }

    override fun onClick(v: View) {
        val index = v.tag as Int
        if (shouldReward.invoke() && lockedSizes.contains(index)) {
            showRewardDialog()
        } else {
            setCheckIndex(index)
        }
    }

    interface CheckIndexListener {
        fun onIndexChanged()
    }
}
