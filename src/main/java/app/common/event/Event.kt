package app.common.event

/** A value posted through LiveData that its observer handles once (a load result, a click, a state message). */
open class Event<out T>(@JvmField val content: T) {
    var hasBeenHandled = false
        private set

    /** The content the first time it is asked for, null after that. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
