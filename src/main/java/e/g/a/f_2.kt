package e.g.a

open class f_2(capacity: Int = 0, val a: MutableList<h_2<*>> = ArrayList(capacity)) :
    i_2 {

    override fun a(clazz: Class<*>): Boolean {
        // Removes every entry for the class; true if any was removed.
        return a.removeAll { it.a_4 == clazz }
    }

    override fun <T> b(index: Int): h_2<T> {
        return a[index] as h_2<T>
    }

    // exact class match first, then the first type the class is assignable to
    override fun c(clazz: Class<*>): Int {
        var result = -1
        a.forEachIndexed { index, itemType ->
            if (result == -1 && itemType.a_4 == clazz) {
                result = index
            }
        }
        if (result != -1) {
            return result
        }
        // Supertype matches go in insertion order, so earlier registrations win.
        a.forEachIndexed { index, type ->
            if (result == -1 && type.a_4.isAssignableFrom(clazz)) {
                result = index
            }
        }
        return result
    }

    override fun <T> d(type: h_2<T>) {
        // Duplicates are kept; lookups return the first one.
        a += type
    }
}
