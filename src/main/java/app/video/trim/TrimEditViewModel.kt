/*
 * Extracts evenly spaced thumbnails of a clip on the IO dispatcher and posts each one, wrapped in
 * an Event, to frameLiveData as soon as it is grabbed. dumpVideoFrame starts at most one
 * extraction job at a time, and that job configures, starts, uses and finally releases the frame
 * grabber. onCleared also releases the grabber, but waits for a running job to finish first.
 */
package app.video.trim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.util2.Logger2
import app.media.thumb.FrameGrabber
import com.bravolia.module.videoedit.model.FrameItem
import app.video.player.clip.MediaClip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.min

class TrimEditViewModel : ViewModel() {

    private val frameGrabber: FrameGrabber
    private var job: Job? = null
    @JvmField val frameLiveData = MutableLiveData<Event<FrameItem>>()
    @JvmField val indexLiveData = MutableLiveData<Int>()
    @JvmField val frameCountLiveData = MutableLiveData<Int>()
    @JvmField val frameSizeLiveData = MutableLiveData<Int>()

    init {
        frameGrabber = FrameGrabber()
    }

    // called when this view model is cleared
    override fun onCleared() {
        val running = job
        if (running != null) {
            // Release is deferred until the job completes or is cancelled, so the grabber is not
            // released while the job may still be using it.
            running.invokeOnCompletion { frameGrabber.release() }
        } else {
            frameGrabber.release()
        }
    }

    fun dumpVideoFrame(clip: MediaClip?, timelineWidth: Int, unitWidth: Int) {
        clip ?: return
        val uri = clip.uri ?: return
        // One frame per unitWidth of timeline, rounded up: a width of 1000 with unitWidth 120
        // gives ceil(8.33) = 9 frames.
        val frameCount = ceil(timelineWidth / unitWidth.toFloat()).toInt()
        val frameStep = clip.length / frameCount
        // A request made while extraction is still running is dropped, not queued.
        if (job?.isActive == true) {
            return
        }
        // coroutine scope bound to this view model
        job = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                with(frameGrabber) {
                    if (!prepared) {
                        dataSource = uri.path
                        targetWidth = unitWidth
                        targetHeight = unitWidth
                        try {
                            if (isActive) {
                                prepare()
                            }
                            if (isActive) {
                                start()
                            }
                        } catch (e: Exception) {
                            // A failed prepare or start is only logged; the loop below still runs.
                            Logger2.errorWithThrowable(e, "prepare videoCapture failed")
                        }
                        for (index in 0 until frameCount) {
                            if (isActive) {
                                // Frame times step forward from the clip start and are capped at
                                // clip.endOffset.
                                val pos = min(
                                    clip.startTime + index * frameStep, clip.endOffset
                                )
                                val frame = FrameItem(pos)
                                try {
                                    frame.postValue(getFrameAtTime(frame.position.toLong(), 1))
                                } catch (e: Exception) {
                                    Logger2.errorWithThrowable(e, "dump videoCapture failed")
                                }
                                // The frame is posted even if grabbing its image failed.
                                frameLiveData.postValue(Event(frame))
                            }
                        }
                        release()
                    }
                }
            }
        }

    }
}
