/*
 * Represents a failed result as a Failure wrapper around a throwable, while a successful value is
 * held as itself. exceptionOrNull tells the two apart by type. It returns the wrapped throwable
 * for a Failure and null for any other object, including null.
 */
package kotlin;

import java.io.Serializable;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object obj) {
            // Two failures are equal when their wrapped throwables are equal under null-safe
            // equality; Throwable keeps Object's equals, so unless a subclass overrides it this is
            // identity.
            return (obj instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            // Appends the exception's text and a closing parenthesis to a builder obtained from
            // AppUtils with "Failure(".
            StringBuilder append = AppUtils.newBuilderWith("Failure(");
            append.append(this.exception);
            append.append(')');
            return append.toString();
        }
    }
}
