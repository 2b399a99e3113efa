/*
 * Event carrying a non-null type string; its equality, hash and text form all come from that one
 * string.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class MediaChangeEvent {

    public final String type;

    public MediaChangeEvent(String str) {
        // A null type throws here at construction, which is why hashCode can call type.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(str, "type");
        this.type = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaChangeEvent)) {
            return false;
        }
        MediaChangeEvent other = (MediaChangeEvent) obj;
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder J = new StringBuilder("MediaChangeEvent(type=");
        J.append(this.type);
        J.append(')');
        return J.toString();
    }
}
