/*
 * Immutable capture settings built from a mutable Builder: the builder fixes mode and media intent
 * and defaults the rest, callers change its public fields, and the constructor copies them into
 * final fields.
 */
package screen.capture.model;

import android.content.Intent;

import app.common.media.MediaType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureParams {
    /**
     * Milliseconds, since ScreenCapturerImpl passes it to Handler.postDelayed before the start and
     * adds it to the timeout.
     */
    public final long delay;
    public final CaptureMode mode;
    public final Intent mediaIntent;
    public final boolean enabled;

    public final String ext;

    public final int quality;

    /**
     * Throws if ext was set to null on the builder; mode and intent were already checked when the
     * builder was made.
     */
    public CaptureParams(Builder builder, DefaultConstructorMarker marker) {
        CaptureMode captureMode = builder.mode;
        Intent intent = builder.mediaIntent;
        boolean enabled = builder.enabled;
        long delay = builder.delay;
        String ext = builder.ext;
        Intrinsics.checkNotNullExpressionValue(ext, "builder.ext");
        int quality = builder.quality;
        Intrinsics.checkNotNullParameter(captureMode, "mode");
        Intrinsics.checkNotNullParameter(intent, "mediaIntent");
        Intrinsics.checkNotNullParameter(ext, "ext");
        this.mode = captureMode;
        this.mediaIntent = intent;
        this.enabled = enabled;
        this.delay = delay;
        this.ext = ext;
        this.quality = quality;
    }

    public static final class Builder {
        public boolean enabled;
        public String ext;
        public final Intent mediaIntent;
        public final CaptureMode mode;
        public int quality;
        public long delay;

        public Builder(CaptureMode captureMode, Intent intent) {
            Intrinsics.checkNotNullParameter(captureMode, "mode");
            Intrinsics.checkNotNullParameter(intent, "mediaIntent");
            this.mode = captureMode;
            this.mediaIntent = intent;
            // Defaults are the JPEG extension and quality 90; delay stays 0 and enabled false
            // unless the caller sets them.
            this.ext = MediaType.JPEG.getExtension();
            this.quality = 90;
        }
    }
}
