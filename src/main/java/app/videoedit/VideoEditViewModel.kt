package app.videoedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.common.reportWhatEvent
import app.common.util.Logger2
import app.common.util.ToastUtil
import app.videoedit.engine.ListPlaylist
import app.video.player.clip.MediaClip
import app.videoedit.engine.edit.ClipEditController
import app.videoedit.engine.render.listener.OnVideoSetListener
import app.videoedit.engine.render.timeline.Timeline
import app.videoedit.state.StateMessage
import com.bravolia.module.kernel.widget.StateView
import com.galnemex.screen.video.recorder.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VideoEditViewModel(val videoEditor: VideoEditor) : ViewModel(),
OnVideoSetListener, VideoPlayer.OnVideoStateListener, ClipEditController {
  
  private val timeline = Timeline(1)
  val progressLiveData = MutableLiveData(0f)
  val playingLiveData = MutableLiveData(false)
  val stateLiveData = MutableLiveData<Event<StateMessage>>()

  var segment: MediaClip? = null
  var lastSegment: MediaClip? = null
  var segmentList: List<MediaClip>? = null
  private var progressJob: Job? = null
  var videoPlayer: VideoPlayer? = null
  var playbackController: PlaybackController? = null
  
  override fun onRenderSurfaceCreated() {
    viewModelScope.launch {
      // load() and the LiveData write must run on the main thread. SUCCESS is posted only when a
      // player is set.
      withContext(Dispatchers.Main) {
        videoPlayer?.let {
          it.load()
          stateLiveData.value = Event(StateMessage(StateView.State.SUCCESS))
        }
      }
    }
  }
  
  override fun getTimeline(): Timeline = timeline
  

  override fun onVideoPlayStateChange(state: Int) {
    Logger2.info("XLogger", "onVideoStateChange: %s", state)
    // State 3 is playing; only then is progress polled.
    playingLiveData.value = state == 3
    if (state == 3) {
      // Cancelling the old job keeps a single poller running.
      progressJob?.cancel()
      // 启动一个自定义的循环
      progressJob = viewModelScope.launch {
        // Progress is capped at 100, so this loop ends only when the job is cancelled.
        while (isActive && (progressLiveData.value ?: 0f) <= 100f) {
          delay(50) // 每 50 毫秒更新一次进度
          // 当前进度
          val p = videoPlayer?.let { player ->
            val start = player.player.startPosition
            val current = player.player.currentPosition
            val source = player.player.source
            var total = 0
            if (source != null) {
              var duration = 0L
              // The total is the sum of end - start over the playlist clips. With no playlist it
              // is 0.
              if (source.playlist != null) {
                val playlist = source.playlist as ListPlaylist
                for (i in 0 until playlist.size()) {
                  duration += (playlist.get(i).end - playlist.get(i).start).toLong()
                }
              }
              total = duration.toInt()
            }
            Logger2.debug("XLogger", "getCurrentProgress: start %s, pos %s, dur %s", start, current, total)
            // Example: start 1000, current 3000, total 8000 gives 25. Positions before start count
            // as 0, and a total of 0 divides by 1.
            minOf((maxOf(start, current) - start) * 100.0f / if (total == 0) 1 else total, 100.0f)
          } ?: 0f
          progressLiveData.value = p
        }
      }
    } else {
      // State 6 is playback failure.
      if (state == 6) {
        reportWhatEvent("VideoEdit", "Play_Failed")
        ToastUtil.show(R.string.ve_play_video_failed)
      }
      onUpdatePlayState(state)
    }
  }
  
  override fun onVideoSelected() {
    // 20 falls into the else branch, so progress resets to 0.
    onUpdatePlayState(20)
  }
  
  override fun getSegments(): List<MediaClip> = segmentList ?: arrayListOf()
  override fun getSelected(): MediaClip? = null
  override fun playVideo() {
    playbackController?.cancelSave()
  }
  fun onUpdatePlayState(state: Int) {
    // Stops polling. State 5 pins progress to 100, state 4 keeps it, and any other state resets it
    // to 0.
    progressJob?.cancel()
    when (state) {
      5 -> progressLiveData.value = 100f
      4 -> {}
      else -> progressLiveData.value = 0f
    }
  }
  

}
