/*
 * Creates view models for the edit activity: ImageEditViewModel is built with the activity it was
 * given, and any other class is built through its no-argument constructor by reflection.
 */
package app.imageedit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bravolia.module.photoedit.ImageEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final ImageEditActivity $activity;

    public ViewModelFactory(ImageEditActivity activity) {
        this.$activity = activity;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            if (Intrinsics.areEqual(modelClass, ImageEditViewModel.class)) {
                return (T) new ImageEditViewModel(this.$activity);
            }
            // newInstance needs an accessible no-argument constructor; any failure here goes to
            // the catch below.
            return (T) modelClass.newInstance();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows reflection failures unchanged without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast to T lets checked exceptions pass the compiler. The method never
        // returns, and its RuntimeException type only lets create write throw.
        throw (T) thrown;
    }
}
