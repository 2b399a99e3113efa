/*
 * Base for the text option panels. It keeps the text controls given at construction and supplies
 * the default view model factory that the subclasses' view model lazies fall back to.
 */
package app.editor.text.stroke;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.edit.callback.TextControls;
import app.photoedit.base.BaseEditFragment;

public abstract class TextOptionFragment extends BaseEditFragment {

    public final TextControls action;

    public TextOptionFragment(TextControls textAction) {
        this.action = textAction;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    // A TextActionViewModel subclass gets its public (TextControls) constructor
                    // with this fragment's controls. Any other class gets its no-argument
                    // constructor. If such a subclass has no matching public constructor, this
                    // fails with NoSuchMethodException, which is passed on as is.
                    return TextActionViewModel.class.isAssignableFrom(modelClass)
                            ? modelClass.getConstructor(TextControls.class).newInstance(action)
                            : modelClass.newInstance();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows reflection failures unchanged, without wrapping them.
            @SuppressWarnings("unchecked")
            private <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
                // At the call, E is inferred as RuntimeException, so checked exceptions get past
                // the compiler undeclared. The return type only lets the caller write throw, and
                // nothing is ever returned.
                throw (E) thrown;
            }
        };
    }
}
