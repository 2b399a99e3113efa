/*
 * Item for a horizontal select layout that carries an id, icon, label, command and order. Its
 * checked and enabled states are held in LiveData. performAction runs the command. isActionable
 * reads the enabled state. isChecked reports false for items that are not checkable. bind hands
 * the item and view model to a data binding. Bits in the constructor's defaults swap arguments for
 * fixed defaults.
 */
package e.e.a.i.tab;

import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import e.e.a.i.action.Command;

public final class SelectableItem implements HorizontalSelectLayout.SelectableItem {

    public final int itemId;

    public final String icon;

    public final String label;

    public final Command editAbility;

    public final int order;

    public final boolean hidden;

    public final boolean checkable;
    public final boolean pinned;

    /**
     * checked state
     */
    public MutableLiveData<Boolean> checkedState = new MutableLiveData<>(Boolean.FALSE);
    /**
     * enabled state
     */
    public MutableLiveData<Boolean> enabledState = new MutableLiveData<>(Boolean.TRUE);

    /**
     * Each set bit of defaults overrides an argument: 4 makes the label null, 0x10 makes the order
     * 0, 0x20 makes it checkable, 0x40 makes it unpinned and 0x80 makes it not hidden. For
     * example, 0x24 gives a null label and checkable true.
     */
    public SelectableItem(int itemId, String icon,
                          String label /* = null */,
                          Command editAbility,
                          int order /* = 0 */,
                          boolean checkable /* = true */,
                          boolean pinned /* = false */,
                          boolean hidden /* = false */,
                          int defaults) {
        this.itemId = itemId;
        this.icon = icon;
        this.label = (defaults & 4) != 0 ? null : label;
        this.editAbility = editAbility;
        this.order = (defaults & 0x10) != 0 ? 0 : order;
        this.checkable = (defaults & 0x20) != 0 ? true : checkable;
        this.pinned = (defaults & 0x40) != 0 ? false : pinned;
        this.hidden = (defaults & 0x80) != 0 ? false : hidden;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public void performAction() {
        editAbility.execute();
    }

    @Override
    public boolean isActionable() {
        // A null LiveData value counts as disabled.
        Boolean value = enabledState.getValue();
        return value == null ? false : value.booleanValue();
    }

    @Override
    public void bind(ViewDataBinding viewBind, ViewModel lifecycleOwner, LifecycleOwner lifecycle) {
        // The item goes into binding variable 2 and the view model into variable 6;
        // executePendingBindings applies them immediately rather than on the next frame.
        viewBind.setVariable(2, this);
        viewBind.setVariable(6, lifecycleOwner);
        viewBind.executePendingBindings();
    }

    @Override
    public boolean isDeselectable()    {
        return hidden;
    }

    @Override
    public boolean isCheckable()    {
        return checkable;
    }

    @Override
    public boolean isChecked()    {
        // An item that is not checkable always reports unchecked, whatever checkedState holds.
        if (!checkable) {
            return false;
        }
        Boolean value = checkedState.getValue();
        return value == null ? false : value.booleanValue();
    }

    @Override
    public void setChecked(boolean checked)    {
        // LiveData.setValue must be called on the main thread.
        checkedState.setValue(checked);
    }
}
