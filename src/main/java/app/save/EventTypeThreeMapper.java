/*
 * Stateless Function that maps an EditSaveEvent to true exactly when its state is 3, and to false
 * for any other state.
 */
package app.save;

import androidx.arch.core.util.Function;

import app.event.EditSaveEvent;

public final class EventTypeThreeMapper implements Function {
    public static final EventTypeThreeMapper INSTANCE = new EventTypeThreeMapper();

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return Boolean.valueOf(((EditSaveEvent) obj).state == 3);
    }
}
