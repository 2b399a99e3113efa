package app.video.list;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class FileNameCharFilter implements InputFilter {

    public static final FileNameCharFilter INSTANCE = new FileNameCharFilter();

    @Override
    public final CharSequence filter(CharSequence charSequence, int i2, int i3, Spanned spanned, int i4, int i5) {
        // drops typed or pasted characters that are not allowed in a file name
        StringBuilder kept = new StringBuilder();
        for (int k = i2; k < i3; k++) {
            char c = charSequence.charAt(k);
            if (StringsKt.indexOf("|\\?*<\":>+[]/'", c, 0, false) < 0) {
                kept.append(c);
            }
        }
        if (kept.length() != i3 - i2) {
            // Every character of the inserted text is checked and forbidden ones are cut out;
            // returning null keeps the input as typed.
            return kept;
        }
        return null;
    }
}
