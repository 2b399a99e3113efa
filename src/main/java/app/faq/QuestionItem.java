/*
 * Models one expandable question with its answer lines for a data-bound list row. Expanded state
 * is a LiveData, so a layout bound to the item can observe it and toggle it. bind() places the
 * item itself into the row's binding and flushes it at once. The two-argument constructor starts
 * the item with a fresh false state.
 */
package app.faq;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ItemBinder;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuestionItem implements ItemBinder {
    public final String question;
    public final List<String> answers;
    public final MutableLiveData<Boolean> isExpanded;

    /**
     * The fourth argument is a flag mask: with that bit set, the passed observable is ignored and
     * replaced; with it clear, the observable is used as is and must not be null.
     */
    public QuestionItem(String question, List list, MutableLiveData observable, int i2) {
        MutableLiveData expanded;
        // Bit 4 of the mask selects the default, collapsed state
        if ((i2 & 4) != 0) {
            expanded = new MutableLiveData<>(Boolean.FALSE);
        } else {
            expanded = observable;
        }
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(list, "answers");
        Intrinsics.checkNotNullParameter(expanded, "isExpanded");
        this.question = question;
        this.answers = list;
        this.isExpanded = expanded;
    }

    /**
     * Starts collapsed.
     */
    public QuestionItem(String question, List list) {
        this(question, list, null, 4);
    }

    @Override // app.ui.binding.ItemBinder
    public void bind(ViewDataBinding viewBind, ViewModel viewModel, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(viewBind, "viewBind");
        // Sets the binding variable with id 2 to this item; executePendingBindings applies the
        // values now rather than on the next frame.
        viewBind.setVariable(2, this);
        viewBind.executePendingBindings();
    }
}
