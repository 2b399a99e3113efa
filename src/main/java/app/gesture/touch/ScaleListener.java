package app.gesture.touch;

/**
 * Has the same scale and focus shape as TransformListener.onScale, under another method name.
 */
public interface ScaleListener {
  /**
   * 伸缩，缩放
   * @param scale 缩放比例
   * @param focusX 缩放中心
   * @param focusY 缩放中心
   */
  public void onTransform(float scale, float focusX, float focusY);
}
