package app.save;

import app.event.EditSaveEvent;

public final class EventTypeThreeMapper implements c.c.a.c.a {
    public static final EventTypeThreeMapper INSTANCE = new EventTypeThreeMapper();

    @Override // c.c.a.c.a
    public final Object a(Object obj) {
        // Boxes the result of testing the event's state against 3.
        return Boolean.valueOf(e.i.b.e.a.z(((EditSaveEvent) obj).state, 3));
    }
}
