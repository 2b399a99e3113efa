/*
 * Immutable holder for two values of any types, with equality and hashing over both components.
 * equals treats two pairs as equal when each component matches under null-safe equality. hashCode
 * combines the components, so equal pairs hash alike.
 */
package kotlin;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public String toString() {
        // Formats as "(first, second)"; Pair(1, null) prints "(1, null)".
        return "(" + this.first + ", " + this.second + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        // areEqual is null-safe, so two null components compare equal.
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        A a = this.first;
        int secondHash = 0;
        // The hash is 31 times the first hash plus the second, with null hashing to 0: Pair(1, 2)
        // gives 31*1+2 = 33.
        int hashCode = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.second;
        if (b != null) {
            secondHash = b.hashCode();
        }
        return hashCode + secondHash;
    }
}
