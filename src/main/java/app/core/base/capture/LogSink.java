package app.core.base.capture;

import media.surface.ResourceMarker;

/**
 * Marks a sink that the capture module's Logging may use as its delegate.
 */
public interface LogSink extends ResourceMarker {
}
