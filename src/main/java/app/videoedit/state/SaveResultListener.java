package app.videoedit.state;

import android.net.Uri;

/**
 * Hears how saving an edited video goes. replyId names the bus key on which the save screen can
 * post "stop" to cancel.
 */
public interface SaveResultListener {
    void onSaveStart(String replyId);

    void onSaveProgress(int progress);

    void onSaveComplete(Uri uri);

    void onSaveFailed(Throwable throwable);
}
