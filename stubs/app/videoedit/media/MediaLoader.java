/*
 * Copies samples from src into an MP4 at destPath between trimStart and trimEnd, shifting
 * timestamps so the first copied sample sits at 0. export() opens the source, registers each video
 * or audio track with the muxer, and seeks to the sync frame before the start. It then copies
 * until the data ends, the end time passes, or the export is cancelled, reporting to the listener.
 * Progress is sent only when trimEnd is set. Each export creates a new ExportTask, so a cancel
 * must set the task of the run in progress.
 */
package app.videoedit.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Size;

import app.video.export.ExportTask;
import app.video.log.VideoLogger;
import app.video.scale.ScaleType;
import app.video.source.DataSource;
import app.video.source.UriDataSource;
import app.videoedit.media.render.filter.ImageFilter;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

/**
 * STAND-IN for the editor's MP4 exporter, which is not part of the sources (a MediaCodec, EGL and
 * MediaMuxer transcoder that scales, fits or crops the picture onto outputSize over the filter's
 * colour). This stand-in keeps its interface and only cuts: it copies the video and audio samples
 * from trimStart to trimEnd (ms) of src into an MP4 at destPath, without re-encoding, so scale,
 * fillMode, outputMode, filter and outputSize are NOT applied. It reports progress (0 to 1),
 * success with the file uri, failure, or a stop after exportTask.cancelled was set.
 */
public class MediaLoader {
    public final Uri src;
    public final String destPath;
    public final Context context;
    public float scale = 1f;
    public ScaleType fillMode = ScaleType.PRESERVE_ASPECT_FIT;
    public int outputMode;
    public ImageFilter filter;
    public long trimStart;
    public long trimEnd = -1;
    public Size outputSize;
    public ExportCallback listener;
    public Object engine;
    public ExecutorService executor;
    public ExportTask exportTask;

    public MediaLoader(Uri src, String destPath, Context context) {
        this.src = src;
        this.destPath = destPath;
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public void export() {
        ExportTask task = new ExportTask();
        exportTask = task;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean stopped = false;
        try {
            FileDescriptor fd = new UriDataSource(src, context, new VideoLogger(), new LoaderListener(this))
                    .openFileDescriptor();
            extractor.setDataSource(fd);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    muxerTracks[i] = -1;
                }
            }
            muxer.setOrientationHint(readRotation());
            muxer.start();
            long startUs = trimStart * 1000;
            long endUs = trimEnd < 0 ? Long.MAX_VALUE : trimEnd * 1000;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = -1;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                if (task.cancelled) {
                    stopped = true;
                    break;
                }
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                if (timeUs > endUs) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                if (track >= 0 && muxerTracks[track] >= 0) {
                    info.set(0, size, Math.max(0, timeUs - firstUs), extractor.getSampleFlags());
                    muxer.writeSampleData(muxerTracks[track], buffer, info);
                }
                if (listener != null && endUs != Long.MAX_VALUE && endUs > startUs) {
                    listener.onExportProgress(Math.min(1d, Math.max(0d, (timeUs - startUs) / (double) (endUs - startUs))));
                }
                extractor.advance();
            }
            muxer.stop();
            muxer.release();
            muxer = null;
            if (listener != null) {
                if (stopped) {
                    new File(destPath).delete();
                    listener.onExportStopped();
                } else {
                    listener.onExportSuccess(Uri.fromFile(new File(destPath)));
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onExportFailed(e);
            }
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                    // a muxer that failed to start cannot be stopped
                }
            }
        }
    }

    public int readRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, src);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    public interface ExportCallback {
        void onExportProgress(double progress);

        void onExportSuccess(Uri result);

        void onExportFailed(Exception exception);

        void onExportStopped();
    }

    /**
     * The data source's callback: which loader it reads for.
     */
    public static class LoaderListener implements DataSource.Callback {
        public final MediaLoader mediaLoader;

        public LoaderListener(MediaLoader mediaLoader) {
            this.mediaLoader = mediaLoader;
        }
    }
}
