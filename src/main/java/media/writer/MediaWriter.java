package media.writer;

import java.util.List;

import media.surface.Result;

/**
 * Writes encoded tracks into a media file.
 */
public interface MediaWriter {

    class MediaWriterConfig {
        public String path;
        /**
         * The tracks the file gets: "video" and/or "audio". Writing starts once each has its
         * format.
         */
        public List<String> capabilities;
    }

    interface MediaWriterListener {
        /**
         * Every track has its format and the file is being written.
         */
        void onWriterReady();

        /**
         * The file is closed; success means samples were written. e is the failure, if any.
         */
        void onWriterFinished(Exception e, boolean success);
    }

    Result initialize(MediaWriterConfig config, MediaWriterListener listener);

    /**
     * Samples that arrive while not running are dropped, and the time not running is left out of
     * the file.
     */
    Result setRunning(boolean running);

    Result dispose();
}
