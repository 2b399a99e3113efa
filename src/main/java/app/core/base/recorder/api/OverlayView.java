package app.core.base.recorder.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function by the overlay view in floating like layer.
 */
public interface OverlayView {
    /**
     * Visibility and touchability are set independently, so a visible overlay may still ignore
     * touches.
     */
    void setVisible(boolean visible);
    void setTouchable(boolean isTouchable);

    /**
     * @param action 请求的动画类型
     * @param onAnimatedCallback 动画播放完毕事件监听
     */
    void animate(int action, Function0<Unit> onAnimatedCallback);
}
