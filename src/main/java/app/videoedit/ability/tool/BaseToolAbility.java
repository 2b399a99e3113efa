/*
 * Shared lifecycle for tool abilities bound to one editor and one BaseEditFragment subclass. apply
 * asks the editor's isSupportedPath about that class name. When it reports false, apply calls the
 * subclass saveState, builds the fragment reflectively with this ability as its argument, adds it
 * to the editor and disables the controls. show and hide pass the class name to isValidPath and
 * re-enable the controls.
 */
package app.videoedit.ability.tool;

import app.util2.Logger2;
import app.videoedit.VideoEditor;
import app.videoedit.ability.ToolAbility;
import app.edit.tool.base.BaseEditFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseToolAbility implements ToolAbility {
    public final VideoEditor videoEditor;
    public final Class<? extends BaseEditFragment> toolFragmentClass;

    public BaseToolAbility(VideoEditor videoEditor, Class<? extends BaseEditFragment> toolFragmentClass) {
        Intrinsics.checkNotNullParameter(videoEditor, "videoEditor");
        Intrinsics.checkNotNullParameter(toolFragmentClass, "toolFragmentClass");
        this.videoEditor = videoEditor;
        this.toolFragmentClass = toolFragmentClass;
    }

    @Override
    public void show() {
        String name = this.toolFragmentClass.getName();
        Intrinsics.checkNotNullExpressionValue(name, "toolFragmentClass.name");
        this.videoEditor.isValidPath(name);
        this.videoEditor.setControlsEnabled(true, true);
    }

    @Override
    public void hide() {
        String name = this.toolFragmentClass.getName();
        Intrinsics.checkNotNullExpressionValue(name, "toolFragmentClass.name");
        this.videoEditor.isValidPath(name);
        this.videoEditor.setControlsEnabled(true, true);
    }

    @Override
    public void apply() {
        try {
            Logger2.info("XLogger", "showToolPanel - 1");
            VideoEditor videoEditor = this.videoEditor;
            String name = toolFragmentClass.getName();
            String name2 = toolFragmentClass.getName();
            Intrinsics.checkNotNullExpressionValue(name2, "toolFragmentClass.name");
            Logger2.info("XLogger", "showToolPanel - 2.1: %s, %s", name, Boolean.valueOf(videoEditor.isSupportedPath(name2)));
            String name3 = toolFragmentClass.getName();
            Intrinsics.checkNotNullExpressionValue(name3, "toolFragmentClass.name");
            // When isSupportedPath reports true, apply only logs, so saveState does not overwrite
            // an earlier record.
            if (!videoEditor.isSupportedPath(name3)) {
                Logger2.info("XLogger", "showToolPanel - 2");
                // saveState runs before the fragment exists, so the record is taken before the new
                // fragment can change anything.
                saveState();
                // The class needs a public constructor that takes a ToolAbility; otherwise
                // getConstructor throws NoSuchMethodException, which is rethrown unchecked.
                Object newInstance = toolFragmentClass.getConstructor(ToolAbility.class).newInstance(this);
                Intrinsics.checkNotNullExpressionValue(newInstance, "toolFragmentClass.getCon\u2026nce(this@BaseToolAbility)");
                videoEditor.addEffect((BaseEditFragment) newInstance);
                videoEditor.setControlsEnabled(false, false);
            }
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here, so the checked reflection exceptions escape
            // without a throws clause; the outer throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * apply calls this just before it creates the tool fragment; subclasses record here what their
     * show later restores.
     */
    public abstract void saveState();

    // Rethrows the checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
