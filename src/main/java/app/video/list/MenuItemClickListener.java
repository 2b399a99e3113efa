package app.video.list;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.common.event.Event;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoListViewModel viewModel;
    public final CheckableVideoItem item;

    public MenuItemClickListener(VideoListViewModel viewModel, CheckableVideoItem item) {
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Reports the chosen menu item with the row whose popup it came from; RecordListFragment
        // acts on it.
        viewModel.clickEvent.setValue(new Event<>(new VideoMenuClickedMessage(menuItem.getItemId(), item)));
        return true;
    }
}
