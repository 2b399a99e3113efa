/*
 * Zero-argument Kotlin function that builds a new insertion-ordered map from each
 * SecondaryIconFont.Entry constant's name to its value field, reading constants in declaration
 * order on every call.
 */
package app.enums;

import app.font.SecondaryIconFont;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EnumNameMapB extends Lambda implements Function0 {
	public static final EnumNameMapB INSTANCE = new EnumNameMapB();
	
	public EnumNameMapB() {
		super(0);
	}
	
	@Override
	public final Object invoke() {
		SecondaryIconFont.Entry[] entries = SecondaryIconFont.Entry.values();
		int mapCapacity = MapsKt.mapCapacity(2195);
		if (mapCapacity < 16) {
			mapCapacity = 16;
		}
		Map destination = new LinkedHashMap<>(mapCapacity);
		int index = 0;
		// Reads exactly the first 2195 constants: values() must hold at least that many or this
		// throws ArrayIndexOutOfBoundsException, and any beyond are left out.
		while (index < 2195) {
			SecondaryIconFont.Entry element = entries[index];
			index++;
			destination.put(element.name(), element.value);
		}
		return destination;
	}
}
