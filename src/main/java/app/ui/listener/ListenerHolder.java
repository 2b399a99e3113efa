package app.ui.listener;

import c.c0.b.e_2;

/**
 * Lets a ListenerTag be passed where an e_2.h_2 is expected.
 */
public final class ListenerHolder implements e_2.h_2 {
    public final ListenerTag callback;

    public ListenerHolder(ListenerTag listenerTag, int index) {
        super();
        this.callback = listenerTag;
    }

    public interface ListenerTag {
    }

}
