/*
 * Zero-argument Kotlin function object that supplies PrimaryIconFont.INSTANCE; its own shared
 * INSTANCE lets callers reuse a single function object.
 */
package app.enums;

import app.font.PrimaryIconFont;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnumValueProvider extends Lambda implements Function0 {
	public static final EnumValueProvider INSTANCE = new EnumValueProvider();
	
	public EnumValueProvider() {
		super(0);
	}
	
	@Override
	public final Object invoke() {
		// Every call returns the same PrimaryIconFont.INSTANCE.
		return PrimaryIconFont.INSTANCE;
	}
}
