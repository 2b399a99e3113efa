/*
 * Builds ALL_NAMES once at class load by joining two string arrays into a list; both arrays are
 * empty, so the list is empty too.
 */
package app.dialog;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SpreadBuilder;

import java.util.List;

public final class PermissionNames {
    public static final String[] EMPTY_ARRAY = new String[0];
    public static final String[] EMPTY_ARRAY_B = new String[0];
    public static final List<String> ALL_NAMES;

    static {
        SpreadBuilder builder = new SpreadBuilder(2);
        builder.addSpread(EMPTY_ARRAY);
        builder.addSpread(EMPTY_ARRAY_B);
        // The builder's size is the combined length of the spread arrays, so toArray fills this
        // array exactly.
        String[] names = new String[builder.size()];
        ALL_NAMES = CollectionsKt.listOf((String[]) builder.toArray(names));
    }
}
