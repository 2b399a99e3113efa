package app.common.result;

/**
 * Outcome of a media operation: a Success with its value or a Failure with its cause.
 */
public abstract class MediaResult<T> {
    private MediaResult() {
    }

    public static final class Success<T> extends MediaResult<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends MediaResult<T> {
        public final Throwable error;

        public Failure(Throwable error) {
            this.error = error;
        }
    }
}
