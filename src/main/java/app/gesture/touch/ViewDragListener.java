/*
 * Callback receiving a dragged view and a position pair px, py.
 */
package app.gesture.touch;

import android.view.View;

public interface ViewDragListener {
  public void onDrag(View view,float px,float py);
}
