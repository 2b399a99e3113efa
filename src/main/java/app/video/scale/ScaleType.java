package app.video.scale;

public enum ScaleType {
    /**
     * Scale horizontally / vertically to fit the video into the view
     */
    PRESERVE_ASPECT_FIT,

    /**
     * Scale horizontally / vertically to cover the whole view
     */
    PRESERVE_ASPECT_CROP,

    CUSTOM;

    /**
     * Returns {scaleX, scaleY} relative to the view. One axis stays 1 and the other grows so the
     * video covers the view. For example, a 1920x1080 video in a 1080x1080 view gives {1.78, 1}.
     */
    public static float[] computeScale(int rotation, int videoWidth, int videoHeight, int width, int height) {
        float[] scale = {1, 1};

        // At 90 or 270 degrees the frame is shown sideways, so width and height swap before the
        // ratio is taken.
        switch (rotation) {
            case 90:
            case 270: {
                int tmp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = tmp;
            }
        }

        // With a zero height the float division gives Infinity or NaN, not an exception.
        float videoRatio = (float) videoWidth / videoHeight;

        float viewRatio = (float) width / height;
        if (videoRatio > viewRatio) {
            // height fit, calculate new surface width
            float surfaceWidth = height * videoRatio;
            scale[0] = surfaceWidth / width;
            scale[1] = 1;
        } else {
            float surfaceHeight = width / videoRatio;
            scale[0] = 1;
            scale[1] = surfaceHeight / height;
        }
        return scale;
    }
}
