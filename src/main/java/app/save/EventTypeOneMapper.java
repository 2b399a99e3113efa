/*
 * Stateless Function that maps an EditSaveEvent to true exactly when its state is 1, and to false
 * for any other state.
 */
package app.save;

import androidx.arch.core.util.Function;

import app.event.EditSaveEvent;

public final class EventTypeOneMapper implements Function {
    public static final EventTypeOneMapper INSTANCE = new EventTypeOneMapper();

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return Boolean.valueOf(((EditSaveEvent) obj).state == 1);
    }
}
