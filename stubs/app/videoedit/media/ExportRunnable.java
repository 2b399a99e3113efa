package app.videoedit.media;

/**
 * Stand-in for the MP4 exporter's job (see MediaLoader): runs one export of its loader on the
 * loader's executor, then shuts the executor down.
 */
public class ExportRunnable implements Runnable {
    public final MediaLoader mediaLoader;

    public ExportRunnable(MediaLoader mediaLoader) {
        this.mediaLoader = mediaLoader;
    }

    @Override
    public void run() {
        try {
            mediaLoader.export();
        } finally {
            if (mediaLoader.executor != null) {
                mediaLoader.executor.shutdown();
            }
        }
    }
}
