/*
 * Immutable event describing one step of a save: a state code, a progress value, an optional
 * error, an optional result uri and the media type. Save handlers build it and post it on an event
 * bus relay. Equality and hashing cover all five fields, so two events with the same content
 * compare equal. The constructor's mask lets a caller force some fields to their defaults whatever
 * values were passed.
 */
package app.event;

import android.net.Uri;

import app.common.media.MediaType;

import bus.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class EditSaveEvent {

    public final Throwable exception;
    public final Uri result;
    public final int progress;
    public final MediaType mimeType;
    public final int state;

    // Bits 2, 4 and 8 of defaultsMask reset progress, exception and result to their defaults.
    public EditSaveEvent(int state, int progress, Throwable th, Uri uri, MediaType mediaType, int defaultsMask) {
        // For example, mask 12 (8 + 4) keeps the given progress but clears exception and result,
        // while mask 10 (8 + 2) zeroes progress and clears result but keeps the exception.
        int actualProgress = (defaultsMask & 2) != 0 ? 0 : progress;
        Throwable actualException = (defaultsMask & 4) != 0 ? null : th;
        Uri actualResult = (defaultsMask & 8) != 0 ? null : uri;
        this.state = state;
        this.progress = actualProgress;
        this.exception = actualException;
        this.result = actualResult;
        this.mimeType = mediaType;
    }

    @Override
    public String toString() {
        StringBuilder J = new StringBuilder("EditSaveEvent(status=");
        // The int state is printed wrapped as "SaveState(state=N)" rather than as a bare number.
        J.append((Object) ("SaveState(state=" + this.state + ")"));
        J.append(", progress=");
        J.append(this.progress);
        J.append(", exception=");
        J.append(this.exception);
        J.append(", result=");
        J.append(this.result);
        J.append(", mimeType=");
        J.append(this.mimeType);
        J.append(')');
        return J.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditSaveEvent)) {
            return false;
        }
        EditSaveEvent other = (EditSaveEvent) obj;
        // The int states are compared through EventBus.isEqual, not with ==.
        if (!EventBus.isEqual(this.state, other.state)) {
            return false;
        }
        if (this.progress != other.progress) {
            return false;
        }
        if (!Intrinsics.areEqual(this.exception, other.exception)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, other.result)) {
            return false;
        }
        if (this.mimeType == other.mimeType) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Builds the hash with a multiplier of 31 in field order: state, progress, exception,
        // result, mimeType. A null exception or result adds 0, but mimeType has no null guard
        // here, so hashing needs it non-null.
        int hashCodeN = (((this.state * 31) + this.progress) * 31);
        int withException = (hashCodeN + (this.exception == null ? 0 : this.exception.hashCode())) * 31;
        int withResult = (withException + (this.result != null ? this.result.hashCode() : 0)) * 31;
        return this.mimeType.hashCode() + withResult;
    }


}
