/*
 * Binds one FAQ card: the question and joined answers as text, and the answer's visibility and the
 * icon's rotation driven by the entry's expanded LiveData. Card clicks go to the click handler.
 * setVariable and the LiveData observer each set a dirty bit, and the base class later calls
 * executeBindings, which uses the bit mask to decide which views to touch. The expanded LiveData
 * is re-registered on every pass that touches the entry, so after a new entry is set the observer
 * follows that entry's LiveData.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnemex.screen.video.recorder.R;

import app.common.CommonUtilsKt;
import app.util3.Joiner;

public class ItemFaqBindingImpl extends ItemFaqBinding implements app.ui.listener.ItemClickListener.ItemClickCallback  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guideline has no binding expression, so it is mapped by id into slot 4.
        sViewsWithIds.put(R.id.faq_guideline_start, 4);
    }
    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView mboundView0;
    /**
     * Click listener for the card root, created once and attached on a full rebind.
     */
    public final android.view.View.OnClickListener mCallback2;

    public ItemFaqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable: local id 0 is the entry's expanded LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.faqAnswer.setTag(null);
        this.faqExpandIcon.setTag(null);
        this.faqQuestion.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Clicks come back through onItemClick, which ignores the type because this binding has
        // only one click callback.
        mCallback2 = new app.ui.listener.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full rebind, which covers the texts, the expanded state and the click
                // listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the click handler (flag 0x4) and id 2 is the entry (flag 0x2).
        // executeBindings never tests 0x4, because the handler is only read when a click happens.
        if (5 == variableId) {
            this.mClickHandler = (app.ui.binding.ItemClickListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (2 == variableId) {
            this.mFaq = (app.faq.QuestionItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onExpandedChanged(fieldId);
        }
        return false;
    }
    public final boolean onExpandedChanged(int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks only the expanded state, so the next pass redoes visibility and
                    // rotation (0x1 & 0xb) but skips the texts (0x1 & 0xa = 0).
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int type, android.view.View view_) {
        // Both values are read at click time, so a handler or entry set after binding is still
        // used; with no handler the click is dropped.
        final app.faq.QuestionItem faqCallbackItem = mFaq;
        final app.ui.binding.ItemClickListener clickHandlerCallback = mClickHandler;
        if (clickHandlerCallback != null) {
                clickHandlerCallback.onItemClick(view_, faqCallbackItem);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String faqGetAnswers = null;
        float expandIconAndroidRotationBinding = 0.0f;
        app.faq.QuestionItem faq = mFaq;
        java.util.List<java.lang.String> faqAnswers = null;
        java.lang.String faqGetQuestion = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> faqExpanded = null;
        boolean faqExpandedGetValue = false;

        // 0xb = full (0x8) | faq (0x2) | faq.expanded (0x1).
        if ((dirtyFlags & 0xbL) != 0) {
            // Texts are recomputed only for a new entry or a full rebind (0xa).
            if ((dirtyFlags & 0xaL) != 0) {
                    if (faq != null) {
                        faqAnswers = faq.answers;
                        faqGetQuestion = faq.question;
                    }
                    // Answers are joined with a blank line between them, so ["Yes", "No"] becomes
                    // Yes, an empty line, then No.
                    faqGetAnswers = Joiner.join("\n\n", faqAnswers);
            }

                    faqExpanded = ((faq != null) ? faq.isExpanded : null);
                    // Moves the observer on local id 0 to the current entry's LiveData, or drops
                    // it when the entry is null. LiveData changes arrive only once a lifecycle
                    // owner is set on the binding.
                    updateLiveDataRegistration(0, faqExpanded);
                    // A null LiveData or a null value unboxes to false, so the answer is hidden
                    // and the icon stays unturned.
                    faqExpandedGetValue = androidx.databinding.ViewDataBinding.safeUnbox((faqExpanded != null) ? faqExpanded.getValue() : null);

            if ((dirtyFlags & 0xbL) != 0) {
                if(faqExpandedGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // When expanded, the icon turns 180 degrees; when collapsed, it goes back to 0.
                expandIconAndroidRotationBinding = (faqExpandedGetValue) ? (180.0f) : (0.0f);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faqAnswer, faqGetAnswers);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faqQuestion, faqGetQuestion);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            CommonUtilsKt.setVisibleOrGone(this.faqAnswer, faqExpandedGetValue);
            // Rotation is applied only when the build SDK is 11 or higher.
            if (getBuildSdkInt() >= 11) {

                    this.faqExpandIcon.setRotation(expandIconAndroidRotationBinding);
            }
        }
        // mCallback2 never changes, so the card's listener is set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faq.expanded
        flag 1 (0x2L): faq
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): full rebind
        flag 4 (0x10L): faq.expanded is false
        flag 5 (0x20L): faq.expanded is true
    flag mapping end*/
}
