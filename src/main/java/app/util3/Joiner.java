/*
 * Joins elements with separator between neighbours: a and b with a comma give a,b, and empty input
 * gives an empty string.
 */
package app.util3;

import java.util.Iterator;

public class Joiner {
    public static String join(CharSequence separator, Iterable list) {
        StringBuilder builder = new StringBuilder();
        Iterator it = list.iterator();
        if (it.hasNext()) {
            while (true) {
                // Each element must be a CharSequence, or this cast throws.
                builder.append((CharSequence) it.next());
                if (!it.hasNext()) break;
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
