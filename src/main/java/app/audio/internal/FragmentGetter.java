/*
 * Returns the wrapped fragment when invoked; ViewModelStoreSupplier calls it to reach that
 * fragment's ViewModelStore.
 */
package app.audio.internal;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentGetter
		extends Lambda implements Function0 {
	
	public final Fragment fragment;
	
	public FragmentGetter(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}
	
	@Override
	public Object invoke() {
		return fragment;
	}
}
