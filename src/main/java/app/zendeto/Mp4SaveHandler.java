package app.zendeto;

import android.content.Context;

import app.common.media.MediaType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Save handler for MP4 output; all event posting and screen launching comes from BaseSaveHandler,
 * with the media type fixed to MP4.
 */
public final class Mp4SaveHandler extends BaseSaveHandler {

    public Mp4SaveHandler(Context context) {
        super(context, MediaType.MP4);
        Intrinsics.checkNotNullParameter(context, "context");
    }

}
