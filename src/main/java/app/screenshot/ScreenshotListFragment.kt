/*
 * Shows the images of a media list in a grid and opens the clicked one in a full-screen viewer.
 * The list goes through a ListAdapter that hands each item, by its class, to one of two
 * BindingAdapters: image items take one cell and header items a whole row. A click that the base
 * class does not take builds an ImagePreviewView overlay and an ImageViewer over the same URI
 * list, both starting at the clicked image. Later list updates are pushed into a viewer that is
 * still showing, and leaving the view hides it.
 */
package app.screenshot

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.common.adapter.ListAdapter
import app.common.widget.viewer.ImageViewer
import app.kernel.core.common.widget.imageviewer.viewer.builder.ImageViewerConfig
import app.fileload.CheckableUriItem
import app.fileload.FileListFragment
import app.fileload.MediaItemListData
import app.service.MediaService
import app.ui.binding.BindingAdapter
import app.ui.widget.ImagePreviewView
import app.ui.widget.StickyHeaderDecoration
import com.galnemex.screen.video.recorder.databinding.ItemScreenshotHeadBinding
import com.galnemex.screen.video.recorder.databinding.ItemScreenshotImageBinding
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Page 1 of the main screen: the screenshots in a grid under date headers. A tap opens the image
 * in a full-screen viewer whose bottom bar shares, edits or deletes it; while the selection bar is
 * active a tap selects instead.
 */
class ScreenshotListFragment : FileListFragment<CheckableUriItem, PhotoGalleryViewModel>() {

    companion object {
        /**
         * Columns of the grid; a header's span equals this, so it fills exactly one row.
         */
        const val SPAN_COUNT = 4

        @JvmStatic
        fun resolveViewModel(fragment: ScreenshotListFragment): PhotoGalleryViewModel = fragment.viewModel
    }

    /**
     * The open viewer, or the last one opened; null before any image was opened.
     */
    @JvmField
    var imageViewer: ImageViewer? = null
    /**
     * Overlay of the last opened viewer, kept so updateAdapter can give it the new URI list
     * together with the viewer.
     */
    private var previewView: ImagePreviewView? = null

    /**
     * The cast only works after onViewCreated has installed the adapter; called earlier, it
     * throws.
     */
    override fun getAdapter(): ListAdapter =
        binding.filesRecyclerview.adapter as ListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A sticky observer also receives the last value posted before it subscribed; it is bound
        // to the view's lifecycle, so it stops when the view is destroyed.
        LiveEventBus.get<Any>(MediaService::class.java.name).observeSticky(viewLifecycleOwner, ImageSelectionObserver(this))

        binding.filesRecyclerview.let { view ->
            view.adapter = ListAdapter(FileListFragment.DiffCallback(), ArrayList<Any>()).apply {
                register(
                    CheckableUriItem::class.java,
                    BindingAdapter<CheckableUriItem>(viewLifecycleOwner, viewModel, ItemScreenshotImageBinding::class.java)
                )
                register(
                    StickyHeaderItem::class.java,
                    BindingAdapter<StickyHeaderItem>(viewLifecycleOwner, viewModel, ItemScreenshotHeadBinding::class.java)
                )
            }
            // Headers take a whole row, images one cell each.
            view.layoutManager = GridLayoutManager(view.context, SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // getOrNull gives null past the end, which yields span 1 instead of an
                    // exception; with 4 columns, a header at position 0 takes cells 0 to 3 and the
                    // next image starts the following row.
                    override fun getSpanSize(position: Int): Int =
                        if (getAdapter().differ.currentList.getOrNull(position) is StickyHeaderItem) SPAN_COUNT else 1
                }
            }
            // When the base class provides no selection helper, no touch listener is added.
            selectionHelper?.let { helper ->
                view.addOnItemTouchListener(helper)
            }
            // The decoration uses the same header test as the span lookup, so only rows that span
            // the whole grid stick.
            view.addItemDecoration(
                StickyHeaderDecoration(view, false,
                    { position ->
                        getAdapter().differ.currentList.getOrNull(position) is StickyHeaderItem
                    }, true, 10)
            )
        }
    }

    override fun createViewModelLazy(): Lazy<PhotoGalleryViewModel> {
        return viewModels<PhotoGalleryViewModel>()
    }

    override fun initViews() {
        binding.setChildScrollUpCallback(this)
        binding.setViewModel(viewModel)
    }

    override fun handleItemClick(clickItem: CheckableUriItem, allList: List<Any?>, mimeList: List<CheckableUriItem>): Boolean {
        // A click the base class has taken, such as a selection tap, never opens the viewer.
        if (super.handleItemClick(clickItem, allList, mimeList)) {
            return true
        }
        val uris = mimeList.map { it.uri }
        // uris keeps mimeList's order, so this index points at the clicked image in both; with
        // three images and the second clicked, index is 1 and uris[1] is that image.
        val index = mimeList.indexOf(clickItem)
        val preview = ImagePreviewView(requireContext(), null, 0, 4)
        preview.setUris(uris)
        preview.currentIndex = index
        @Suppress("UNCHECKED_CAST")
        preview.setOnDeleteEvent(UriAttachHandler(this, preview) as (Uri) -> Unit)
        preview.setOnShareEvent(UriOpenHandler(this, preview) as (Uri) -> Unit)
        preview.setOnEditEvent(UriSelectionHandler(this, preview) as (Uri) -> Unit)
        // Replaces the reference to any earlier overlay; only the newest one is refreshed by
        // updateAdapter.
        previewView = preview
        val config = ImageViewerConfig(uris, GlideImageLoader(this))
        config.startPosition = index
        config.overlayView = preview
        // Keeps the overlay's index on the image the viewer shows after each swipe.
        config.imageChangeListener = { position: Int -> preview.currentIndex = position }
        imageViewer = ImageViewer(requireContext(), config).apply { show() }
        // Returning true marks the click as handled even though the base class declined it.
        return true
    }

    /**
     * An open viewer follows the list, so a deleted image leaves it too.
     */
    override fun updateAdapter(adapter: ListAdapter, message: MediaItemListData<CheckableUriItem>) {
        super.updateAdapter(adapter, message)
        val viewer = imageViewer ?: return
        // A viewer that was dismissed is not updated; the next click builds a new one.
        if (viewer.holder.dialog.isShowing) {
            val uris = message.mimeList.map { it.uri }
            // With no images left, for example after the last one was deleted, the panel is hidden
            // instead of showing an empty viewer.
            if (uris.isEmpty()) {
                viewer.holder.panel.setShown(false)
            } else {
                previewView?.setUris(uris)
                viewer.updateImages(uris)
            }
        }
    }

    override fun onDestroyView() {
        // Hides a viewer that is still showing so it does not outlive the fragment's view; nothing
        // happens when none was opened.
        imageViewer?.holder?.panel?.setShown(false)
        super.onDestroyView()
    }
}
