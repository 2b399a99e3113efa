/*
 * Turns a producer of a ViewModelStoreOwner into a producer of that owner's ViewModelStore; the
 * owner is fetched again on each invoke, and the cast fails if the producer returns anything else.
 */
package app.audio.internal;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier
		extends Lambda implements Function0 {
	public final Function0 ownerProducer;
	
	public ViewModelStoreSupplier(Function0 ownerProducer) {
		super(0);
		this.ownerProducer = ownerProducer;
	}
	
	@Override
	public Object invoke() {
		ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
		return viewModelStore;
	}
}
