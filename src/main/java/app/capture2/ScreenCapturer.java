/*
 * Screen capture contract, with its size and density parameters.
 */
package app.capture2;

import media.surface.HasModuleType;

public interface ScreenCapturer extends HasModuleType {

    class CaptureParams {
        public int width;
        public int height;
        public int density;
    }
}
