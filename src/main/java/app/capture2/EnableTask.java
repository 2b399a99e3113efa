/*
 * Runnable that calls onStart on the owning capturer's observer when run.
 */
package app.capture2;

public final class EnableTask implements Runnable {

    public final ScreenCapturerAndroid owner;

    public EnableTask(ScreenCapturerAndroid owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.observer.onStart();
    }
}
