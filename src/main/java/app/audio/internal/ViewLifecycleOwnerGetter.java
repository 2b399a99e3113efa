/*
 * Returns the fragment's view lifecycle owner when invoked; the binding Lazy relies on it, so it
 * must run only while the fragment has a view, or getViewLifecycleOwner throws.
 */
package app.audio.internal;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewLifecycleOwnerGetter
		extends Lambda
		implements Function0 {
	public final Fragment fragment;
	
	public ViewLifecycleOwnerGetter(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}
	
	@Override
	public Object invoke() {
		LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
		return viewLifecycleOwner;
	}
}
