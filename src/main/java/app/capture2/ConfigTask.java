/*
 * Runnable that makes the owning capturer's surfaceHelper start listening, passing the capturer
 * itself as the listener.
 */
package app.capture2;

public final class ConfigTask implements Runnable {

    public final ScreenCapturerAndroid owner;

    public ConfigTask(ScreenCapturerAndroid owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.surfaceHelper.startListening(this.owner);
    }
}
