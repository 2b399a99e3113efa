/*
 * Holds the playback state of a video edit screen and publishes it through LiveData: progress as a
 * percentage, a playing flag and one-shot state events. The class is the render, play-state and
 * playback listener, so the player controller calls back into it. Once the render surface exists,
 * it prepares the player and posts a success state. While the player reports state 3, a coroutine
 * polls the player every 50 ms for progress; any other state cancels that polling and sets
 * progress from the state code.
 */
package app.videoedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import app.common.reportWhatEvent
import app.util2.Logger2
import app.util2.ToastUtils as ToastUtil
import app.video.ListPlaylist
import app.video.PlaybackEngine
import app.video.player.clip.MediaClip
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

class VideoEditViewModel(@JvmField val videoEditor: VideoEditor) : ViewModel(),
OnVideoSetListener, VideoPlayController.PlayStateListener, PlaybackEngine.PlaybackListener {
  
  private val timeline = Timeline(1)
  @JvmField val progressLiveData = MutableLiveData(0f)
  @JvmField val playingLiveData = MutableLiveData(false)
  @JvmField val stateLiveData = MutableLiveData<Event<StateMessage>>()

  @JvmField var pendingSegment: MediaClip? = null
  @JvmField var selectedSegment: MediaClip? = null
  @JvmField var clips: List<MediaClip>? = null
  private var progressJob: Job? = null
  @JvmField var player: VideoPlayController? = null
  @JvmField var playbackController: VideoSaveTask? = null
  
  override fun onRenderSurfaceCreated() {
    viewModelScope.launch {
      // Runs on the main thread so prepare and the LiveData write happen there; with no player, no
      // success event is posted.
      withContext(Dispatchers.Main) {
        player?.let {
          it.prepare()
          stateLiveData.value = Event(StateMessage(StateView.ViewState.SUCCESS))
        }
      }
    }
  }
  
  override fun getTimeline(): Timeline = timeline

  override fun provideState(): Timeline = timeline

  override fun getMusicClip(): MediaClip? = null
  

  override fun onStateChanged(state: Int) {
    Logger2.info("XLogger", "onVideoStateChange: %s", state)
    playingLiveData.value = state == 3
    if (state == 3) {
      // The old polling job is cancelled so only one loop writes progress.
      progressJob?.cancel()
      // 启动一个自定义的循环
      progressJob = viewModelScope.launch {
        // p is capped at 100 below, so in practice the loop ends only when the job is cancelled.
        while (isActive && (progressLiveData.value ?: 0f) <= 100f) {
          delay(50) // 每 50 毫秒更新一次进度
          // 当前进度
          val p = player?.let { player ->
            val start = player.player.seekPosition
            val current = player.player.position
            val source = player.player.playlistPlayer
            var total = 0
            if (source != null) {
              // The total is the sum of endOffset minus startTime for every playlist item, and it
              // stays 0 without a playlist.
              var duration = 0L
              if (source.playlist != null) {
                val playlist = source.playlist as ListPlaylist
                for (i in 0 until playlist.size()) {
                  duration += (playlist.get(i).endOffset - playlist.get(i).startTime).toLong()
                }
              }
              total = duration.toInt()
            }
            Logger2.debug("XLogger", "getCurrentProgress: start %s, pos %s, dur %s", start, current, total)
            // Example: start 1000, current 3500, total 10000 gives 2500 * 100 / 10000 = 25. A
            // total of 0 divides by 1, and a position before start clamps to 0.
            minOf((maxOf(start, current) - start) * 100.0f / if (total == 0) 1 else total, 100.0f)
          } ?: 0f
          progressLiveData.value = p
        }
      }
    } else {
      // State 6 is reported and shown as a toast, then it resets progress like any other state.
      if (state == 6) {
        reportWhatEvent("VideoEdit", "Play_Failed")
        ToastUtil.show(R.string.ve_play_video_failed)
      }
      onUpdatePlayState(state)
    }
  }
  
  override fun onClipChanged() {}

  override fun onVideoSelected() {
    // 20 hits the else branch below, so selecting a video sets progress to 0.
    onUpdatePlayState(20)
  }
  
  override fun getSegments(): List<MediaClip> = clips ?: arrayListOf()
  override fun getSelected(): MediaClip? = null
  override fun playVideo() {
    playbackController?.cancelSave()
  }
  fun onUpdatePlayState(state: Int) {
    // Cancels polling first; 5 sets 100, 4 keeps the last value, and every other state sets 0.
    progressJob?.cancel()
    when (state) {
      5 -> progressLiveData.value = 100f
      4 -> {}
      else -> progressLiveData.value = 0f
    }
  }
  

}
