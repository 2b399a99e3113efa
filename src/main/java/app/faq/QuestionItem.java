package app.faq;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ItemBinder;

import c.t.e0;
import c.t.o;
import c.t.v;

import g.p.c.j_2;

import java.util.List;

public final class QuestionItem implements ItemBinder {
    public final String question;
    public final List<String> answers;
    public final v<Boolean> isExpanded;

    /**
     * When bit 4 of i2 is set the passed observable is ignored and a new one starting at false is
     * used; otherwise the observable passed in is kept.
     */
    public QuestionItem(String question, List list, v observable, int i2) {
        v expanded;
        // Bit 4 of the mask selects the default, collapsed state
        if ((i2 & 4) != 0) {
            expanded = new v<>(Boolean.FALSE);
        } else {
            expanded = observable;
        }
        // These checks run after the default is chosen, so a null observable is accepted only when
        // bit 4 is set.
        j_2.e(question, "question");
        j_2.e(list, "answers");
        j_2.e(expanded, "isExpanded");
        this.question = question;
        this.answers = list;
        this.isExpanded = expanded;
    }

    @Override // app.ui.binding.ItemBinder
    public void bind(ViewDataBinding viewBind, e0 viewModel, o lifecycleOwner) {
        j_2.e(viewBind, "viewBind");
        // The item is bound as variable id 2 of the layout.
        viewBind.z(2, this);
        viewBind.i();
    }
}
