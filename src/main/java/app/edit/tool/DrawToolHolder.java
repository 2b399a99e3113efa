/*
 * Drives a DrawView through DrawControls: mode, tool, color, alpha, stroke width and a mosaic
 * brush shader, plus undo and redo of drawn items. Undo and redo use the view's children as
 * history. Undo detaches the last StickerView child and appends it to the view's drawnViews deque.
 * Redo takes the newest entry off that deque and adds it back. Color and width are also written to
 * preferences, while alpha is applied only.
 */
package app.edit.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.draw.DrawMode;
import app.draw.DrawTool;
import app.draw.DrawView;
import app.draw.StickerView;
import app.edit.callback.DrawControls;
import app.gesture.touch.MatrixChangeListener;
import app.imageedit.ImageEditor;
import app.ui.widget.CompatBitmapShader;
import app.util2.PrefsUtil;

public final class DrawToolHolder
        extends EditorTool<DrawView>
        implements DrawControls, MatrixChangeListener {

    public DrawToolHolder(final ImageEditor imageEditor) {
        super(imageEditor);
    }

    @Override
    public DrawView createView(final Context context) {
        return new DrawView(context);
    }

    @Override
    public boolean canUndo() {
        return view.getChildCount() > 0;
    }

    @Override
    public void undo() {
        if (view.getChildCount() > 0) {
            // Example: with children A and B, two undos leave drawnViews as [B, A]; redo then
            // polls A from the end first, so items return in reverse order of removal.
            final View child = view.getChildAt(view.getChildCount() - 1);
            if (child instanceof StickerView) {
                final StickerView drawnView = (StickerView) child;
                // The item is unchecked before it is moved to drawnViews, so a later redo adds it
                // back unchecked.
                drawnView.setChecked(false);
                view.removeView(drawnView);
                view.drawnViews.add(drawnView);

                // The listener hears about the end of a drawing on undo; redo does not call it.
                if (view.listener != null) view.listener.onDrawEnd();
            }
        }
    }

    @Override
    public boolean canRedo() {
        return view.drawnViews.size() > 0;
    }

    @Override
    public void redo() {
        if (view.drawnViews.size() > 0) {
            final View drawnView = view.drawnViews.pollLast();
            if (drawnView != null) {
                view.addView(drawnView);
            }
        }
    }

    @Override
    public void setMode(final DrawMode mode, final DrawTool tool) {
        view.uncheckOthers(null);
        view.drawMode = mode;
        view.drawTool = tool;
    }

    @Override
    public void onMatrixChanged(final Matrix displayMatrix,
                                final Matrix suppMatrix,
                                final RectF displayRect) {
        view.onMatrixChanged(displayMatrix, suppMatrix, displayRect);
    }

    @Override
    public void setBrush(final Bitmap bitmap) {
        // A null bitmap keeps the previous mosaic shader, but the base and support matrices are
        // still copied from the edit view either way.
        if (bitmap != null) {
            view.mosaicShader = new CompatBitmapShader(bitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        view.setSuppMatrix(editor.getEditView().getBaseMatrix(),
                editor.getEditView().getSuppMatrix());
    }

    @Override
    public void setDrawColor(final int color) {
        view.setDrawColor(color);
        PrefsUtil.putInt("pe_s_c_c", color);
    }

    @Override
    public int getDrawColor() {
        return view.getDrawColor();
    }

    @Override
    public void setDrawAlpha(final int alpha) {
        view.setDrawAlpha(alpha);
    }

    @Override
    public void setStrokeWidth(final float width) {
        view.setDrawWidth(width);
        PrefsUtil.putFloat("pe_s_c_s", width);
    }

    @Override
    public float getDrawWidth() {
        return view.getDrawWidth();
    }

}
