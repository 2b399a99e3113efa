/*
 * Turns save lifecycle callbacks into EditSaveEvent posts on an event bus relay keyed by an id
 * made at construction. onSaveStart opens SaveActivity with that id and the reply id, then posts
 * state 3 at progress 0. Progress posts are capped at 98. Completion posts 99 with the result uri
 * and increments a stored save count. Failure posts state 1 with the exception. Subclasses only
 * fix the media type.
 */
package app.zendeto;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galnemex.screen.video.recorder.ui.save.SaveActivity;

import app.common.media.MediaType;

import app.event.EditSaveEvent;

import app.image.callback.SaveListener;

import app.util2.Logger2;

import app.util2.PrefsUtil;

import app.videoedit.state.SaveResultListener;

import bus.EventBus;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseSaveHandler implements SaveListener,
                                          SaveResultListener {
    public final Context context;
    public final MediaType mimeType;
    public final String eventId;

    public BaseSaveHandler(Context context, MediaType mediaType) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mediaType, "mimeType");
        this.context = context;
        this.mimeType = mediaType;
        // The id is "aep_" followed by the construction time in milliseconds, so two handlers
        // created in the same millisecond share one relay.
        this.eventId = Intrinsics.stringPlus("aep_", System.currentTimeMillis());
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onSaveComplete(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "result");
        // Read, increment and write back the "cs_s_cnt" counter, which starts from 0 when absent.
        PrefsUtil.putInt("cs_s_cnt", PrefsUtil.getInt2("cs_s_cnt", 0) + 1);
        // Mask 4 clears the exception; progress 99 sits one above the cap used for progress posts,
        // so 99 marks completion.
        EventBus.getRelay(this.eventId).accept(
                new EditSaveEvent(3, 99, null, uri, this.mimeType, 4));
    }

    @Override
    public void onSaveFailed(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        // Mask 10 zeroes progress and clears the result, so the event carries state 1, progress 0
        // and only the exception.
        EventBus.getRelay(this.eventId).accept(
                new EditSaveEvent(1, 0, th, null, this.mimeType, 10));
    }

    @Override
    public void onSaveProgress(int progress) {
        // Values above 98 are clamped, so 100 is posted as 98; mask 12 clears exception and
        // result.
        EventBus.getRelay(this.eventId).accept(new EditSaveEvent(3, progress > 98 ? 98 : progress, null, null, this.mimeType, 12));
    }

    @Override
    public void onSaveStart(String str) {
        Intrinsics.checkNotNullParameter(str, "replyId");
        Context launchContext = this.context;
        String launchEventId = this.eventId;
        Intrinsics.checkNotNullParameter(launchContext, "context");
        Intrinsics.checkNotNullParameter(launchEventId, "eventId");
        Intrinsics.checkNotNullParameter(str, "replyId");
        Intent intent = new Intent(launchContext, SaveActivity.class);
        Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
        // These extras let SaveActivity find this handler's relay and the reply id.
        intent.putExtra("k_eid", launchEventId);
        intent.putExtra("k_rp_eid", str);
        launch:
        {
            // Outside an activity the screen is opened through a one-shot pending intent first.
            if (!(launchContext instanceof Activity)) {
                // Starting an activity from a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(launchContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                try {
                    pendingIntent.send();
                    // A successful send skips the direct start below; if send throws, control
                    // falls through to startActivity.
                    break launch;
                } catch (Exception e) {
                    Logger2.error("ActivityUtil", e, "pending start activity failed");
                }
            }
            try {
                launchContext.startActivity(intent);
            } catch (Exception e) {
                Logger2.error("ActivityUtil", e, "start activity failed");
            }
        }
        // Posted after the launch attempt whether or not it worked, since both launch failures are
        // caught and only logged.
        EventBus.getRelay(this.eventId).accept(
                new EditSaveEvent(3, 0, null, null, this.mimeType, 12));
    }
}
