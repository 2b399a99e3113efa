/*
 * Zero-argument Kotlin function that builds a new insertion-ordered map from each
 * PrimaryIconFont.Entry constant's name to its value field, reading constants in declaration order
 * on every call.
 */
package app.enums;

import app.font.PrimaryIconFont;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EnumNameMap extends Lambda implements Function0 {
	public static final EnumNameMap INSTANCE = new EnumNameMap();
	
	public EnumNameMap() {
		super(0);
	}
	
	@Override
	public final Object invoke() {
		PrimaryIconFont.Entry[] entries = PrimaryIconFont.Entry.values();
		int mapCapacity = MapsKt.mapCapacity(2232);
		if (mapCapacity < 16) {
			mapCapacity = 16;
		}
		Map destination = new LinkedHashMap<>(mapCapacity);
		int index = 0;
		// Reads exactly the first 2232 constants: values() must hold at least that many or this
		// throws ArrayIndexOutOfBoundsException, and any beyond are left out.
		while (index < 2232) {
			PrimaryIconFont.Entry element = entries[index];
			index++;
			destination.put(element.name(), element.value);
		}
		return destination;
	}
}
