/*
 * Pairs a Uri with a width and a height, all as plain mutable fields.
 */
package app.image.model;

import android.net.Uri;

public class UriSize {
    public Uri uri;
    public int width;
    public int height;

    public UriSize(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
