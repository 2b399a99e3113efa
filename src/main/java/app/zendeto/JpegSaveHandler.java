/*
 * Save handler for JPEG output; all event posting and screen launching comes from BaseSaveHandler,
 * with the media type fixed to JPEG.
 */
package app.zendeto;

import android.content.Context;

import app.common.media.MediaType;

import kotlin.jvm.internal.Intrinsics;

public final class JpegSaveHandler extends BaseSaveHandler {

    public JpegSaveHandler(Context context) {
        super(context, MediaType.JPEG);
        Intrinsics.checkNotNullParameter(context, "context");
    }

}
