package com.bravolia.module.videocre;

import app.util2.Logger2;
import app.recorder.feedback.RecordMediaSession;
import media.surface.ResourceMarker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Logging wrapper. Logging is done to java.util.logging when delegate is not set */
public class Logging {
  public static final Logger logger =
      Logger.getLogger(com.bravolia.module.videocre.Logging.class.getName());
  static {
    // This can be overridden by the delegate.
    logger.setLevel(Level.ALL);
  }

  public static ResourceMarker delegate = null;
  public static int minLevel;

  /**
   * e must be non-null. Writes three separate entries at severity 4: the message, the throwable,
   * then its stack trace.
   */
  public static void logThrowable(String tag, String message, Throwable e) {
    log(4, tag, message);
    log(4, tag, e.toString());
    log(4, tag, stackTraceToString(e));
  }

  public static String stackTraceToString(Throwable e) {
    StringWriter writer = new StringWriter();
    e.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }

  /**
   * Null tag or message throws even when the entry would be filtered out.
   */
  public static void log(int severity, String tag, String message) {
    if (tag == null || message == null) {
      throw new IllegalArgumentException("Logging tag or message may not be null.");
    }
    if (delegate != null) {
      // minLevel filtering applies only with a delegate. Without one, every entry reaches
      // java.util.logging, whose level is ALL.
      // Severities are 1-based, so severity - 1 is the level's ordinal.
      if ((severity - 1) < (minLevel - 1)) {
        return;
      }
      // tag is suffixed with the current thread id
      String threadTag = tag + "[" + Thread.currentThread().getId() + "]";
      // Table values 1 and 2 are reported as info and 3 as an error. Any other value is logged as
      // debug.
      switch (RecordMediaSession.SeverityMapping.table[severity - 1]) {
        case 1:
        case 2:
          Logger2.infoAndReport(threadTag, message);
          break;
        case 3:
          Logger2.reportError2(threadTag, null, message);
          break;
        default:
          Logger2.debug(threadTag, message);
          break;
      }
      return;
    }

    Level level;
    switch (severity - 1) {
      case 0:
        level = Level.FINE;
        break;
      case 1:
        level = Level.INFO;
        break;
      case 2:
        level = Level.WARNING;
        break;
      case 3:
        level = Level.SEVERE;
        break;
      // Unmapped values fall back to FINE, the same as 0.
      default:
        level = Level.FINE;
        break;
    }
    logger.log(level, tag + ": " + message);
  }
}
