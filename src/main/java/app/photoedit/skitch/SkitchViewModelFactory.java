/*
 * Creates a SkitchViewModel from the fragment's DrawControls and ignores the requested class; the
 * field is read when the model is first requested.
 */
package app.photoedit.skitch;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SkitchViewModelFactory implements ViewModelProvider.Factory {
    public final SkitchEditFragment fragment;

    public SkitchViewModelFactory(SkitchEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SkitchViewModel(fragment.skitchAction);
    }
}
