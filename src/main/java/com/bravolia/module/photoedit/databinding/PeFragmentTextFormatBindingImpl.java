/*
 * Binds a row of six checkable icons to text formatting: three alignment choices, bold, italic and
 * underline. Three LiveData in the view model (underline state, alignment and style flags) are
 * observed in local slots 0 to 2. Their changes and view-model swaps set bits in mDirtyFlags, and
 * executeBindings turns the dirty values into checked states. Taps go the other way: each icon's
 * ClickListener carries an id, and onItemClick maps that id to setAlignment, toggleStyle or an
 * underline flip on the current view model. Click listeners are attached once, on the first pass,
 * and read mViewModel at tap time.
 */
package com.bravolia.module.photoedit.databinding;

import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.ui.binding.ItemClickListener;
import e.e.a.i.s.click.ClickListener;
import app.editor.text.stroke.TextFormatViewModel;
import app.edit.callback.TextControls;
import com.bravolia.module.kernel.widget.IconicsCheckedImageView;
import com.google.android.flexbox.FlexboxLayout;

public class PeFragmentTextFormatBindingImpl extends PeFragmentTextFormatBinding implements ClickListener.ItemClickCallback {

    /**
     * The flexbox root holding the icons: mboundView1 to 3 are alignment normal, center and
     * opposite, 4 is bold, 5 italic and 6 underline, as wired in executeBindings and onItemClick.
     */
    public final FlexboxLayout mboundView0;
    public final IconicsCheckedImageView mboundView1;
    public final IconicsCheckedImageView mboundView2;
    public final IconicsCheckedImageView mboundView3;
    public final IconicsCheckedImageView mboundView4;
    public final IconicsCheckedImageView mboundView5;
    public final IconicsCheckedImageView mboundView6;
    /**
     * Field names are offset by one from their ids: mCallback0 carries id 1 and goes on
     * mboundView1, up to mCallback5 with id 6 on mboundView6.
     */
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback0;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;

    public PeFragmentTextFormatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private PeFragmentTextFormatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 for enabledData, slot 1 for alignmentData and slot 2 for
        // styleFlagsData.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (IconicsCheckedImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (IconicsCheckedImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (IconicsCheckedImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (IconicsCheckedImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (IconicsCheckedImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (IconicsCheckedImageView) bindings[6];
        this.mboundView6.setTag(null);
        root.setTag(com.galnemex.screen.video.recorder.R.id.dataBinding, this);
        this.mCallback4 = new ClickListener(this, 5);
        this.mCallback2 = new ClickListener(this, 3);
        this.mCallback0 = new ClickListener(this, 1);
        this.mCallback5 = new ClickListener(this, 6);
        this.mCallback3 = new ClickListener(this, 4);
        this.mCallback1 = new ClickListener(this, 2);
        // Runs after the callbacks are built, since the first pass attaches them to the icons.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-binding bit 0x10 is set; it is the only bit that attaches click
                // listeners, and it is part of every other mask.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }


