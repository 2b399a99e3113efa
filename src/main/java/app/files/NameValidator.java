package app.files;

/**
 * Decides whether a name typed for a new file or folder may be used.
 */
public abstract class NameValidator {
    public abstract boolean isValidName(String fileName);
}
