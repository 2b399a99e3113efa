package media.surface;

/**
 * Outcome of a capture component or codec call.
 */
public enum Result {
    OK,
    ERROR;

    /**
     * Throws IllegalStateException for ERROR, so a failure can end a try block.
     */
    public void verify() {
        if (this == ERROR) {
            throw new IllegalStateException("result: " + this);
        }
    }
}
