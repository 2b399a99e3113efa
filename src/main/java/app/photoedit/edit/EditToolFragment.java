package app.photoedit.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util2.DisplayUtils;
import app.photoedit.base.BaseEditFragment;
import app.editor.core.photoedit.tab.SelectableItem;

import c.t.o;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeItemCheckableActionBinding;
import com.bravolia.module.photoedit.databinding.PeItemIconActionBinding;
import com.bravolia.module.photoedit.databinding.PeListEditToolBinding;

import e.g.a.g_2;
import e.g.a.h_2;

import g.p.c.j_2;
import g.p.c.q;

import java.util.List;

public final class EditToolFragment extends BaseEditFragment {

    /**
     * The binding is tied to the view lifecycle owner, not the fragment.
     */
    public final g.d_2 binding = new ViewBindingLazy<>(q.a(PeListEditToolBinding.class), this,
            e.i.b.e.a.b0(new g.p.b.a() {
                @Override
                public Object d() {
                    o viewLifecycleOwner = U();
                    j_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                    return viewLifecycleOwner;
                }
            }));

    public final List<SelectableItem> editActions;
    public final int selectedIndex;

    /**
     * The value stored as selectedIndex is used only as a top and bottom margin in dp.
     * ToolEditTabFragment passes 12.
     */
    public EditToolFragment(@NonNull List<SelectableItem> editActions, int selectedIndex) {
        j_2.e(editActions, "editActions");
        this.editActions = editActions;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View Y0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j_2.e(inflater, "inflater");

        PeListEditToolBinding bind = (PeListEditToolBinding) binding.getValue();
        bind.setEditActions(editActions);
        SelectableItem selectedAction = null;
        // The first pinned item becomes the selection. If none is pinned, null is set.
        for (SelectableItem action : editActions) {
            if (action.pinned) {
                selectedAction = action;
                break;
            }
        }
        bind.setSelectedAction(selectedAction);
        //代码设置topMargin和bottomMargin
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, -1);
        params.bottomMargin = params.topMargin = DisplayUtils.dpToPx(selectedIndex);
        bind.peEditActionList.setLayoutParams(params);

        // 重新注册SelectableItem：同一类型对应两种布局，由linker选择
        e.g.a.e_2 adapter = bind.peEditActionList.adapter;
        adapter.t(SelectableItem.class);
        // Array order matters: NullActionLinker returns 1 (icon layout) for items without a label
        // and 0 (checkable layout) otherwise.
        e.g.a.c_2[] delegates = new e.g.a.c_2[]{
                new ToolActionDelegate(PeItemCheckableActionBinding.class, bind.peEditActionList, U()),
                new ToolActionDelegate(PeItemIconActionBinding.class, bind.peEditActionList, U())
        };
        g_2 linker = new g_2(NullActionLinker.INSTANCE);
        for (e.g.a.c_2 delegate : delegates) {
            h_2 type = new h_2(SelectableItem.class, delegate, linker);
            adapter.e_4.d(type);
        }

        return ((PeListEditToolBinding) binding.getValue()).y;
    }
}
