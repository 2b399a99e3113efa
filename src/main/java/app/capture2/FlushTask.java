/*
 * Runnable that makes the owner's surfaceHelper stop listening, leaving the virtual display and
 * projection as they are.
 */
package app.capture2;

public final class FlushTask implements Runnable {

    public final ScreenCapturerAndroid owner;

    public FlushTask(ScreenCapturerAndroid owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.surfaceHelper.stopListening();
    }
}
