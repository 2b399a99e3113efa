/*
 * Click handler for a color-pick item: it reads the item listener and the color state from the
 * host binding and, when all are present, passes the clicked view and the current color int to the
 * listener; otherwise the click is dropped.
 */
package app.colorpick.item;

import android.view.View;

import androidx.databinding.ObservableInt;

import com.bravolia.module.kernel.databinding.CpvItemColorPickBinding;
import com.bravolia.module.kernel.databinding.CpvItemColorPickBindingImpl;

import app.ui.binding.ItemClickListener;
import app.common.base.kernel.widget.colorpicker.ColorPickerState;

public final class ColorPickClickListener implements View.OnClickListener {
  public final ColorPickHost host;

  public ColorPickClickListener(ColorPickHost host, int impl) {
    this.host = host;
  }

  @Override
  public void onClick(android.view.View view) {
    // The host must be the generated binding implementation, or this cast throws
    // ClassCastException on the first click.
    final CpvItemColorPickBinding hostCasted = (CpvItemColorPickBindingImpl) host;
    // pickViewModel
    final ColorPickerState pickViewModel = hostCasted.pickViewModel;
    // pickItem
    final ItemClickListener pickItem = hostCasted.pickItem;
    // pickItem != null
    boolean pickItemJavaLangObjectNull = false;
    // pickViewModel != null
    boolean pickViewModelJavaLangObjectNull = false;
    // pickItem.onItemClick(
    // view, pickViewModel.mComponent.o
    // )
    boolean pickViewModelMComponentJavaLangObjectNull = false;
    // pickItem != null && pickViewModel != null
    boolean pickItemJavaLangObjectNullPickViewModelJavaLangObjectNull = false;
    // pickViewModel.color
    ObservableInt pickViewModelMComponent = null;

    pickItemJavaLangObjectNull = (pickItem) != (null);
    pickViewModelJavaLangObjectNull = (pickViewModel) != (null);
    pickItemJavaLangObjectNullPickViewModelJavaLangObjectNull = pickItemJavaLangObjectNull && pickViewModelJavaLangObjectNull;
    // Both the listener and the state must be set on the binding; if either is null, the click
    // does nothing.
    if (pickItemJavaLangObjectNullPickViewModelJavaLangObjectNull) {


      pickViewModelMComponentJavaLangObjectNull = (pickViewModel.color) != (null);
      if (pickViewModelMComponentJavaLangObjectNull) {

        pickViewModelMComponent = pickViewModel.color;

        // get() reads the color value at click time, so changes made to the observable before the
        // click are seen.
        pickItem.onItemClick(view, pickViewModelMComponent.get());
      }
    }
  }
  public interface ColorPickHost {
  }
}
