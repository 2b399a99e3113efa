/*
 * List row model that binds itself and the given ViewModel into a data-binding layout. Identity
 * rests on the Uri alone, so two items with the same Uri but different checked states compare
 * equal.
 */
package app.fileload

import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.ui.binding.ItemBinder

open class CheckableUriItem(open var uri: Uri, open var checked: ObservableBoolean) : ItemBinder {

	override fun bind(viewBind: ViewDataBinding, viewModelOwner: ViewModel?, lifecycleOwner: LifecycleOwner?) {
		viewBind.setVariable(2, this)
		viewBind.setVariable(6, viewModelOwner)
		// Applies the new variables now instead of waiting for the next frame.
		viewBind.executePendingBindings()
	}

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
