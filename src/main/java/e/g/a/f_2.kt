/*
 * Keeps registered multitype Type entries in a list, in registration order, and looks them up by
 * index or by class.
 */
package e.g.a

import com.drakeet.multitype.Type
import com.drakeet.multitype.Types

open class f_2(capacity: Int = 0, val a: MutableList<Type<*>> = ArrayList(capacity)) :
    Types {

    override val size: Int
        get() = a.size

    override fun unregister(clazz: Class<*>): Boolean {
        // Removes every entry for the class and returns true if at least one was removed.
        return a.removeAll { it.clazz == clazz }
    }

    override fun <T> getType(index: Int): Type<T> {
        // Unchecked cast: the caller must ask for the T the entry was registered with.
        return a[index] as Type<T>
    }

    // exact class match first, then the first type the class is assignable to
    override fun firstIndexOf(clazz: Class<*>): Int {
        var result = -1
        a.forEachIndexed { index, itemType ->
            if (result == -1 && itemType.clazz == clazz) {
                result = index
            }
        }
        if (result != -1) {
            return result
        }
        a.forEachIndexed { index, type ->
            if (result == -1 && type.clazz.isAssignableFrom(clazz)) {
                result = index
            }
        }
        return result
    }

    override fun <T> register(type: Type<T>) {
        a += type
    }
}
