/*
 * Maps a selected-count event to whether anything is selected; a null event or null content counts
 * as 0, so the result is true only for a count above zero.
 */
package app.video.list;

import androidx.arch.core.util.Function;

import app.common.event.Event;

public final class HasSelectionFunction implements Function<Event<Integer>, Boolean> {
    public static final HasSelectionFunction INSTANCE = new HasSelectionFunction();

    @Override
    public final Boolean apply(Event<Integer> it) {
        Integer content;
        int count;
        if (it != null && (content = (Integer) it.content) != null) {
            count = content;
        } else {
            count = 0;
        }
        return count > 0;
    }
}
