/*
 * Value object for one share target: a view id, a display name, an icon resource and an app
 * package name. Equality compares all four fields, and the hash mixes the same four in the same
 * order.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class ShareItem {
    public final int id;
    public final String app;
    public final int icon;
    public final String packageName;

    public ShareItem(int id, String app, int icon, String packageName) {
        // Both strings are rejected when null, so equals and hashCode can use them without guards.
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.id = id;
        this.app = app;
        this.icon = icon;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareItem)) {
            return false;
        }
        ShareItem that = (ShareItem) obj;
        if (this.id != that.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.app, that.app)) {
            return false;
        }
        if (this.icon != that.icon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is ((id*31 + app hash)*31 + icon)*31 + package hash, with int overflow wrapping
        // silently. Objects that are equal under equals therefore always get the same hash.
        int i2 = this.id * 31;
        int i3 = ((((i2 + this.app.hashCode()) * 31) + this.icon) * 31);
        return this.packageName.hashCode() + i3;
    }

    @Override
    public String toString() {
        StringBuilder J = new StringBuilder("ShareItem(id=");
        J.append(this.id);
        J.append(", app=");
        J.append(this.app);
        J.append(", icon=");
        J.append(this.icon);
        J.append(", packageName=");
        J.append(this.packageName);
        J.append(')');
        return J.toString();
    }

}
