/*
 * Inflates the processed kn_view_circular_loading layout and binds it with the pregenerated
 * KnViewCircularLoadingBindingImpl. It checks that the field maps to the root, that the binding
 * tags itself on that root, and that executing bindings clears the pending state.
 */
package com.bravolia.module.kernel.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import com.galnemex.screen.video.recorder.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnViewCircularLoadingBindingTest {
  @Test
  public void pregeneratedBindingMapsItsProcessedLayout() {
    Context context = RuntimeEnvironment.getApplication();
    View root = LayoutInflater.from(context).inflate(R.layout.kn_view_circular_loading, null);
    // A null binding component is passed, with the inflated root given directly.
    KnViewCircularLoadingBindingImpl binding = new KnViewCircularLoadingBindingImpl(null, root);
    assertSame(root, binding.loadingLayout);
    // The binding is stored under the R.id.dataBinding tag, where DataBindingUtil.getBinding finds
    // it.
    assertSame(binding, root.getTag(R.id.dataBinding));
    binding.executePendingBindings();
    // After executePendingBindings nothing is left pending.
    assertFalse(binding.hasPendingBindings());
  }
}
