/*
 * Orders AudioInternalAppInfo items by label without regard to case: each label is lowercased
 * under Locale.ROOT, so the order does not shift with the device language and "Abc" equals "abc".
 */
package app.audio.internal;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Locale;

public final class AppLabelComparator<T>
		implements Comparator {
	@Override
	public final int compare(Object t, Object other) {
		String s1 = ((AudioInternalAppInfo) t).name.toString();
		Locale locale = Locale.ROOT;
		String first = s1.toLowerCase(locale);
		String second = ((AudioInternalAppInfo) other).name.toString().toLowerCase(locale);
		return ComparisonsKt.compareValues(first, second);
	}
}
