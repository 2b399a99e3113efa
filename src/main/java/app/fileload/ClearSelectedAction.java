/*
 * Empties the view model's selectedUris; unlike ResetItemSelectionAction it leaves every item's
 * checked flag as it is.
 */
package app.fileload;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClearSelectedAction extends Lambda implements Function0 {
    public final FileLoadViewModel viewModel;
    public ClearSelectedAction(FileLoadViewModel fileLoadViewModel) {
        super(0);
        this.viewModel = fileLoadViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        this.viewModel.selectedUris.clear();
        return Unit.INSTANCE;
    }
}
