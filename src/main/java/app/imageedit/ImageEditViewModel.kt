/*
 * Decodes an image URI into a DecodedImage for the editor and publishes loading, success and
 * failure as one-shot Event values through state. The view model registers itself as a history
 * listener on the editor's edit view, so each history change calls the inherited refreshState.
 * loadImage must be called on the main thread: it sets LOADING at once, decodes on Dispatchers.IO,
 * then stores result and posts SUCCESS, or posts FAILED on a null URI or any thrown error.
 */
package app.imageedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.component.AppComponent
import app.common.event.Event
import app.common.reportPageEvent
import app.service.ServiceLocator
import app.util2.Logger2
import app.photo.editor.graphics.model.DecodedImage
import app.photo.editor.graphics.util.BitmapUtils
import app.image.callback.ImageLoadEvent
import app.image.callback.SaveListener
import app.common.lib.edit.operation.EditOperation
import app.editor.error.TextActionException
import app.photoedit.edit.UndoRedoViewModel
import app.image.model.UriSize
import com.bravolia.module.kernel.widget.StateView
import com.bravolia.module.photoedit.widget.ImageEditView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageEditViewModel(val imageEditor: ImageEditor) :
    UndoRedoViewModel(imageEditor.getEditView()), ImageEditView.OnHistoryChangeListener {
    /**
     * Save service built through ServiceLocator and bound to the editor's lifecycle scope and
     * context; the cast assumes the builder returns a SaveListener.
     */
    @JvmField val repository =
        ServiceLocator.builder(SaveListener::class.java).apply {
            withLifecycle(imageEditor.getScope())
            withContext(imageEditor.getContext())
        }.build() as SaveListener
    /**
     * Holds the last image that decoded successfully; only loadImage writes it, and a later failed
     * load leaves the previous value in place.
     */
    var result: DecodedImage? = null
        private set
    @JvmField var saveJob: Job? = null
    val state: MutableLiveData<Event<ImageLoadEvent>> = MutableLiveData()
    val instanceId = "ievm_${System.currentTimeMillis()}"

    init {
        imageEditor.getEditView().listeners.add(this)
    }

    override fun onHistoryChanged(index: Int, handler: EditOperation?) {
        refreshState()
    }

    fun onRelease() {}

    fun loadImage(editInfo: UriSize) {
        // Set synchronously before the launch, so observers see LOADING even before the coroutine
        // starts.
        state.value = Event(ImageLoadEvent(StateView.ViewState.LOADING, null))
        viewModelScope.launch {
            val uri = editInfo.uri ?: run {
                state.value = Event(ImageLoadEvent(StateView.ViewState.FAILED, null))
                return@launch
            }
            try {
                val image = withContext(Dispatchers.IO) {
                    val appComponent: AppComponent = ServiceLocator.get(AppComponent::class.java)
                    val ctx = appComponent.applicationContext
                    val rotation = BitmapUtils.getExifRotation(ctx, uri)
                    var maxWidth = editInfo.width
                    var maxHeight = editInfo.height
                    // A 90 or 270 degree EXIF rotation swaps the bounds: apply returns the old
                    // maxHeight after its block sets maxHeight, so 1080 by 1920 becomes 1920 by
                    // 1080.
                    if (rotation == 90 || rotation == 270) {
                        //交换长宽
                        maxWidth = maxHeight.apply { maxHeight = maxWidth }
                    }
                    val decodeResult =
                        BitmapUtils.decodeSampled(ctx, uri, maxWidth, maxHeight, false)
                    val bitmap = decodeResult.bitmap
                    // A missing or recycled bitmap becomes an exception, so it takes the same
                    // FAILED path as decode errors.
                    if (bitmap == null || bitmap.isRecycled) {
                        throw TextActionException("bitmap null")
                    }
                    val width = decodeResult.width
                    DecodedImage(
                        uri = uri,
                        bitmap = bitmap,
                        width = width,
                        rotation = rotation,
                        height = decodeResult.height,
                        sampleSize = decodeResult.sampleSize,
                        mimeType = decodeResult.mimeType
                    )
                }
                // Execution is back on the view model scope's dispatcher here, so LiveData.value
                // can be set directly.
                result = image
                state.value = Event(ImageLoadEvent(StateView.ViewState.SUCCESS, image))
            } catch (t: Throwable) {
                reportPageEvent("ImageEdit", "Load_Failed_Unknown")
                Logger2.reportError2("ImageEdit", t, "load error")
                state.value = Event(ImageLoadEvent(StateView.ViewState.FAILED, null))
            }
        }
    }
}
