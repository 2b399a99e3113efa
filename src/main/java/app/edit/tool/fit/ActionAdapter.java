package app.edit.tool.fit;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import c.t.o;

import app.video.module.editor.action.EditAction;
import app.ui.binding.BindingAdapter;
import app.ui.binding.BindingViewHolder;
import app.ui.binding.ItemBinder;
import app.ui.binding.ItemClickListener;

import g.p.c.j_2;

/**
 * Binds EditAction rows with the given layout and gives every row the panel click listener.
 */
public final class ActionAdapter extends BindingAdapter {

    public final ItemClickListener panelListener;

    public ActionAdapter(Class<? extends ViewDataBinding> layoutClazz,
            ItemClickListener panelListener,
            o lifecycleOwner) {
        super(lifecycleOwner, null, layoutClazz);
        this.panelListener = panelListener;
    }

    @Override
    public void a(RecyclerView.c0 holder, Object item) {
        BindingViewHolder vh = (BindingViewHolder) holder;
        // Every item must be an EditAction, or the cast throws.
        a(vh, (EditAction) item);
    }

    @Override
    public void a(BindingViewHolder holder, ItemBinder item) {
        j_2.e(holder, "holder");
        j_2.e(item, "item");
        super.a(holder, (EditAction) item);
        // Set on every bind after the base binding, so recycled rows also get the listener.
        holder.binding.setVariable(5, panelListener);
    }
}
