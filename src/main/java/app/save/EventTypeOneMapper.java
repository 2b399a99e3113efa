package app.save;

import app.event.EditSaveEvent;

public final class EventTypeOneMapper implements c.c.a.c.a {
    public static final EventTypeOneMapper INSTANCE = new EventTypeOneMapper();

    @Override // c.c.a.c.a
    public final Object a(Object obj) {
        // Boxes the result of testing the event's state against 1.
        return Boolean.valueOf(e.i.b.e.a.z(((EditSaveEvent) obj).state, 1));
    }
}
