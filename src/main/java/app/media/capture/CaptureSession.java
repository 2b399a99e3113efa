/*
 * Keeps media components ordered by module-type priority and applies one Step to each in that
 * order, reporting whether all succeeded. The StateMachine field tracks the session phase; nothing
 * in this class moves it.
 */
package app.media.capture;

import android.content.Context;

import media.component.MediaComponent;
import media.surface.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class CaptureSession {

    public interface Step {
        Result apply(MediaComponent component);
    }

    public final Context context;
    public final StateMachine state = new StateMachine("MediaCaptureSession");
    /**
     * A PriorityQueue orders only its head, so iterating it directly would not give full priority
     * order.
     */
    public final Queue<MediaComponent> queue = new PriorityQueue<>(5, PriorityComparator.INSTANCE);

    public CaptureSession(Context context) {
        this.context = context;
    }

    public void enqueue(MediaComponent component) {
        this.queue.add(component);
    }

    // Applies the step to every component in priority order; stops at the first failure unless flexible.
    public final boolean runSteps(Step step, boolean flexible) {
        // Copy and sort for a full ordering: priorities queued as 3, 1, 2 are applied as 1, 2, 3.
        List<MediaComponent> ordered = new ArrayList<>(this.queue);
        Collections.sort(ordered, PriorityComparator.INSTANCE);
        for (MediaComponent client : ordered) {
            Result res = step.apply(client);
            // With flexible set, non-OK results are skipped and the method returns true; an empty
            // queue also returns true.
            if (res == Result.OK || flexible) {
                continue;
            }
            return false;
        }
        return true;
    }
}
