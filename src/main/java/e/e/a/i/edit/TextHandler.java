/*
 * Applies saved text preferences to the sticker view when constructed, renders text items onto a
 * canvas, and switches the text tool on and off. The constructor loads color, background, size,
 * alignment, style, underline, stroke, shadow and border, then hands over the tool's draw
 * listener. draw clips like the other handlers and draws each renderer with its own matrix
 * followed by the caller's matrix. Enabling caps the text width to the image width, attaches the
 * tool and registers listeners. Disabling reverses that, and layout changes forward the image
 * view's supp matrix.
 */
package e.e.a.i.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.Layout;
import android.view.View;

import com.bravolia.module.photoedit.widget.ImageEditView;

import app.util2.PrefsUtil;
import app.photo.editor.graphics.model.CropArea;
import app.edit.tool.TextTool;
import app.sticker.StickerView;
import app.sticker.TextRenderer;
import app.photoedit.shape.TextBorder;

import java.util.List;
import java.util.Objects;

public class TextHandler extends EditHandler
        implements View.OnLayoutChangeListener {

    public final TextTool binding;

    /**
     * Text items to render; when the list is null, draw clips and restores without drawing
     * anything.
     */
    public List<TextRenderer> texts;

    public TextHandler(ImageEditView imageEditView, TextTool textTool) {
        super(imageEditView);
        this.binding = textTool;
        StickerView stickerView = (StickerView) textTool.view;
        int textColor = PrefsUtil.getInt2("pe_t_cr", Color.RED);
        int textBgColor = PrefsUtil.getInt2("pe_t_b_cr", Color.TRANSPARENT);
        // The default color and the text color share the saved value, and the text alpha comes
        // from that same color.
        stickerView.setDefaultColor(textColor);
        stickerView.setTextColor(textColor);
        stickerView.setTextAlpha(Color.alpha(textColor));
        // The background is set only when the saved background is not TRANSPARENT; otherwise the
        // view keeps its own background settings.
        if (textBgColor != Color.TRANSPARENT) {
            stickerView.setTextBgColor(textBgColor);
            stickerView.setTextBgAlpha(Color.alpha(textBgColor));
        }
        stickerView.setTextSize(PrefsUtil.getInt2("pe_t_si", 18));
        // The saved int indexes Layout.Alignment.values(), so the default 0 selects ALIGN_NORMAL.
        stickerView.setAlignment(Layout.Alignment.values()[PrefsUtil.getInt2("pe_t_am", 0)]);
        stickerView.setTextStyle(PrefsUtil.getInt2("pe_t_sl", 0));
        stickerView.setUnderline(PrefsUtil.getBoolean3("pe_t_ul", false));
        stickerView.setTextStrokeColor(PrefsUtil.getInt2("pe_t_s_cr", Color.TRANSPARENT));
        stickerView.setTextStrokeWidth(PrefsUtil.getFloat2("pe_t_s_wd", 1.0F));
        stickerView.setTextShadowColor(PrefsUtil.getInt2("pe_t_s_cl", Color.TRANSPARENT));
        stickerView.setTextShadowRadius(PrefsUtil.getFloat2("pe_t_s_rd", 1.0F));
        stickerView.setTextShadowAngle(PrefsUtil.getFloat2("pe_t_s_ag", 4.0F));
        // look up the saved border type by its key
        String borderKey = PrefsUtil.getString2("pe_t_br", "");
        TextBorder.BorderType borderType = null;
        if (borderKey != null) {
            TextBorder.BorderType[] borderTypes = TextBorder.BorderType.values();
            // Only the first nine constants are checked, in order, and the first label match wins.
            for (int i = 0; i < 9; i++) {
                if (Objects.equals(borderTypes[i].label, borderKey)) {
                    borderType = borderTypes[i];
                    break;
                }
            }
        }
        stickerView.setTextBorderType(borderType);
        stickerView.setTextBorderSize(PrefsUtil.getFloat2("pe_t_br_sz", 2.0F));
        stickerView.setTextBorderColor(PrefsUtil.getInt2("pe_t_br_cr", Color.RED));
        stickerView.setTextDrawListener(textTool.drawListener);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, RectF outClip, CropArea model, Bitmap patchRef) {
        canvas.save();
        if (model != null) {
            model.shape.clipper.clip(outClip, canvas, model.shape.clipParams);
        } else if (outClip != null) {
            canvas.clipRect(outClip);
        }
        if (texts != null) {
            for (TextRenderer text : texts) {
                // drawMatrix is reset from suppMatrix on every call, so repeated draws do not
                // compound the caller's matrix.
                text.drawMatrix.set(text.suppMatrix);
                if (matrix != null) {
                    text.drawMatrix.postConcat(matrix);
                }
                text.draw(canvas, text.drawMatrix);
            }
        }
        canvas.restore();
    }

    public void setTextEnabled(boolean enabled) {
        if (enabled) {
            ((StickerView) binding.view).setMaxTextWidth((int) imageView.getImageRect().width());
            binding.attach(imageView);
            imageView.addOnLayoutChangeListener(this);
            imageView.setOnMatrixChangeListener(binding);
        } else {
            // Listeners are removed before detaching, which is the reverse of the enable order.
            imageView.setOnMatrixChangeListener(null);
            imageView.removeOnLayoutChangeListener(this);
            binding.detach(imageView);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            ((StickerView) binding.view).setSuppMatrix(imageView.getSuppMatrix());
        }
    }
}
