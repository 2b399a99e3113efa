/*
 * Runnable that, when run, releases the encoding held by the AudioFrame given at construction.
 */
package app.capture2;

import app.engine.core.media.audio.AudioFrame;

public final class SessionCleanupTask implements Runnable {

    public final AudioFrame session;

    public SessionCleanupTask(AudioFrame handle) {
        this.session = handle;
    }

    @Override
    public void run() {
        this.session.encoding.release();
    }
}
