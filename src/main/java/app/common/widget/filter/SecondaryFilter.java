package app.common.widget.filter;

import android.text.InputFilter;

import app.video.list.SurrogateCharFilter;

/**
 * Rejects input that holds surrogates or other symbols such as emoji.
 */
public final class SecondaryFilter {
    public static final InputFilter filter = SurrogateCharFilter.INSTANCE;
}
