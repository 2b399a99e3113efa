/*
 * Input filter that scans the inserted range and, on the first character whose type is SURROGATE
 * or OTHER_SYMBOL, replaces the whole insertion with an empty string. Otherwise it returns null,
 * so the text is accepted unchanged.
 */
package app.video.list;

import android.text.InputFilter;
import android.text.Spanned;

public final class SurrogateCharFilter implements InputFilter {
    public static final SurrogateCharFilter INSTANCE = new SurrogateCharFilter();

    @Override
    public final CharSequence filter(CharSequence charSequence, int i2, int i3, Spanned spanned, int i4, int i5) {
        int next;
        String result;
        for (; i2 < i3; i2 = next) {
            next = i2 + 1;
            int type = Character.getType(charSequence.charAt(i2));
            // rejects the input when it contains surrogates or other symbols such as emoji
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                result = "";
                return result;
            }
        }
        // Reached only when no character matched, which includes an empty inserted range.
        result = null;
        return result;
    }
}
