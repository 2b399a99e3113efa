/*
 * Base view model for a media list screen: it loads items off the main thread, publishes them
 * through LiveData, and keeps drag-selection state. loadFiles launches a coroutine that runs the
 * subclass's buildLoadResult on the IO dispatcher. It then stores allList and mimeList and posts
 * loadResult, loadingState and emptyState on the main thread. queryMediaFiles scans the folders in
 * scanPaths and pairs each accepted file with a stored or repaired MediaRecord. Click, selection
 * and count methods read allList and mimeList, so they do nothing useful until a load has
 * finished.
 */
package app.fileload

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads2.AppServices
import app.common.getStringRes
import app.common.isSdkAtLeast
import app.common.isSdkBelow
import app.common.showAlertDialog
import app.common.event.Event
import app.common.media.MediaType
import app.impl.AppSettings as AppConfigServiceImpl
import app.impl.MediaServiceImpl
import app.service.ServiceLocator
import app.media.db.MediaRecord
import app.common.component.AppComponent
import app.service.AppConfigService
import app.service.MediaService
import app.util2.Logger2
import app.util2.MediaStoreUtil
import app.util2.MimeTypes
import app.util2.PermissionUtil
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.bravolia.module.photoedit.ImageEditActivity
import com.bravolia.module.videoedit.VideoEditActivity
import com.galnemex.screen.video.recorder.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

