/*
 * Supplies TabLayoutMediator with each tab's title and icon, read from the TabItem at the same
 * position as the pager page.
 */
package app.photoedit.edit;

import androidx.annotation.NonNull;

import e.e.a.i.tab.TabItem;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * 修图页面的Tab展示策略
 */
public final class EditActionTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final List<TabItem> actions;

    public EditActionTabStrategy(List<TabItem> actions) {
        this.actions = actions;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Positions follow the pager adapter's pages, so actions must hold one entry per page or
        // get throws IndexOutOfBoundsException.
        tab.setText(actions.get(position).title);
        tab.setIcon(actions.get(position).icon);
    }
}
