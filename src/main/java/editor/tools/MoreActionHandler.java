package editor.tools;

import android.content.Context;
import android.net.Uri;

import app.common.service.BillingEventListener;

/**
 * <code>MoreActionHandler</code> handles the "more" action for an image given by its uri.
 */
public interface MoreActionHandler extends BillingEventListener
{
    /**
     * The uri names the image the action applies to, with the caller's context.
     */
    void doMoreAction(Context context, Uri uri);
}
