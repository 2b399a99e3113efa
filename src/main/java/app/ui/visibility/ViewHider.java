/*
 * Runnable that makes the given view INVISIBLE (4), which keeps its layout space.
 */
package app.ui.visibility;

import android.view.View;
import android.widget.ImageView;

public final class ViewHider implements Runnable {
  public final View view;

  @Override
  public final void run() {
    ((ImageView) this.view).setVisibility(4);
  }

  public ViewHider(View view) {
    this.view = view;
  }
}