abstract class FileLoadViewModel<T : CheckableUriItem>(app: Application) : AndroidViewModel(app),
    DragSelectReceiver {

    /**
     * Set to true while a load coroutine runs, and set back to false when loadFiles turns a
     * request away.
     */
    @JvmField val loadingState = MutableLiveData<Boolean>(false)
    @JvmField val loadResult = MutableLiveData<Event<MediaItemListData<T>>>()
    val itemResult = MutableLiveData<Event<MediaItemClickData<T>>>()
    /**
     * Nullable because it takes allList?.isEmpty(), which is null when the built result carries no
     * list.
     */
    @JvmField val emptyState = MutableLiveData<Boolean?>(false)
    val selectedCount = MutableLiveData<Event<Int>>()

    /**
     * Holds mixed entries whose indices are the DragSelectReceiver positions; only
     * CheckableUriItem entries can be selected.
     */
    @JvmField var allList: List<Any>? = null
    @JvmField var mimeList: List<T>? = null
    var loadJob: Job? = null
    var loading = false
    var recording = false

    /**
     * Selection is keyed by uri, so the same uri counts once however many positions show it.
     */
    @JvmField val selectedUris = mutableSetOf<Uri>()
    @JvmField val thumbnails = HashMap<Uri, ObservableBoolean>()
    /**
     * Computed once at construction and refreshed only when loadFiles is called with
     * refreshStoragePaths.
     */
    @JvmField var scanPaths = getScanPaths()

    abstract val titleResId: Int
    abstract val mediaType: MediaType
    abstract fun buildLoadResult(previews: MutableMap<Uri, ObservableBoolean>): MediaItemListData<T>
    abstract fun buildFilteredResult(all: List<Any?>, mime: List<T>?, filtered: List<T>?): MediaItemListData<T>

    /**
     * Always includes the legacy save path; on API 30 and up it also adds the MP4 and JPEG save
     * paths, and the set collapses equal paths.
     */
    fun getScanPaths(): HashSet<String> {
        return HashSet<String>().apply {
            add((ServiceLocator.get(AppConfigService::class.java) as AppConfigServiceImpl).legacySavePath)
            if (isSdkAtLeast(30)) {
                add((ServiceLocator.get(AppConfigService::class.java) as AppConfigServiceImpl).getSavePath(MediaType.MP4.extension))
                add((ServiceLocator.get(AppConfigService::class.java) as AppConfigServiceImpl).getSavePath(MediaType.JPEG.extension))
            }
        }
    }

    /**
     * Without skipLoadingCheck, a call during a running load returns early. With it, the running
     * job is cancelled and replaced.
     */
    fun loadFiles(skipLoadingCheck: Boolean = false, refreshStoragePaths: Boolean = false) {
        if (!skipLoadingCheck) {
            if (loading) {
                loadingState.value = false
                return
            }
            if (loadJob?.isActive == true) {
                loadingState.value = false
                return
            }
        }
        if (refreshStoragePaths) {
            scanPaths = getScanPaths()
        }
        // Cancelling first means only the newest job publishes results; the new job sets loading
        // again, so a cancelled job never needs to reset it.
        loadJob?.cancel()
        loading = true
        loadJob = viewModelScope.launch {
            loadingState.value = true
            val result = withContext(Dispatchers.IO) { buildLoadResult(thumbnails) }
            allList = result.allList
            mimeList = result.mimeList
            loadResult.value = Event(result)
            loadingState.value = false
            loading = false
            // Set after loadResult, so observers receive the list before the empty flag changes.
            emptyState.value = allList?.isEmpty()
        }
    }

    fun queryMediaFiles(mimeTypes: List<String>): List<MediaRecord> {
        val mediaService = ServiceLocator.get(MediaService::class.java) as MediaServiceImpl
        val dbRecords = ServiceLocator.get(AppServices::class.java).mediaDaoService.queryByMimeTypes(mimeTypes)
        val allFiles = ArrayList<File>()
        for (path in scanPaths) {
            allFiles.addAll(File(path).listFiles()?.toList() ?: emptyList())
        }
        // Sorting first makes index 0 the most recently modified file across all scan folders.
        allFiles.sortWith(NewestFirstComparator())
        val filtered = allFiles.filterIndexed { index, file ->
            // While recording, the newest file is skipped
            if (recording && index <= 0) {
                Logger2.infoAndReport(javaClass.name, "in recording, skip " + file.path)
                return@filterIndexed false
            }
            val mime = MimeTypes.getMimeType(file)
            val context = ServiceLocator.get(AppComponent::class.java).applicationContext
            when {
                // Videos under 10240 bytes are dropped before the mime check, even if their type
                // is requested.
                MediaType.isVideo(mime) && file.length() < 10240 -> {
                    Logger2.infoAndReport(javaClass.name, "file size too small " + file.path)
                    false
                }
                // Below API 30 a matching mime type is enough; from 30 the file must also resolve
                // in MediaStore, looked up as MP4 for video and JPEG otherwise.
                mime in mimeTypes && (isSdkBelow(30) || MediaStoreUtil.findMediaUri(
                    context,
                    Uri.fromFile(file),
                    if (MediaType.isVideo(mime)) MediaType.MP4 else MediaType.JPEG
                ) != null) -> true
                else -> false
            }
        }
        return filtered.mapNotNull { file ->
            val uri = Uri.fromFile(file)
            // A probe record carrying only the uri string; indexOf finds the stored record through
            // MediaRecord equality.
            val key = MediaRecord(uri.toString(), "", 0, 0, 0, 0, "", 0)
            val dbIndex = dbRecords.indexOf(key)
            // A stored record is reused only when its duration is positive; otherwise repairMedia
            // supplies one, and null results are dropped by mapNotNull.
            if (dbIndex >= 0 && dbRecords[dbIndex].duration > 0) {
                dbRecords[dbIndex]
            } else {
                mediaService.repairMedia(uri, MimeTypes.getMimeType(file))
            }
        }
    }

    fun shareUris(context: Context, vararg uris: Uri) {
        // With no uris passed, the current selection is shared; if that is empty too, nothing
        // happens.
        val uriArray = if (uris.isEmpty()) selectedUris.toTypedArray() else uris
        if (uriArray.isEmpty()) return
        PermissionUtil.shareFiles(context, mediaType, *uriArray)
    }

    /**
     * The bounds and type checks skip stale or non-item positions; the action receives the list,
     * the position and this view model.
     */
    override fun setSelected(position: Int, selected: Boolean) {
        if (selected) {
            val list = allList
            if (list != null && position >= 0 && position < list.size && list[position] is CheckableUriItem) {
                applySelectionChange(SelectItemAction(list, position, this))
            }
        } else {
            val list = allList
            if (list != null && position >= 0 && position < list.size && list[position] is CheckableUriItem) {
                applySelectionChange(UnselectItemAction(list, position, this))
            }
        }
    }

    /**
     * The false flag marks a plain click, while emitItemFilter sends true for the same item.
     */
    fun emitItemPosition(item: T) {
        val all = allList ?: return
        val mime = mimeList ?: return
        itemResult.value = Event(MediaItemClickData(all, mime, item, false))
    }

    fun onItemLongClick(item: T): Boolean = emitItemFilter(item)

    /**
     * Returns true even before a load, so the long click counts as handled.
     */
    fun emitItemFilter(item: T): Boolean {
        val all = allList ?: return true
        val mime = mimeList ?: return true
        itemResult.value = Event(MediaItemClickData(all, mime, item, true))
        return true
    }

    override fun isIndexSelectable(position: Int): Boolean = allList?.getOrNull(position) is CheckableUriItem

    override fun isSelected(position: Int): Boolean {
        val list = allList ?: return false
        return position >= 0 && position < list.size && list[position] is CheckableUriItem &&
                (list[position] as CheckableUriItem).uri in selectedUris
    }

    /**
     * DragSelectReceiver asks for the item count as well; it is the size of allList, 0 before the
     * first load.
     */
    override fun getItemCount(): Int = allList?.size ?: 0

    /**
     * Reports a change only when the selection size moves. Example: selecting an already-selected
     * uri leaves the size at 3, so it returns false and posts no event.
     */
    fun applySelectionChange(action: () -> Unit): Boolean {
        val beforeSize = selectedUris.size
        action()
        return if (selectedUris.size == beforeSize) {
            false
        } else {
            selectedCount.value = Event(selectedUris.size)
            true
        }
    }

    /**
     * Deletion is handed to DeleteClickListener, which gets this view model, the uris and the
     * context when the dialog is built.
     */
    fun confirmDelete(context: Context, vararg uris: Uri) {
        showAlertDialog(context, getStringRes(R.string.item_delete_title), getStringRes(R.string.item_delete), DeleteClickListener(this, uris, context))
    }

    /**
     * MP4 opens the video editor; every other media type opens the image editor.
     */
    fun editItem(context: Context, uri: Uri) {
        if (mediaType == MediaType.MP4) {
            VideoEditActivity.launch(context, uri)
        } else {
            ImageEditActivity.launch(context, uri)
        }
    }

    /**
     * Arguments are swapped in compareValues, so a file modified at 200 sorts before one modified
     * at 100.
     */
    private class NewestFirstComparator : Comparator<File> {
        override fun compare(a: File, b: File): Int = compareValues(b.lastModified(), a.lastModified())
    }
}
