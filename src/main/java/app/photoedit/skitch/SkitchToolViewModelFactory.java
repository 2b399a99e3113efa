/*
 * Creates a SkitchToolViewModel for SkitchToolFragment, whatever class is requested.
 */
package app.photoedit.skitch;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import e.e.a.i.action.tool.SkitchAbility;
import e.e.a.i.action.tool.ToolAbility;

public final class SkitchToolViewModelFactory implements ViewModelProvider.Factory {
    public final ToolAbility skitchToolAbility;

    public SkitchToolViewModelFactory(ToolAbility skitchToolAbility) {
        this.skitchToolAbility = skitchToolAbility;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The ability must be a SkitchAbility; any other ToolAbility fails this cast with
        // ClassCastException.
        return (T) new SkitchToolViewModel((SkitchAbility) skitchToolAbility);
    }
}
