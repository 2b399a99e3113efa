package app.video.export;

/**
 * Stand-in for the MP4 exporter's running job (see app.videoedit.media.MediaLoader). Setting
 * cancelled stops the export at its next sample.
 */
public class ExportTask {
    public volatile boolean cancelled;
}
