/*
 * Checked exception for file operations that carries only a message.
 */
package app.util2;

public final class FileOperationException extends Exception {
    public FileOperationException(String msg) {
        super(msg);
    }
}
