/*
 * Checked exception for a failed text action, carrying only a message.
 */
package app.editor.error;

public final class TextActionException extends Exception {

    public TextActionException(String message) {
        super(message);
    }
}
