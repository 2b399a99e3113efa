package editor.tools;

import app.service.BindingAnnotation;
import app.common.service.BillingEventListener;
import app.imageedit.ImageEditor;
import app.edit.callback.CropControls;
import app.edit.callback.DrawControls;
import app.edit.callback.TextControls;
import e.e.a.i.tab.SelectableItem;
import e.e.a.i.tab.TabItem;

import java.util.List;

/**
 * <code>ToolProvider</code> is an interface that provides access to default photo editor tools.
 *
 * @see editor.tools.DefaultToolProvider
 */
@BindingAnnotation(value = DefaultToolProvider.class)
public interface ToolProvider extends BillingEventListener
{
    /**
     * Provide a list of main item that use for build a main tool palette on the photo
     * editor view.
     *
     * @param imageEditor input [ImageEditor] view.
     * @return [List] of [SelectableItem] as the main tab items.
     */
    List<SelectableItem> provideMainTools(ImageEditor imageEditor);

    /**
     * Provide a list of crop tab item that use for build a crop tool palette on the photo
     * editor view.
     *
     * @param imageEditor [ImageEditor] view use to get the [Context].
     * @param cropAction [CropControls] interface for edit crop parameters.
     * @return [List] of [TabItem] as the Crop tab items.
     *
     * @see [CropControls]
     */
    List<TabItem> provideCropTools(ImageEditor imageEditor, CropControls cropAction);

    /**
     * Provide a list of text tab item that use for build a text tool palette on the photo
     * editor view.
     *
     * @param imageEditor [ImageEditor] view use to get the [Context].
     * @param textAction [TextControls] interface for edit text parameters.
     * @return [List] of [TabItem] as the Text tab items.
     *
     * @see [TextControls]
     */
    List<TabItem> provideTextTools(ImageEditor imageEditor, TextControls textAction);

    /**
     * Provide a list of draw tab item that use for build a draw tool palette on the photo
     * editor view.
     *
     * @param imageEditor [ImageEditor] view.
     * @param skitchAction [DrawControls] interface for edit draw parameters.
     * @return [List] of [TabItem] as the draw tab items.
     *
     * @see [DrawControls]
     */
    List<TabItem> provideSkitchTools(ImageEditor imageEditor, DrawControls skitchAction);
}
