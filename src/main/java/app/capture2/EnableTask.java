package app.capture2;

public final class EnableTask implements Runnable {

    public final ScreenCapturerAndroid owner;

    public EnableTask(ScreenCapturerAndroid owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Always reports true; this task has no failure path.
        this.owner.observer.onStarted(true);
    }
}
