package app.common.widget.filter;

import android.text.InputFilter;

import app.video.list.FileNameCharFilter;

/**
 * Drops a typed character that is not allowed in a file name.
 */
public final class PrimaryFilter {
    public static final InputFilter filter = FileNameCharFilter.INSTANCE;
}
