/*
 * Receives a row click as the clicked view and its item.
 */
package app.ui.binding;

import android.view.View;

public interface ItemClickListener {
     void onItemClick(View view, Object item);
}
