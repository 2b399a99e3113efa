package app.videoedit.model;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.videoedit.ability.Ability;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

/**
 * One tile of an editor action list: an icon (an iconics name, drawn turned by iconRotation), a
 * title and the ability its tap applies. A checkable tile stays checked once tapped, until another
 * tile of the list is; group is then set, and the list draws it with the checkable layout.
 */
public class EditAction implements HorizontalSelectLayout.SelectableItem {
    public final int id;
    public final String icon;
    public final String title;
    public final Ability action;
    public final int iconRotation;
    public final boolean checkable;
    public final boolean selected;
    public final boolean deselectable;
    public final Object group;
    public int iconColor;
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> checked;

    public EditAction(int id, String icon, String title, Ability action, int iconRotation,
                      boolean checkable, boolean selected, boolean deselectable) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.action = action;
        this.iconRotation = iconRotation;
        this.checkable = checkable;
        this.selected = selected;
        this.deselectable = deselectable;
        this.group = checkable ? title : null;
        this.checked = new MutableLiveData<>(selected);
    }

    /**
     * Each set bit of defaults replaces an argument with its default: 16 iconRotation (0), 32
     * checkable (true), 64 selected (false), 128 deselectable (false).
     */
    public EditAction(int id, String icon, String title, Ability action, int iconRotation,
                      boolean checkable, boolean selected, boolean deselectable, int defaults) {
        this(id, icon, title, action,
                (defaults & 16) != 0 ? 0 : iconRotation,
                (defaults & 32) != 0 || checkable,
                (defaults & 64) == 0 && selected,
                (defaults & 128) == 0 && deselectable);
    }

    public void perform() {
        if (action != null) {
            action.apply();
        }
    }

    @Override
    public void bind(ViewDataBinding binding, ViewModel vs, LifecycleOwner lifecycleOwner) {
        binding.setVariable(2, this);
        binding.executePendingBindings();
    }

    @Override
    public boolean isChecked() {
        return Boolean.TRUE.equals(checked.getValue());
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public void setChecked(boolean value) {
        checked.setValue(value);
    }

    @Override
    public int getItemId() {
        return id;
    }

    @Override
    public boolean isActionable() {
        return Boolean.TRUE.equals(enabled.getValue());
    }

    @Override
    public boolean isDeselectable() {
        return deselectable;
    }

    @Override
    public void performAction() {
        perform();
    }
}
