/*
 * Single shared LogSink; RecordMediaSession installs it as the delegate for Logging.
 */
package app.recorder.feedback;

import app.core.base.capture.LogSink;

public final class DefaultLogSink implements LogSink {
    public static final DefaultLogSink INSTANCE = new DefaultLogSink();
}
