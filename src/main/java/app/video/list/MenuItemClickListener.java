package app.video.list;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoListViewModel viewModel;
    public final CheckableVideoItem item;

    public MenuItemClickListener(VideoListViewModel viewModel, CheckableVideoItem item) {
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Captures the view model and item so the shared handler knows which row's popup menu was
        // clicked.
        return VideoListViewBinder.onCreate$lambda0(viewModel, item, menuItem);
    }
}
