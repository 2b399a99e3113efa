package app.util2;

/**
 * UriFromPairSecond reads Holder.value and discards it.
 */
public final class MediaUriHelper {
    public static final class Holder {
        public static int value;
    }
}
