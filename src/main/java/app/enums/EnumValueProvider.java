package app.enums;

import g.p.c.k;

public final class EnumValueProvider extends k implements g.p.b.a {
	public static final EnumValueProvider INSTANCE = new EnumValueProvider();
	
	public EnumValueProvider() {
		super(0);
	}
	
	@Override
	public final Object d() {
		// Every call returns the same ValueTable.INSTANCE.
		return ValueTable.INSTANCE;
	}
}
