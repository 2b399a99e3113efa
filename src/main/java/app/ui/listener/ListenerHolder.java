/*
 * Turns a swipe-to-refresh gesture into a callback call carrying the sourceId given at
 * construction, so one callback can tell several refresh layouts apart.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListenerHolder implements SwipeRefreshLayout.OnRefreshListener {
    public final ListenerTag callback;
    public final int sourceId;

    public ListenerHolder(ListenerTag listenerTag, int index) {
        super();
        this.callback = listenerTag;
        this.sourceId = index;
    }

    @Override
    public void onRefresh() {
        callback._internalCallbackOnRefresh(sourceId);
    }

    public interface ListenerTag {
        void _internalCallbackOnRefresh(int sourceId);
    }

}
