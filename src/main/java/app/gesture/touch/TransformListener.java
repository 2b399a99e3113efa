package app.gesture.touch;

/**
 * Transform listener
 */
public interface TransformListener {
    /**
     * 伸缩(缩放)
     *
     * @param scale  伸缩比例
     * @param focusX 伸缩中心X
     * @param focusY 伸缩中心Y
     */
    public void onScale(float scale, float
            focusX, float focusY);

    /**
     * 拖动 移动
     *
     * @param dx 移动距离 X
     * @param dy 移动距离 Y
     */
    public void onDrag(float dx, float dy);

    /**
     * 惯性滑动
     *
     * @param startX    开始X
     * @param startY    开始Y
     * @param velocityX 速度 X
     * @param velocityY 速度 Y
     */
    public void onFling(float startX, float startY, float
            velocityX, float velocityY);
}
