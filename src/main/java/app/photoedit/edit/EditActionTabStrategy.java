package app.photoedit.edit;

import androidx.annotation.NonNull;

import e.e.a.i.tab.TabItem;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 修图页面的Tab展示策略
 */
public final class EditActionTabStrategy implements e.i.b.e.b0.c_2.b_2 {
    public final List<TabItem> actions;

    /**
     * The list is stored, not copied, so tab titles follow its current contents.
     */
    public EditActionTabStrategy(List<TabItem> actions) {
        this.actions = actions;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position must be within actions, or get throws.
        tab.setText(actions.get(position).getTitle());
    }
}
