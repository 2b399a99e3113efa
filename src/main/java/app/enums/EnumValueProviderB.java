/*
 * Zero-argument Kotlin function object that supplies SecondaryIconFont.INSTANCE; its own shared
 * INSTANCE lets callers reuse a single function object everywhere.
 */
package app.enums;

import app.font.SecondaryIconFont;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnumValueProviderB extends Lambda implements Function0 {
	public static final EnumValueProviderB INSTANCE = new EnumValueProviderB();
	
	public EnumValueProviderB() {
		super(0);
	}
	
	@Override
	public final Object invoke() {
		// Every call returns the same static SecondaryIconFont.INSTANCE.
		return SecondaryIconFont.INSTANCE;
	}
}
