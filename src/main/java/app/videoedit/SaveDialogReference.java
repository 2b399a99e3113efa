/*
 * A Kotlin property reference to VideoEditActivity's saveDialog, carrying the property name and
 * the JVM getter signature that reflection reports.
 */
package app.videoedit;

import com.bravolia.module.videoedit.VideoEditActivity;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class SaveDialogReference extends PropertyReference0Impl {
  public SaveDialogReference(Object receiver) {
    super(receiver, VideoEditActivity.class, "saveDialog", "getSaveDialog()Landroidx/appcompat/app/AlertDialog;", 0);
  }

  /**
   * Reads the dialog through getSaveDialog() on the receiver given to the constructor.
   */
  @Override public Object get() {
    return ((VideoEditActivity) this.receiver).getSaveDialog();
  }
}
