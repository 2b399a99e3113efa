/*
 * A GLException that carries a GL error code and a message.
 */
package media.surface;

import android.opengl.GLException;

public class GlErrorException extends GLException {
    public GlErrorException(int error, String msg) {
        super(error, msg);
    }
}
