/*
 * Runnable that dismisses the LoadingDialogFragment it holds each time it runs.
 */
package app.loading.smile;

import androidx.fragment.app.DialogFragment;

import com.bravolia.module.kernel.widget.loading.LoadingDialogFragment;

public final class DismissRunnable implements Runnable {
  public final LoadingDialogFragment fragment;

  @Override
  public final void run() {
    accept(fragment);
  }

  public DismissRunnable(LoadingDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Takes the DialogFragment supertype, since only dismiss is called.
   */
  private static void accept(DialogFragment fragment) {
    fragment.dismiss();
  }
}
