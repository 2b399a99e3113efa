package app.fileload

import android.net.Uri
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.ItemBinder
import c.n.h_2
import c.t.e0

open class CheckableUriItem(var uri: Uri, var checked: h_2) : ItemBinder {

	override fun bind(viewBind: ViewDataBinding, viewModelOwner: e0?, lifecycleOwner: LifecycleOwner?) {
		viewBind.z(2, this)
		viewBind.z(6, viewModelOwner)
		viewBind.i()
	}

	/**
	 * Only uri counts, so toggling checked never changes equality or hash, and the exact class
	 * must also match.
	 */
	override fun hashCode(): Int {
		return uri.hashCode()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as CheckableUriItem

		if (uri != other.uri) return false

		return true
	}
}
