/*
 * Orders components in ascending order of their module type's priority, with a null component
 * counted as priority 0.
 */
package app.media.capture;

import media.component.MediaComponent;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<MediaComponent> {

    public static final PriorityComparator INSTANCE = new PriorityComparator();

    public PriorityComparator() {
    }

    @Override
    public int compare(MediaComponent o1, MediaComponent o2) {
        int p1 = o1 != null ? o1.getModuleType().priority : 0;
        int p2 = o2 != null ? o2.getModuleType().priority : 0;
        // Example: priorities 1 and 3 give -2, so the priority-1 component sorts first.
        return p1 - p2;
    }
}
