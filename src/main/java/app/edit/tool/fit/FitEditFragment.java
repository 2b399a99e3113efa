/*
 * Shows a list of fit actions. The layout receives the action list and the first action marked
 * selected, and its list adapter draws each EditAction with one of two row layouts. ActionLinker
 * picks the row: an action with a group gets the checkable layout, and an action without one gets
 * the plain layout.
 */
package app.edit.tool.fit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.videoedit.model.EditAction;
import app.edit.tool.base.BaseEditFragment;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.videoedit.databinding.VeFragmentFitEditBinding;
import com.bravolia.module.videoedit.databinding.VeItemActionBinding;
import com.bravolia.module.videoedit.databinding.VeItemCheckableActionBinding;

import com.drakeet.multitype.ItemViewDelegate;
import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class FitEditFragment extends BaseEditFragment {
    public final List<EditAction> editActions;
    public final kotlin.Lazy binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(VeFragmentFitEditBinding.class), this, kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    public FitEditFragment(List<EditAction> editActions) {
        Intrinsics.checkNotNullParameter(editActions, "editActions");
        this.editActions = editActions;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        VeFragmentFitEditBinding root = (VeFragmentFitEditBinding) binding.getValue();
        root.setItems(editActions);
        // Only the first selected action is used; if none is selected, the layout gets null.
        EditAction selectItem = null;
        for (EditAction editAction : editActions) {
            if (editAction.selected) {
                selectItem = editAction;
                break;
            }
        }
        root.setSelectedItem(selectItem);

        // The select layout owns this adapter and is also the click listener given to both row
        // adapters.
        MultiTypeAdapter adapter = root.selectLayout.adapter;

        // The order matters because ActionLinker returns an index into this array, 0 for grouped
        // actions and 1 for ungrouped ones. For example, an action whose group is null maps to
        // index 1, which is VeItemActionBinding.
        ItemViewDelegate[] delegates = {
                new ActionAdapter(VeItemCheckableActionBinding.class, root.selectLayout, getViewLifecycleOwner()),
                new ActionAdapter(VeItemActionBinding.class, root.selectLayout, getViewLifecycleOwner())
        };

        adapter.register(EditAction.class).to(delegates).withLinker(ActionLinker.instance);

        return ((VeFragmentFitEditBinding) binding.getValue()).getRoot();
    }
}
