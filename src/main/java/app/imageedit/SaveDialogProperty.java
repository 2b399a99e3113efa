/*
 * Kotlin property reference to the activity's saveDialog getter, bound to one activity receiver;
 * get() reads that receiver's current dialog each time.
 */
package app.imageedit;

import com.bravolia.module.photoedit.ImageEditActivity;
import kotlin.jvm.internal.PropertyReference0;

public final class SaveDialogProperty extends PropertyReference0 {
    public SaveDialogProperty(Object receiver) {
        super(receiver, ImageEditActivity.class, "saveDialog", "getSaveDialog()Landroidx/appcompat/app/AlertDialog;", 0);
    }

    @Override
    public Object get() {
        ImageEditActivity.Companion companion = ImageEditActivity.Companion;
        return ((ImageEditActivity) this.receiver).getSaveDialog();
    }
}
