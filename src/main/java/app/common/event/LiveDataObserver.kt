package app.common.event

import androidx.lifecycle.Observer

/** Observes LiveData of [Event]s and hands each content to [handler] once. */
class LiveDataObserver<T>(private val handler: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(handler)
    }
}
