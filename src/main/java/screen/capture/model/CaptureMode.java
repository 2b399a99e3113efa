/*
 * Trigger or purpose of a capture; isSaveMode is true only for SAVE_DOUBLE and SAVE_SHAKE.
 */
package screen.capture.model;

public enum CaptureMode {
    PREVIEW_TAP,
    PREVIEW_NOTIFICATION,
    PREVIEW_SHORTCUT,
    STITCH,
    SAVE_DOUBLE,
    SAVE_SHAKE;

    public final boolean isSaveMode() {
        return this == SAVE_DOUBLE || this == SAVE_SHAKE;
    }
}
