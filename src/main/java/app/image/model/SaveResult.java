/*
 * Holds the Uri of the file that ImageSaver wrote.
 */
package app.image.model;

import android.net.Uri;

public class SaveResult {
    public Uri uri;

    public SaveResult(int test, int saveType, Uri uri) {
        this.uri = uri;
    }
}
