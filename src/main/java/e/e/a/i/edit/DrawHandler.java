/*
 * Renders freehand strokes onto a canvas and switches the drawing tool on and off. draw clips to
 * the crop shape or clip rectangle, combines imageMatrix with the caller's matrix, and draws each
 * stroke in order. For eraser or magnify strokes that have a shader, it draws with a copy of the
 * paint that samples the patch bitmap. Enabling resets the draw view's pen, loads the saved width
 * and color, attaches the tool and registers the layout and matrix listeners. Disabling removes
 * these in reverse order. Layout changes push the image view's matrices to the draw view.
 */
package e.e.a.i.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.bravolia.module.photoedit.widget.ImageEditView;

import app.util2.DisplayUtils;
import app.util2.PrefsUtil;
import app.ui.widget.CompatBitmapShader;
import app.photo.editor.graphics.model.CropArea;
import app.edit.tool.DrawToolHolder;
import app.draw.DrawMode;
import app.draw.DrawMove;
import app.draw.DrawTool;
import app.draw.DrawView;

import java.util.List;

public class DrawHandler extends EditHandler
        implements View.OnLayoutChangeListener {

    public final DrawToolHolder binding;

    /**
     * Base transform for strokes; draw only reads it, copying it into drawMatrix on each call.
     */
    public final Matrix imageMatrix = new Matrix();

    /**
     * Scratch matrix that is overwritten on every draw call.
     */
    public final Matrix drawMatrix = new Matrix();

    /**
     * Strokes drawn in list order, so later strokes paint over earlier ones.
     */
    public List<DrawMove> strokes;

    public DrawHandler(ImageEditView imageEditView, DrawToolHolder drawToolHolder) {
        super(imageEditView);
        this.binding = drawToolHolder;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, RectF outClip, CropArea model, Bitmap patchRef) {
        canvas.save();
        // A crop model's shape clip takes precedence over the plain rectangle; when both are null,
        // nothing is clipped.
        if (model != null) {
            model.shape.clipper.clip(outClip, canvas, model.shape.clipParams);
        } else if (outClip != null) {
            canvas.clipRect(outClip);
        }
        drawMatrix.set(imageMatrix);
        if (matrix != null) {
            // postConcat applies imageMatrix first and then the caller's matrix. For example, with
            // a scale of 2 followed by a translate of 10, the point (5,0) becomes (10,0) and then
            // (20,0).
            drawMatrix.postConcat(matrix);
        }
        canvas.concat(drawMatrix);
        for (DrawMove stroke :
                strokes) {
            Paint paint = stroke.paint;
            Shader shader = null;
            if (paint != null) {
                shader = paint.getShader();
            }
            if (patchRef != null && shader != null && (stroke.mode == DrawMode.ERASER || stroke.tool == DrawTool.MAGNIFY)) {
                // 确保画笔局部坐标系是当前canvas变换后的
                Matrix localMatrix = new Matrix();
                drawMatrix.invert(localMatrix);
                // The paint is copied so that the stroke's own paint keeps its original shader.
                paint = new Paint(paint);
                // CLAMP repeats the edge pixels of patchRef outside its bounds.
                Shader clampShader = new CompatBitmapShader(patchRef, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                clampShader.setLocalMatrix(localMatrix);
                paint.setShader(clampShader);
            }
            stroke.shape.drawBody(canvas,
                    stroke.rawPoints,
                    stroke.rawCorner,
                    stroke.rawEnd,
                    stroke.path,
                    paint);
        }
        canvas.restore();
    }

    public void setDrawingEnabled(boolean enabled) {
        if (enabled) {
            // reset the draw view to its default pen
            DrawView drawView = (DrawView) binding.view;
            // Child views left over from a previous session are removed.
            drawView.removeAllViews();
            drawView.drawColor = Color.RED;
            drawView.drawWidth = DisplayUtils.dpToPx(4.0F);
            drawView.drawAlpha = 255;
            drawView.antiAlias = true;
            drawView.dither = true;
            drawView.paintStyle = Paint.Style.STROKE;
            drawView.lineCap = Paint.Cap.ROUND;
            drawView.drawTool = DrawTool.PEN;
            drawView.drawMode = DrawMode.DRAW;
            // Drawing is enabled on the view, because a ViewGroup skips its own drawing by
            // default.
            drawView.setWillNotDraw(false);
            drawView.setOnTouchListener(drawView);

            float strokeSize = PrefsUtil.getFloat2("pe_s_c_s", 4.0F);
            ((DrawView) binding.view).setDrawWidth(strokeSize);
            PrefsUtil.putFloat("pe_s_c_s", strokeSize);
            int color = PrefsUtil.getInt2("pe_s_c_c", Color.RED);
            ((DrawView) binding.view).setDrawColor(color);
            PrefsUtil.putInt("pe_s_c_c", color);
            // The alpha is taken from the saved color, so 0x80FF0000 gives 128.
            int alpha = Color.alpha(((DrawView) binding.view).getDrawColor());
            ((DrawView) binding.view).setDrawAlpha(alpha);

            binding.attach(imageView);

            // The listeners are registered only after the tool is attached, and the disable branch
            // removes them in reverse order.
            imageView.addOnLayoutChangeListener(this);

            imageView.setOnMatrixChangeListener(binding);
        } else {
            imageView.setOnMatrixChangeListener(null);

            imageView.removeOnLayoutChangeListener(this);

            binding.detach(imageView);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The matrices are pushed only when the bounds actually changed, not on every layout pass.
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            Matrix baseMatrix = imageView.getBaseMatrix();
            Matrix suppMatrix = imageView.getSuppMatrix();
            ((DrawView) binding.view).setSuppMatrix(baseMatrix, suppMatrix);
        }
    }
}
