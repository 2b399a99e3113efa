/*
 * Accepts a file name only if it is non-empty, contains no slash, and is neither "." nor "..".
 */
package app.files;

import android.text.TextUtils;

public class FileNameValidator
        extends NameValidator {
    @Override // app.files.NameValidator
    public boolean isValidName(String fileName) {
        return !TextUtils.isEmpty(fileName) && !fileName.contains("/")
                && !fileName.equals(".") && !fileName.equals("..");
    }
}
