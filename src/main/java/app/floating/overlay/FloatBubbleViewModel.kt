/*
 * Drives a floating bubble's timer text and blink state from a numeric record state code. Code 1
 * counts elapsed seconds once per second into timeText as mm:ss. Code 2 stops the counter and
 * flips blinkVisible every 500 ms. Any other code cancels both jobs and resets the display. Both
 * jobs run in viewModelScope, so clearing the view model ends them.
 */
package app.floating.overlay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FloatBubbleViewModel : RecordStateViewModel() {

    @JvmField
    val timeText = MutableLiveData("00:00")

    // UI 层订阅：闪烁时切换的显示状态
    @JvmField
    val blinkVisible = MutableLiveData<Boolean>()

    /**
     * Codes 1 and 2 keep this count, so a pause (2) and then a resume (1) continues from where it
     * stopped; only the reset branch zeroes it.
     */
    private var elapsedSeconds = 0L
    private var timerJob: Job? = null
    private var blinkJob: Job? = null

    override fun onErrorCode(code: Int) {
        recordState.value = code

        when (code) {
            1 -> {
                // 停止闪烁，每秒更新计时
                blinkVisible.value = true
                blinkJob?.cancel()
                timerJob?.cancel()
                // The old jobs are cancelled first, so only one ticker runs. For example, 125
                // seconds shows 02:05, and minutes are not capped, so 3600 seconds shows 60:00.
                timerJob = viewModelScope.launch {
                    while (isActive) {
                        delay(1000)
                        if (!isActive) break
                        elapsedSeconds++
                        val minutes = (elapsedSeconds / 60).toInt()
                        val seconds = (elapsedSeconds % 60).toInt()
                        timeText.postValue("%02d:%02d".format(minutes, seconds))
                    }
                }
            }

            2 -> {
                // 停止计时，开始闪烁
                blinkVisible.value = true
                timerJob?.cancel()
                blinkJob?.cancel()
                blinkJob = viewModelScope.launch {
                    while (isActive) {
                        delay(500)
                        if (!isActive) break
                        // 切换显示/隐藏，而不是修改文字
                        blinkVisible.value = blinkVisible.value?.not()
                    }
                }
            }

            else -> {
                // 其他状态，重置状态
                blinkJob?.cancel()
                timerJob?.cancel()

                blinkVisible.value = false
                timeText.value = "00:00"
                // This reset makes the next code 1 start again from 00:00.
                elapsedSeconds = 0
            }
        }
    }
}
