/*
 * Hosts a tool from a ToolAbility. It takes the first action the ability creates, puts that
 * action's fragment into the activity's tool panel, and binds the action and itself to the layout.
 * Cancel and swipe show the ability again unless an animation is running, while done hides it.
 */
package app.edit.tool2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.videoedit.ability.ToolAbility;
import app.videoedit.model.EditToolItem;
import app.edit.tool.base.BaseEditFragment;
import app.ui.binding.ItemClickListener;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.videoedit.databinding.VeFragmentToolEditBinding;
import com.galnemex.screen.video.recorder.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ToolEditFragment extends BaseEditFragment implements ItemClickListener {

  public final ToolAbility toolAbility;
  public final kotlin.Lazy binding =
      new ViewBindingLazy<>(
          Reflection.getOrCreateKotlinClass(VeFragmentToolEditBinding.class), this, kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

  public ToolEditFragment(ToolAbility editToolAbility) {
    Intrinsics.checkNotNullParameter(editToolAbility, "editToolAbility");
    this.toolAbility = editToolAbility;
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    VeFragmentToolEditBinding binding = (VeFragmentToolEditBinding) this.binding.getValue();
    // Expects createActions to yield at least one action. Only the first is used, and the actions
    // are created again each time the view is built.
    EditToolItem action = (EditToolItem) toolAbility.createActions().get(0);

    // The replace goes through the activity's fragment manager, so ve_tool_panel is looked up
    // among the activity's views. commit schedules the replace rather than running it at once.
    FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
    BaseEditFragment fragment = action.fragment;
    transaction.replace(R.id.ve_tool_panel, fragment, fragment.getClass().getName());
    transaction.commit();

    binding.setViewModel(action);
    binding.setItemModel(this);

    return ((VeFragmentToolEditBinding) this.binding.getValue()).getRoot();
  }

  @Override
  public void onItemClick(View view, Object item) {
    Intrinsics.checkNotNullParameter(view, "view");
    int id = view.getId();
    if (id == R.id.ve_edit_cancel) {
      // Cancel is ignored while animating, but done hides the ability even mid-animation.
      if (!animating) toolAbility.show();
    } else if (id == R.id.ve_edit_done) {
      toolAbility.hide();
    }
  }

  @Override
  public boolean isSwipeEnabled() {
    // A swipe acts like cancel: the ability is shown when no animation is running, and swiping is
    // always reported as enabled.
    if (!animating) toolAbility.show();
    return true;
  }
}
