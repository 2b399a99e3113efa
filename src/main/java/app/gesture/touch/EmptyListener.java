package app.gesture.touch;

/**
 * 这只是一个标记接口
 */
public interface EmptyListener {
}
