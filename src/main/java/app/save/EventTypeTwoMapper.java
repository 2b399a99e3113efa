/*
 * Stateless Function that maps an EditSaveEvent to true exactly when its state is 2, and to false
 * for any other state.
 */
package app.save;

import androidx.arch.core.util.Function;

import app.event.EditSaveEvent;

public final class EventTypeTwoMapper implements Function {
    public static final EventTypeTwoMapper INSTANCE = new EventTypeTwoMapper();

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return Boolean.valueOf(((EditSaveEvent) obj).state == 2);
    }
}
