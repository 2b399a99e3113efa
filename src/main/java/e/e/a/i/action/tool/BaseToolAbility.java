/*
 * Base for editor tools that each show one fragment class. openTool creates that fragment by
 * reflection and shows it with the toolbar hidden. enter and exit both remove the fragment by
 * class name and show the toolbar again. Subclasses hook in through onPrepare, which runs just
 * before the fragment is built, and by overriding enter and exit.
 */
package e.e.a.i.action.tool;

import app.imageedit.ImageEditor;
import app.photoedit.edit.ToolEditTabFragment;
import app.photoedit.base.BaseEditFragment;
import app.photoedit.base.BaseToolFragment;

public abstract class BaseToolAbility implements ToolAbility {
    public final ImageEditor imageEditor;
    public final Class<? extends BaseToolFragment> toolFragmentClass;

    public BaseToolAbility(ImageEditor imageEditor, Class<? extends BaseToolFragment> toolFragmentClass) {
        this.imageEditor = imageEditor;
        this.toolFragmentClass = toolFragmentClass;
    }

    // Bit 2 of the mask selects the default tool fragment class
    public BaseToolAbility(ImageEditor imageEditor, Class toolClass, int defaultMask) {
        Class<? extends BaseToolFragment> fragmentClass;
        // CropAbility, MoreAbility and TextAbility all pass a null class with mask 2, so they get
        // ToolEditTabFragment and the class field is never null for them.
        if ((defaultMask & 2) != 0) {
            fragmentClass = ToolEditTabFragment.class;
        } else {
            fragmentClass = toolClass;
        }
        this.imageEditor = imageEditor;
        this.toolFragmentClass = fragmentClass;
    }

    @Override // e.e.a.i.action.tool.ToolAbility
    public void enter() {
        ImageEditor imageEditor = this.imageEditor;
        String name = this.toolFragmentClass.getName();
        imageEditor.removeFragment(name);
        imageEditor.setToolBarVisible(true, true);
    }

    @Override // e.e.a.i.action.tool.ToolAbility
    public void exit() {
        ImageEditor imageEditor = this.imageEditor;
        String name = this.toolFragmentClass.getName();
        imageEditor.removeFragment(name);
        imageEditor.setToolBarVisible(true, true);
    }

    public void onPrepare() {
    }

    /**
     * Does nothing while a fragment of this class is already shown, so repeated calls build no
     * second fragment.
     */
    public void openTool() {
        try {
            ImageEditor imageEditor = this.imageEditor;
            String name = this.toolFragmentClass.getName();
            if (!imageEditor.isFragmentShown(name)) {
                onPrepare();
                // The fragment class must have a public constructor taking a ToolAbility. A
                // missing constructor, or any exception it throws, escapes through sneakyThrow as
                // an unchecked throw.
                Object fragment = this.toolFragmentClass.getConstructor(ToolAbility.class).newInstance(this);
                imageEditor.showFragment((BaseEditFragment) fragment);
                imageEditor.setToolBarVisible(false, false);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
