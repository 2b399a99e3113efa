package image.blank;

import android.graphics.Bitmap;

/**
 * Takes a frame for blank when it holds one colour all over, as the first frame of a fresh
 * virtual display does; any second colour makes it a real screenshot.
 */
public final class SolidFrameBlankChecker implements BlankChecker {

    @Override
    public boolean isNotBlank(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] row = new int[width];
        int first = bitmap.getPixel(0, 0);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                if (pixel != first) {
                    return true;
                }
            }
        }
        return false;
    }
}
