/*
 * Shows recorded videos in a RecyclerView that mixes CheckableUriItem rows with StickyHeaderItem
 * headers. It also handles the edit, share, delete and rename menu actions that arrive through
 * viewModel.clickEvent. Rename opens a dialog that reuses one lazily inflated input view, and its
 * positive button stays disabled until RenameTextWatcher enables it. Taps that the base class does
 * not consume open MediaPreviewActivity. Event bus observers tied to viewLifecycleOwner react to
 * recorder and media service events.
 */
package app.video.list

import android.net.Uri
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.recorder.api.RecordListener
import app.fileload.CheckableUriItem
import app.fileload.FileListFragment
import app.event.MediaItem
import app.screenshot.StickyHeaderItem
import app.common.adapter.ListAdapter as ListMultiTypeAdapter
import app.ui.binding.BindingAdapter
import app.ui.widget.StickyHeaderDecoration
import app.common.event.LiveDataObserver as EventObserver
import app.common.media.MediaType
import app.service.MediaService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.galnemex.screen.video.recorder.R
import com.galnemex.screen.video.recorder.databinding.ItemRecordVideoBinding
import com.galnemex.screen.video.recorder.databinding.ItemScreenshotHeadBinding
import com.galnemex.screen.video.recorder.ui.preview.MediaPreviewActivity

class RecordListFragment : FileListFragment<CheckableVideoItem, VideoListViewModel>() {

    companion object {
        // 在该位置插入数据时，列表滚动回该位置
        const val DEFAULT_INDEX = 0

    }

    override fun getAdapter(): ListMultiTypeAdapter =
        binding.filesRecyclerview.adapter as ListMultiTypeAdapter

    /**
     * The view is inflated once, with no parent, and reused by every rename dialog. Its filters
     * limit which characters can be typed into the file name.
     */
    private val dialogViewLazy = lazy {
        layoutInflater.inflate(R.layout.dialog_edit_text, null).apply {
            findViewById<TextInputEditText>(R.id.dialog_edit_text)
                .filters = arrayOf(FileNameCharFilter.INSTANCE, SurrogateCharFilter.INSTANCE)
        }
    }
    private val dialogView by dialogViewLazy
    private val editTextLazy = lazy {
        dialogView.findViewById<EditText>(R.id.dialog_edit_text);
    }
    val dialogEditText by editTextLazy
    /**
     * This holds the watcher from the most recent dialog, so it can be taken off the shared
     * EditText before a new one is added. Without that, watchers from dismissed dialogs would pile
     * up.
     */
    private var textWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LiveEventBus.get<Any>(RecordListener::class.java.name).observe(viewLifecycleOwner, EnabledStateObserver(this))
        // observeSticky also delivers the last event posted before subscribing, so a refresh sent
        // before this view existed still arrives. The recorder events above are received only
        // after subscribing.
        LiveEventBus.get<Any>(MediaService::class.java.name).observeSticky(viewLifecycleOwner, RefreshObserver(this))

        binding.filesRecyclerview.let { view ->
            view.adapter = ListMultiTypeAdapter(FileListFragment.DiffCallback(), ArrayList<Any>()).apply {
                register(
                    CheckableUriItem::class.java,
                    BindingAdapter(
                        viewLifecycleOwner, viewModel, ItemRecordVideoBinding::class.java
                    )
                )
                register(
                    StickyHeaderItem::class.java,
                    BindingAdapter(
                        viewLifecycleOwner, viewModel, ItemScreenshotHeadBinding::class.java
                    )
                )
                // This scrolls back to the top whenever rows are inserted at position 0.
                this.registerAdapterDataObserver(ScrollObserver(view))
            }
            view.layoutManager = LinearLayoutManager(view.context)
            // The touch listener is added only when the base class provides a selection helper.
            selectionHelper?.let { helper ->
                view.addOnItemTouchListener(helper)
            }
            // The decoration treats a position as a header only if the adapter's current list
            // holds a StickyHeaderItem there. getOrNull turns out-of-range positions into false.
            view.addItemDecoration(
                StickyHeaderDecoration(view, false,
                    { position ->
                        getAdapter().differ.currentList.getOrNull(position) is StickyHeaderItem
                    }, true, 10)
            )
        }
        viewModel.clickEvent.observe(viewLifecycleOwner, EventObserver { m ->
            val clickItem = m.clickItem

            val item = m.menuId
            when (item) {
                R.id.records_edit -> {
                    viewModel.editItem(requireContext(), clickItem.uri)
                }

                R.id.records_share -> {
                    viewModel.shareUris(requireContext(), clickItem.uri)
                }

                R.id.records_delete -> {
                    viewModel.confirmDelete(requireContext(), clickItem.uri)
                }

                R.id.records_rename -> {
                    val renameFileAction = RenameFileAction(this, clickItem)
                    // A segment of "clip.mp4" gives "clip". A name with no dot gives "" because of
                    // the missing-delimiter default. A null segment also gives "".
                    val oldFileName = clickItem.uri.lastPathSegment?.substringBeforeLast('.', "") ?: ""

                    MaterialAlertDialogBuilder(requireContext()).apply {
                        setTitle(R.string.kn_rename)

                        dialogEditText.setText(oldFileName)
                        setView(dialogView)

                        setPositiveButton(
                            R.string.kn_rename,
                            RenameClickListener(renameFileAction)
                        )

                        setNegativeButton(R.string.kn_cancel, null)
                    }.create().apply dialog@{
                        (dialogView.parent as? ViewGroup)?.removeView(dialogView)
                        show()
                        // The button is looked up only after show(), since it exists only once the
                        // dialog is built. It starts disabled, and only the watcher can enable it.
                        getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                        dialogEditText.apply {
                            removeTextChangedListener(textWatcher)
                            // The watcher gets the old name and this dialog, so it can change this
                            // dialog's positive button as the text changes.
                            val temp = RenameTextWatcher(this@dialog, oldFileName)
                            addTextChangedListener(temp)
                            textWatcher = temp
                            // The done key renames only while the rename button is enabled.
                            setOnEditorActionListener(DoneActionListener { if (getButton(AlertDialog.BUTTON_POSITIVE).isEnabled) renameFileAction() })
                        }
                    }
                }

            }
        })
    }

    // 在顶部插入数据时，滚动回顶部
    class ScrollObserver(private val recyclerView: RecyclerView) :
        RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == DEFAULT_INDEX) {
                recyclerView.scrollToPosition(DEFAULT_INDEX)
            }
        }
    }

    override fun createViewModelLazy(): Lazy<VideoListViewModel> {
        return viewModels<VideoListViewModel>()
    }

    /**
     * The preview is opened only when the base class did not consume the click. Either way the
     * method returns true, marking the click as handled.
     */
    override fun handleItemClick(clickItem: CheckableVideoItem, allList: List<Any?>, mimeList: List<CheckableVideoItem>): Boolean {
        var clicked = super.handleItemClick(clickItem, allList, mimeList)
        if (!clicked) {
            val c = this.requireContext()

            MediaPreviewActivity.Companion.start(
                MediaPreviewActivity.Companion, c,
                MediaItem(uri = clickItem.uri, mimeType = MediaType.MP4), false, false, 12
            )
            clicked = true
        }
        return clicked
    }

    override fun initViews() {
        // The binding gets this fragment as the callback for scroll-up checks and gets the view
        // model for its data bindings.
        binding.setChildScrollUpCallback(this)
        binding.setViewModel(viewModel)
    }
}