    /**
     * Handles slot 0, which executeBindings registers to enabledData, whose value drives the
     * underline icon; only fieldId 0 marks bit 0x1 and returns true.
     */
    public final boolean onChangeViewModelUnderline(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, alignmentData; marks bit 0x2, which re-checks the three alignment icons.
     */
    public final boolean onChangeViewModelAlignment(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, styleFlagsData; marks bit 0x4, which re-checks bold and italic.
     */
    public final boolean onChangeViewModelStyle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; others return false.
        if (6 == variableId) {
            setViewModel((TextFormatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TextFormatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x1a and 0x1c, so a new view model re-reads all three
            // LiveData, but it is not 0x10, so the click listeners are not attached again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // the cast checks the type of the observed field
                MutableLiveData enabledData = (MutableLiveData) object;
                return onChangeViewModelUnderline(fieldId);
            case 1 :
                MutableLiveData alignmentData = (MutableLiveData) object;
                return onChangeViewModelAlignment(fieldId);
            case 2 :
                MutableLiveData styleFlagsData = (MutableLiveData) object;
                return onChangeViewModelStyle(fieldId);
        }
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means bits set while views are being updated
            // start a new pass instead of vanishing.
            mDirtyFlags = 0;
        }
        boolean viewModelUnderlineGetValueBoolean = false;
        boolean viewModelStyleGetValueInt18FlagBold = false;
        boolean viewModelAlignmentGetValueAlignmentAlignNormal = false;
        boolean viewModelAlignmentGetValueAlignmentAlignOpposite = false;
        int viewModelStyleGetValueInt = 0;
        Layout.Alignment viewModelAlignmentGetValue = null;
        LiveData<Integer> viewModelStyle = null;
        LiveData<Boolean> viewModelUnderline = null;
        LiveData<Layout.Alignment> viewModelAlignment = null;
        boolean viewModelAlignmentGetValueAlignmentAlignCenter = false;
        boolean viewModelStyleGetValueInt15FlagItalic = false;
        TextFormatViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1|0x8|0x10: underline changed, view model replaced, or first pass.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        viewModelUnderline = viewModel.enabledData;
                    }
                    updateLiveDataRegistration(0, viewModelUnderline);


                    // A null LiveData or a null value unboxes to false, leaving the underline icon
                    // unchecked.
                    viewModelUnderlineGetValueBoolean = ViewDataBinding.safeUnbox(viewModelUnderline != null ? viewModelUnderline.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        viewModelAlignment = viewModel.alignmentData;
                    }
                    updateLiveDataRegistration(1, viewModelAlignment);


                    // With no LiveData or a null value, all three comparisons below are false and
                    // no alignment icon is checked.
                    if (viewModelAlignment != null) {
                        viewModelAlignmentGetValue = viewModelAlignment.getValue();
                    }


                    // Reference comparison works because Layout.Alignment is an enum; at most one
                    // of the three holds, e.g. ALIGN_CENTER checks only mboundView2.
                    viewModelAlignmentGetValueAlignmentAlignNormal = (viewModelAlignmentGetValue)==(Layout.Alignment.ALIGN_NORMAL);
                    viewModelAlignmentGetValueAlignmentAlignCenter = (viewModelAlignmentGetValue)==(Layout.Alignment.ALIGN_CENTER);
                    viewModelAlignmentGetValueAlignmentAlignOpposite = (viewModelAlignmentGetValue)==(Layout.Alignment.ALIGN_OPPOSITE);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        viewModelStyle = viewModel.styleFlagsData;
                    }
                    updateLiveDataRegistration(2, viewModelStyle);


                    // A null value unboxes to 0, which clears both style icons.
                    viewModelStyleGetValueInt = ViewDataBinding.safeUnbox(viewModelStyle != null ? viewModelStyle.getValue() : null);


                    // The bits are tested separately, so BOLD_ITALIC (3) checks both icons and
                    // ITALIC (2) checks only the italic one.
                    viewModelStyleGetValueInt18FlagBold = ((viewModelStyleGetValueInt) & (Typeface.BOLD)) != 0;
                    viewModelStyleGetValueInt15FlagItalic = ((viewModelStyleGetValueInt) & (Typeface.ITALIC)) != 0;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView6.setChecked(viewModelUnderlineGetValueBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setChecked(viewModelAlignmentGetValueAlignmentAlignNormal);
            this.mboundView2.setChecked(viewModelAlignmentGetValueAlignmentAlignCenter);
            this.mboundView3.setChecked(viewModelAlignmentGetValueAlignmentAlignOpposite);
        }
        // 0x10 is set only for the first pass; the listeners need no refresh because they look up
        // mViewModel when tapped.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback0);
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView4.setChecked(viewModelStyleGetValueInt18FlagBold);
            this.mboundView5.setChecked(viewModelStyleGetValueInt15FlagItalic);
        }
    }
    @Override
    public final void onItemClick(int callbackId, View callbackArg) {
        // Every case reads mViewModel at tap time and does nothing when it is null.
        switch(callbackId) {
            case 1: {
                TextFormatViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                }
                break;
            }
            case 2: {
                TextFormatViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setAlignment(Layout.Alignment.ALIGN_CENTER);
                }
                break;
            }
            case 3: {
                TextFormatViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                }
                break;
            }
            case 4: {
                TextFormatViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Only the flag is passed; the bold and italic checked states are set from
                    // styleFlagsData in executeBindings, through slot 2.
                    viewModel.toggleStyle(Typeface.BOLD);
                }
                break;
            }
            case 5: {
                TextFormatViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleStyle(Typeface.ITALIC);
                }
                break;
            }
            case 6: {
                boolean viewModelJavaLangObjectNull = false;
                TextFormatViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // flip the flag and publish the new state
                    TextControls textControls = viewModel.action;
                    // TextControls cannot read underline back, so enabledData holds the state.
                    boolean enabled = !ViewDataBinding.safeUnbox(viewModel.enabledData.getValue());
                    // A null enabledData value unboxes to false, so the first tap turns underline
                    // on. The control is told first, then enabledData is written; since slot 0
                    // observes enabledData, that write marks 0x1 and re-checks mboundView6.
                    textControls.setUnderline(enabled);
                    viewModel.enabledData.setValue(enabled);
                }
                break;
            }
        }
    }
    /**
     * The all-ones start value is replaced with 0x10 by invalidateAll in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledData
        flag 1 (0x2L): viewModel.alignmentData
        flag 2 (0x4L): viewModel.styleFlagsData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
