package app.video.list;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class FileNameCharFilter implements InputFilter {

    public static final FileNameCharFilter INSTANCE = new FileNameCharFilter();

    @Override
    public final CharSequence filter(CharSequence charSequence, int i2, int i3, Spanned spanned, int i4, int i5) {
        // drops a typed character that is not allowed in a file name
        if (charSequence.length() > 0
                && StringsKt.indexOf("|\\?*<\":>+[]/'", charSequence.charAt(charSequence.length() - 1), 0, false) > -1) {
            // Only the last character of the inserted text is checked and cut off; returning null
            // keeps the input as typed.
            return charSequence.subSequence(0, charSequence.length() - 1);
        }
        return null;
    }
}
