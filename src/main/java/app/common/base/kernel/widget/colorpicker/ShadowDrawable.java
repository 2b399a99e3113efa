/*
 * Renders the checkerboard once per bounds change into an ARGB bitmap the size of the bounds, and
 * draw just copies that bitmap into getBounds(). setAlpha and setColorFilter act on the copy paint
 * only, so the tile paints keep their colours.
 */
package app.common.base.kernel.widget.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A checkerboard of light and dark gray squares, drawn behind colors with alpha.
 */
public class ShadowDrawable extends Drawable {
    public final int rectangleSize;
    private final Paint paint = new Paint();
    private final Paint paintWhite = new Paint();
    private final Paint paintGray = new Paint();
    private Bitmap bitmap;

    public ShadowDrawable(int rectangleSize) {
        this.rectangleSize = rectangleSize;
        paintWhite.setColor(0xFFFFFFFF);
        paintGray.setColor(0xFFCBCBCB);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // createBitmap rejects zero sizes, so empty bounds keep the previous bitmap.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect r = new Rect();
        boolean verticalStartWhite = true;
        // Counting to size/rectangleSize inclusive adds a partial row and column. For example,
        // height 25 with size 10 draws rows at 0, 10 and 20, and the last is clipped at 25. A size
        // of 0 throws ArithmeticException.
        for (int i = 0; i <= bounds.height() / rectangleSize; i++) {
            boolean isWhite = verticalStartWhite;
            for (int j = 0; j <= bounds.width() / rectangleSize; j++) {
                r.top = i * rectangleSize;
                r.left = j * rectangleSize;
                r.bottom = r.top + rectangleSize;
                r.right = r.left + rectangleSize;
                canvas.drawRect(r, isWhite ? paintWhite : paintGray);
                isWhite = !isWhite;
            }
            // Flipping each row's first colour staggers the rows, so tiles alternate both ways.
            verticalStartWhite = !verticalStartWhite;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
