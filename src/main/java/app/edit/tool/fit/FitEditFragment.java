package app.edit.tool.fit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.video.module.editor.action.EditAction;
import app.edit.tool.base.BaseEditFragment;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.videoedit.databinding.VeFragmentFitEditBinding;
import com.bravolia.module.videoedit.databinding.VeItemActionBinding;
import com.bravolia.module.videoedit.databinding.VeItemCheckableActionBinding;

import e.g.a.c_2;
import e.g.a.e_2;
import e.g.a.g_2;
import e.g.a.h_2;

import g.p.c.j_2;
import g.p.c.q;

import java.util.List;

/**
 * Lists the given edit actions and marks the first selected one.
 */
public final class FitEditFragment extends BaseEditFragment {
    public final List<EditAction> editActions;
    public final g.d_2 binding =
            new ViewBindingLazy<>(
                    q.a(VeFragmentFitEditBinding.class), this, e.i.b.e.a.b0(() -> U()));

    public FitEditFragment(List<EditAction> editActions) {
        j_2.e(editActions, "editActions");
        this.editActions = editActions;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        j_2.e(inflater, "inflater");
        VeFragmentFitEditBinding root = (VeFragmentFitEditBinding) binding.getValue();
        root.setItems(editActions);
        // Only the first selected action counts; if none is selected, the selection stays null.
        EditAction selectItem = null;
        for (EditAction editAction : editActions) {
            if (editAction.selected) {
                selectItem = editAction;
                break;
            }
        }
        root.setSelectedItem(selectItem);

        e_2 adapter = root.veEditActionList.adapter;
        adapter.t(EditAction.class);

        // Order matters: ActionLinker returns 0 for grouped actions and 1 for ungrouped ones, so
        // the checkable layout must come first.
        c_2[] delegates = {
                new ActionAdapter(VeItemCheckableActionBinding.class, root.veEditActionList, U()),
                new ActionAdapter(VeItemActionBinding.class, root.veEditActionList, U())
        };

        Class<EditAction> clazz = EditAction.class;
        g_2 typeLinker = new g_2(ActionLinker.instance);

        for (c_2 delegate : delegates) {
            // One registration per delegate, all for EditAction and all sharing one linker, which
            // picks the delegate for each item.
            adapter.e_4.d(new h_2<>(clazz, delegate, typeLinker));
        }

        return ((VeFragmentFitEditBinding) binding.getValue()).getRoot();
    }
}
