/*
 * Base for editor tools, each owning one view that is built at construction and then added to or
 * removed from an ImageEditView.
 */
package app.edit.tool;

import android.content.Context;
import android.view.View;

import com.bravolia.module.photoedit.widget.ImageEditView;

import app.imageedit.ImageEditor;

public abstract class EditorTool<T extends View> {

    public final ImageEditor editor;
    public final T view;

    public EditorTool(final ImageEditor imageEditor) {
        editor = imageEditor;
        // createView runs inside this constructor, before subclass fields are assigned, so it may
        // rely only on editor and the context.
        view = createView(editor.getContext());
    }

    public abstract T createView(Context context);

    public void attach(final ImageEditView editView) {
        editView.removeView(view);
        editView.addView(view);
    }

    public void detach(final ImageEditView editView) {
        editView.removeView(view);
    }

}
