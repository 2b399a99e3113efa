/*
 * Forwards text styling from TextControls to a StickerView and saves most chosen values in
 * preferences. Each getter reads directly from the view. Most setters first apply the value to the
 * view and then store it under their own key. Text alpha and background alpha are applied only.
 * Alignment is saved as an enum index. The tool also passes image matrix changes through to the
 * view unchanged.
 */
package app.edit.tool;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.Layout;

import com.galnemex.screen.video.recorder.R;

import app.common.AppUtils;
import app.edit.callback.TextControls;
import app.gesture.touch.MatrixChangeListener;
import app.imageedit.ImageEditor;
import app.sticker.StickerView;
import app.sticker.StickerView2;
import app.util2.PrefsUtil;

import kotlin.collections.ArraysKt;

public final class TextTool
        extends EditorTool<StickerView>
        implements TextControls, MatrixChangeListener {

    /**
     * Listener supplied by the caller; it is assigned only after the superclass constructor has
     * already built the view, so createView cannot use it.
     */
    public final StickerView.StickerListener drawListener;

    public TextTool(final ImageEditor imageEditor,
                     final StickerView.StickerListener onDrawListener) {
        super(imageEditor);
        this.drawListener = onDrawListener;
    }

    @Override
    public StickerView createView(final Context context) {
        StickerView stickerView = new StickerView(context);
        stickerView.setHintText(AppUtils.getStringRes(R.string.pe_hint_input_text));
        return stickerView;
    }

    @Override
    public boolean isSelectedBackground() {
        // Returns false when the chosen item is null; otherwise it reports whether that item's
        // text style has a background.
        final StickerView2 textView = view.getSelectItem();
        // Falls back to the first item when nothing is selected
        final StickerView2 item = textView != null ? textView : view.items.get(0);
        return item != null && item.textStyle.hasBackground();
    }

    @Override
    public void onMatrixChanged(final Matrix displayMatrix,
                                final Matrix suppMatrix,
                                final RectF displayRect) {
        view.onMatrixChanged(displayMatrix, suppMatrix, displayRect);
    }

    @Override
    public void setTextColor(final int color) {
        view.setTextColor(color);
        PrefsUtil.putInt("pe_t_cr", color);
    }

    @Override
    public int getTextColor() {
        return view.getTextColor();
    }

    @Override
    public void setTextBgColor(final int bgColor) {
        view.setTextBgColor(bgColor);
        PrefsUtil.putInt("pe_t_b_cr", bgColor);
    }

    @Override
    public int getTextBgColor() {
        return view.getTextBgColor();
    }

    @Override
    public void setTextBgAlpha(final int bgAlpha) {
        // Background alpha is applied to the view only and not saved, so it is not kept with the
        // other text settings.
        view.setTextBgAlpha(bgAlpha);
    }

    @Override
    public int getTextBgAlpha() {
        return view.getTextBgAlpha();
    }

    /**
     * Size is stored as an int, while stroke width and shadow radius are stored as floats,
     * matching the parameter types.
     */
    @Override
    public void setTextSize(final int size) {
        view.setTextSize(size);
        PrefsUtil.putInt("pe_t_si", size);
    }

    @Override
    public int getTextSize() {
        return view.getTextSize();
    }

    @Override
    public void setTextAlpha(final int alpha) {
        // Text alpha, like background alpha, is not written to preferences.
        view.setTextAlpha(alpha);
    }

    @Override
    public int getTextAlpha() {
        return view.getTextAlpha();
    }

    @Override
    public void setTextStyle(final int style) {
        view.setTextStyle(style);
        PrefsUtil.putInt("pe_t_sl", style);
    }

    @Override
    public int getTextStyle() {
        return view.getTextStyle();
    }

    @Override
    public void setUnderline(boolean value) {
        // Underline has no getter in TextControls, so callers can read it back only through the
        // view or the saved preference.
        view.setUnderline(value);
        PrefsUtil.putBoolean("pe_t_ul", value);
    }

    @Override
    public void setTextStrokeColor(int color) {
        view.setTextStrokeColor(color);
        PrefsUtil.putInt("pe_t_s_cr", color);
    }

    @Override
    public int getTextStrokeColor() {
        return view.getTextStrokeColor();
    }

    @Override
    public void setTextStrokeWidth(float width) {
        view.setTextStrokeWidth(width);
        PrefsUtil.putFloat("pe_t_s_wd", width);
    }

    @Override
    public float getTextStrokeWidth() {
        return view.getTextStrokeWidth();
    }

    @Override
    public void setTextShadowColor(int color) {
        view.setTextShadowColor(color);
        // Shadow color and radius are saved under separate keys, so each one can change
        // independently.
        PrefsUtil.putInt("pe_t_s_cl", color);
    }

    @Override
    public int getTextShadowColor() {
        return view.getTextShadowColor();
    }

    @Override
    public void setTextShadowRadius(float radius) {
        view.setTextShadowRadius(radius);
        PrefsUtil.putFloat("pe_t_s_rd", radius);
    }

    @Override
    public float getTextShadowRadius() {
        return view.getTextShadowRadius();
    }

    @Override
    public void setTextAlignment(final Layout.Alignment alignment) {
        view.setAlignment(alignment);
        // The alignment is stored as its index in Alignment.values(), so ALIGN_CENTER is saved as
        // 2. Reordering the enum changes what stored values mean. A value not found in the array,
        // including null, is stored as 0.
        PrefsUtil.putInt("pe_t_am", Math.max(0, ArraysKt.indexOf(
                Layout.Alignment.values(), alignment)));
    }

    @Override
    public Layout.Alignment getTextAlignment() {
        return view.getAlignment();
    }

}
