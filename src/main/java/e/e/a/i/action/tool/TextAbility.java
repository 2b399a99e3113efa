/*
 * Text sticker tool that also listens to sticker taps. execute and a tap on a sticker both open a
 * text input dialog. Its callback puts the text on the sticker view and opens the tool fragment.
 * exit moves every sticker's transform into image space, commits the texts to the image view, and
 * replaces the model and handler. onBlankTap behaves like enter.
 */
package e.e.a.i.action.tool;

import android.graphics.Matrix;

import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.imageedit.ImageEditor;
import app.edit.tool.EditorTool;
import app.edit.tool.TextTool;
import e.e.a.i.edit.TextHandler;
import app.editor.text.stroke.TextInputFragment;
import editor.tools.ToolProvider;
import app.sticker.StickerView;
import app.sticker.StickerView2;
import app.sticker.TextRenderer;
import e.e.a.i.tab.TabItem;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class TextAbility extends BaseToolAbility implements StickerView.StickerListener {
    public TextHandler textController;
    public TextTool textModel;
    public final ImageEditor imageEditor;
    public final ToolProvider toolProvider;

    @Override // app.sticker.StickerView.StickerListener
    public void onBlankTap() {
        // Calls the base enter directly, giving the same result as this class's enter.
        super.enter();
        this.textController.setTextEnabled(false);
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility
    public void onPrepare() {
        this.textController.setTextEnabled(true);
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void enter() {
        super.enter();
        this.textController.setTextEnabled(false);
    }

    @Override // e.e.a.i.action.tool.BaseToolAbility, e.e.a.i.action.tool.ToolAbility
    public void exit() {
        super.exit();
        TextHandler textHandler = this.textController;
        // The handler stops following matrix and layout changes before its sticker matrices are
        // rewritten.
        textHandler.imageView.setOnMatrixChangeListener(null);
        textHandler.imageView.removeOnLayoutChangeListener(textHandler);
        StickerView stickerView = (StickerView) textHandler.binding.view;
        ArrayList<TextRenderer> textItems = new ArrayList<>();
        // Each renderer's suppMatrix holds its sticker's transform on screen. Undoing the canvas
        // zoom here and the base layout below leaves its transform into bitmap pixels.
        for (StickerView2 sticker : stickerView.items) {
            TextRenderer renderer = sticker.shapeState;
            Matrix matrix = sticker.inverseMatrix;
            renderer.suppMatrix.postConcat(matrix);
            textItems.add(sticker.shapeState);
        }
        // The handler keeps the same list object whose renderers the next loop adjusts in place.
        textHandler.texts = textItems;
        for (TextRenderer state : textItems) {
            Matrix imageBaseInverseMatrix = textHandler.imageView.getImageBaseInverseMatrix();
            state.suppMatrix.postConcat(imageBaseInverseMatrix);
        }
        // The handler is added even when there are no stickers, unlike the drawing tool's exit.
        textHandler.imageView.addItem(textHandler);
        this.textController.setTextEnabled(false);
        // The new model registers this ability as its sticker listener, so taps keep reaching it.
        this.textModel = new TextTool(this.imageEditor, this);
        this.textController = new TextHandler(this.imageEditor.getEditView(), this.textModel);
    }

    @Override // e.e.a.i.action.Command
    public void execute() {
        showTextInput(null);
        CommonUtilsKt.reportClickEvent("ImageEdit", "Text");
    }

    @Override // app.sticker.StickerView.StickerListener
    public void onItemClicked(StickerView2 sticker) {
        String text;
        if (sticker == null) {
            text = null;
        } else {
            text = sticker.textPrimary;
        }
        showTextInput(text);
    }

    @Override // e.e.a.i.action.tool.ToolAbility
    public List<TabItem> getTools() {
        return this.toolProvider.provideTextTools(this.imageEditor, this.textModel);
    }

    @Override // app.sticker.StickerView.StickerListener
    public void onItemSelected(boolean selected) {
    }

    public TextAbility(ImageEditor imageEditor) {
        super(imageEditor, null, 2);
        this.imageEditor = imageEditor;
        TextTool textTool = new TextTool(imageEditor, this);
        this.textModel = textTool;
        this.textController = new TextHandler(imageEditor.getEditView(), textTool);
        this.toolProvider = ServiceLocator.get(ToolProvider.class);
    }

    public final void showTextInput(String text) {
        ImageEditor imageEditor = this.imageEditor;
        String name = TextInputFragment.class.getName();
        // No second dialog opens while a TextInputFragment is already shown.
        if (!imageEditor.isFragmentShown(name)) {
            // The entered text goes to the sticker view, then the text tool opens
            this.imageEditor.showDialog(new TextInputFragment(text, input -> {
                String inputText = (String) input;
                // textModel is read when the callback runs rather than when the dialog opens, so
                // text entered after an exit reaches the new model.
                EditorTool model = this.textModel;
                ((StickerView) model.view).setText(inputText);
                openTool();
                return Unit.INSTANCE;
            }));
        }
    }
}
