package app.enums;

import g.p.c.k;

public final class EnumValueProviderB extends k implements g.p.b.a {
	public static final EnumValueProviderB INSTANCE = new EnumValueProviderB();
	
	public EnumValueProviderB() {
		super(0);
	}
	
	@Override
	public final Object d() {
		// Every call returns the same static BindingValueTable.viewBind.
		return BindingValueTable.viewBind;
	}
}
