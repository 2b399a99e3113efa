/*
 * Builds the edit-tool list page. It binds the given actions to a list layout, marks the first
 * pinned action as selected, and registers two item layouts for SelectableItem, with
 * NullActionLinker choosing one for each item. The binding is created lazily with the view
 * lifecycle owner, so all of this work happens in createContentView once the view exists.
 */
package app.photoedit.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util2.DisplayUtils;
import app.photoedit.base.BaseEditFragment;
import e.e.a.i.tab.SelectableItem;

import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeItemCheckableActionBinding;
import com.bravolia.module.photoedit.databinding.PeItemIconActionBinding;
import com.bravolia.module.photoedit.databinding.PeListEditToolBinding;

import com.drakeet.multitype.ItemViewDelegate;
import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class EditToolFragment extends BaseEditFragment {

    /**
     * The inner lazy defers getViewLifecycleOwner until the binding is first read, which here
     * happens inside createContentView.
     */
    public final kotlin.Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeListEditToolBinding.class), this,
            kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
                @Override
                public Object invoke() {
                    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                    return viewLifecycleOwner;
                }
            }));

    public final List<SelectableItem> editActions;
    public final int selectedIndex;

    public EditToolFragment(@NonNull List<SelectableItem> editActions, int selectedIndex) {
        Intrinsics.checkNotNullParameter(editActions, "editActions");
        this.editActions = editActions;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        PeListEditToolBinding bind = (PeListEditToolBinding) binding.getValue();
        bind.setItems(editActions);
        // The selection is the first action with pinned set; later pinned actions are ignored, and
        // if none is pinned the selected item is null.
        SelectableItem selectedAction = null;
        for (SelectableItem action : editActions) {
            if (action.pinned) {
                selectedAction = action;
                break;
            }
        }
        bind.setSelectedItem(selectedAction);
        //代码设置topMargin和bottomMargin
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -1);
        params.bottomMargin = params.topMargin = DisplayUtils.dpToPx(selectedIndex);
        bind.layout.setLayoutParams(params);

        // 重新注册SelectableItem：同一类型对应两种布局，由linker选择
        MultiTypeAdapter adapter = bind.layout.adapter;
        // Order matters: NullActionLinker returns 0 for the checkable layout and 1 for the icon
        // layout, so swapping these entries swaps which items get which layout.
        ItemViewDelegate[] delegates = new ItemViewDelegate[]{
                new ToolActionDelegate(PeItemCheckableActionBinding.class, bind.layout, getViewLifecycleOwner()),
                new ToolActionDelegate(PeItemIconActionBinding.class, bind.layout, getViewLifecycleOwner())
        };
        adapter.register(SelectableItem.class).to(delegates).withLinker(NullActionLinker.INSTANCE);

        // Reads the same lazy binding again, so it returns the root of the view configured above.
        return ((PeListEditToolBinding) binding.getValue()).getRoot();
    }
}
