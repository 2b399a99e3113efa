/*
 * Capture config interface over HasModuleType, with a mutable Settings bag whose scale defaults to
 * 1.0.
 */
package app.capture2;

import media.surface.HasModuleType;

public interface CaptureConfig extends HasModuleType {

    class Settings {
        public int bitrate;
        public float scale = 1.0F;
        public int width;
        public boolean muted;
        public boolean enabled;
        public int height;
    }
}
