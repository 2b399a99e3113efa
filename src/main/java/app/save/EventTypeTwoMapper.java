package app.save;

import app.event.EditSaveEvent;

public final class EventTypeTwoMapper implements c.c.a.c.a {
    public static final EventTypeTwoMapper INSTANCE = new EventTypeTwoMapper();

    @Override // c.c.a.c.a
    public final Object a(Object obj) {
        // Boxes the result of testing the event's state against 2.
        return Boolean.valueOf(e.i.b.e.a.z(((EditSaveEvent) obj).state, 2));
    }
}
