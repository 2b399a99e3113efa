package app.edit.tool.fit;

import app.videoedit.model.EditAction;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ActionLinker extends Lambda implements Function2 {
    /**
     * One shared instance; it holds no state.
     */
    public static final ActionLinker instance = new ActionLinker();

    public ActionLinker() {
        super(2);
    }

    // actions without a group use the second delegate, the others the checkable one
    @Override
    public Object invoke(Object position, Object item) {
        // The result indexes the delegate array in FitEditFragment, so that array's order matters.
        return ((EditAction) item).group == null ? 1 : 0;
    }
}
