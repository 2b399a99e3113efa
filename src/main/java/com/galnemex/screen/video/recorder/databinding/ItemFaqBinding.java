/*
 * Declares the binding for the item_faq layout. It keeps the question, answer and expand-icon
 * views passed to its constructor, plus two bindable values: the FAQ entry and a click handler.
 * inflate passes the item_faq layout to the base class's inflateInternal with no binding
 * component.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.galnemex.screen.video.recorder.R;

import app.faq.QuestionItem;
import app.ui.binding.ItemClickListener;

public abstract class ItemFaqBinding extends ViewDataBinding {

    @NonNull
    public final TextView faqAnswer;
    @NonNull
    public final IconicsImageView faqExpandIcon;
    @NonNull
    public final TextView faqQuestion;

    /**
     * Called by the subclass when the card is clicked, with the clicked view and the current mFaq.
     */
    @Bindable
    public ItemClickListener mClickHandler;
    /**
     * Supplies the question, the answers and the expanded state; it may be null.
     */
    @Bindable
    public QuestionItem mFaq;

    public ItemFaqBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView faqAnswer, IconicsImageView faqExpandIcon, Guideline faqGuidelineStart, TextView faqQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faqAnswer = faqAnswer;
        this.faqExpandIcon = faqExpandIcon;
        this.faqQuestion = faqQuestion;
    }

    @NonNull
    public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemFaqBinding>inflateInternal(inflater, R.layout.item_faq, root, attachToRoot, null);
    }

}
