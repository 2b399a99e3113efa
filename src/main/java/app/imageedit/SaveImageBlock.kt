package app.imageedit

import app.image.model.DecodeRequest
import app.image.model.EncodeOptions
import app.image.processor.ImageDecoder
import app.image.processor.ImageRenderer
import app.image.processor.ImageSaver
import app.image.processor.ImageTransformer
import app.photo.editor.graphics.model.DecodedImage
import app.util2.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The save job: decodes the source again at the chosen size, applies the crop, replays the edit
 * history onto it and encodes the result into a temp file. Progress, the file's uri or the
 * failure go to the view model's repository.
 */
class SaveImageBlock(
    private val viewModel: ImageEditViewModel,
    private val quality: Int,
    private val format: String,
    private val image: DecodedImage,
    private val size: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        val editView = viewModel.imageEditor.getEditView()
        try {
            val result = withContext(Dispatchers.IO) {
                // The history and the crop refer to the bitmap shown, which was decoded with
                // image.sampleSize from a source of image.width x image.height.
                val decoded = ImageDecoder().decode(
                    DecodeRequest(image.uri, image.bitmap, size, image.sampleSize, image.scale,
                        image.rotation, image.width, image.height)
                )
                withContext(Dispatchers.Main) { repository.onSaveProgress(30) }
                val edited = ImageTransformer(editView.bitmap, editView.cropData).applyEdit(decoded)
                withContext(Dispatchers.Main) { repository.onSaveProgress(60) }
                val rendered = ImageRenderer(editView).render(edited)
                withContext(Dispatchers.Main) { repository.onSaveProgress(90) }
                // ImageSaver matches lower-case names, and the name is the temp file's extension.
                ImageSaver(EncodeOptions(quality, format.lowercase())).save(rendered)
            }
            repository.onSaveComplete(result.uri)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Logger2.reportError2("ImageEdit", t, "save error")
            repository.onSaveFailed(t)
        } finally {
            viewModel.saveJob = null
        }
    }
}
