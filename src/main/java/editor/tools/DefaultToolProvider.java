/*
 * Builds the photo editor's tool palettes: the main palette items and the item lists for the crop,
 * text and skitch tabs. Every method makes new item, command and fragment objects on each call,
 * bound to the editor and the controls object passed in. The class holds no fields, so calls share
 * no state and can come in any order. Selectable items name their icon by the string name of an
 * Iconics enum constant. Tab items get a ready drawable from one of the two icon helpers. The only
 * value read from a caller is the current crop aspect ratio, which decides which ratio item is
 * flagged.
 */
package editor.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.galnemex.screen.video.recorder.R;

import app.common.AppUtils;
import app.common.component.AppComponent;
import app.service.ServiceLocator;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import app.util2.DisplayUtils;
import app.imageedit.ImageEditor;
import e.e.a.i.action.CropModeCommand;
import e.e.a.i.action.CropPositionCommand;
import e.e.a.i.action.CropToggleCommand;
import e.e.a.i.action.SkitchCommand;
import e.e.a.i.action.tool.CropAbility;
import e.e.a.i.action.tool.MoreAbility;
import e.e.a.i.action.tool.SkitchAbility;
import e.e.a.i.action.tool.TextAbility;
import app.edit.callback.CropControls;
import app.edit.callback.DrawControls;
import app.edit.callback.TextControls;
import app.draw.DrawMode;
import app.draw.DrawTool;
import e.e.a.i.tab.EditTabItem;
import e.e.a.i.tab.SelectableItem;
import e.e.a.i.tab.TabItem;
import app.photoedit.skitch.SkitchEditFragment;
import app.editor.text.stroke.TextBgColorFragment;
import app.editor.text.stroke.TextColorFragment;
import app.editor.text.stroke.TextFormatFragment;
import app.editor.text.stroke.TextShadowFragment;
import app.editor.text.stroke.TextSizeFragment;
import app.editor.text.stroke.TextStrokeFragment;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.IIcon;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * <code>DefaultToolProvider</code> implements {@link ToolProvider} interface and provides
 * default implementation of photo edit tools.
 *
 * @see editor.tools.ToolProvider
 */
public final class DefaultToolProvider implements ToolProvider
{
    /**
     * Loads the given drawable resource with bounds of 24dp.
     */
    public final Drawable loadIconDrawable(int icon)
    {
        // 24dp is converted to pixels for the current display density. The square bounds therefore
        // have the same physical size on any screen.
        int size = DisplayUtils.dpToPx(24.0F);
        // The resource is resolved through the application context found by the service locator,
        // not a caller's context. This lets the method work without an editor instance.
        Drawable drawable = AppUtils.getDrawable(ServiceLocator.get(AppComponent.class).getApplicationContext(), icon);
        // An Android drawable's bounds start empty, so without this call a drawable placed by its
        // bounds would draw at zero size.
        drawable.setBounds(0, 0, size, size);
        // The text stroke and text shadow tabs use this method, because their icons are app
        // drawables rather than font glyphs.
        return drawable;
    }

    /**
     * Creates an iconic drawable for the given icon with a size of 24.
     */
    public final Drawable createIconDrawable(Context context, IIcon icon)
    {
        // Unlike the resource loader, this uses the caller's context, which in this file always
        // comes from the image editor.
        IconicsDrawable drawable = new IconicsDrawable(context);
        drawable.icon(icon);
        // The 24dp size matches the resource icons from the loader. Glyph tabs and drawable tabs
        // then look the same size side by side.
        drawable.size(IconicsSize.Companion.dp(24));
        return drawable;
    }

    /**
     * Returns four items in this order: crop, text, skitch and more. Each is backed by an ability
     * object that wraps the same image editor. All four pass the same trailing arguments (0, three
     * falses, 240), so they differ only in id, icon, label and ability. Labels are resolved from
     * string resources at call time, and listOf keeps the order given.
     */
    @Override
    public List<SelectableItem> provideMainTools(ImageEditor imageEditor)
    {
        // Icons are passed as enum constant names, not drawables. Renaming an Iconics constant
        // changes the string the item receives.
        return CollectionsKt.listOf(new SelectableItem[]{
                new SelectableItem(
                        R.id.pe_tool_crop,
                        GoogleMaterial.Icon.gmd_crop_rotate.name(),
                        AppUtils.getStringRes(R.string.pe_action_crop),
                        new CropAbility(imageEditor),
                        0, false, false, false, 240
                ),
                new SelectableItem(
                        R.id.pe_tool_text,
                        GoogleMaterial.Icon.gmd_title.name(),
                        AppUtils.getStringRes(R.string.pe_action_text),
                        new TextAbility(imageEditor),
                        0, false, false, false, 240
                ),
                new SelectableItem(
                        R.id.pe_tool_skitch,
                        GoogleMaterial.Icon.gmd_brush.name(),
                        AppUtils.getStringRes(R.string.pe_action_skitch),
                        new SkitchAbility(imageEditor),
                        0, false, false, false, 240
                ),
                new SelectableItem(
                        R.id.pe_tool_more,
                        GoogleMaterial.Icon.gmd_more_vert.name(),
                        AppUtils.getStringRes(R.string.pe_action_more),
                        new MoreAbility(imageEditor),
                        0, false, false, false, 240
                )
        });
    }

    /**
     * Creates the list of items for the default crop tools on the Crop tab: the aspect
     * ratio items and the rotation and flip items.
     *
     * @param imageEditor [ImageEditor] used to get the [Context].
     * @param cropAction [CropControls] interface for edit crop parameters.
     * @return [List] of [TabItem] as the Crop tab items.
     *
     * @see [CropControls]
     */
    @Override
    public List<TabItem> provideCropTools(ImageEditor imageEditor, CropControls cropAction)
    {
        // The current ratio is read once, before the list is built, and every ratio item compares
        // against this same pair. The pair itself must be non-null, since its fields are read
        // directly.
        Pair<Integer, Integer> aspectRatio = cropAction.getAspectRatio();
        // Two tabs are built, each pairing a 24dp glyph icon with its own list of selectable
        // items. The first holds the eight aspect ratio choices and the second holds the two
        // rotate and two flip actions. Each flag expression null-checks a component before
        // comparing it, because comparing a null Integer with an int would throw on unboxing. The
        // expression is true only when both components match that item's pair. With a current
        // ratio of (3, 2), only the 3:2 item gets true. (2, 3) flags only 2:3, (-1, -1) flags only
        // the free item, and a pair with a null part flags none. The 2:3 and 9:16 items reuse the
        // landscape icons of 3:2 and 16:9. They pass -90 and 160 where their landscape partners
        // pass 0 and 176. The free item sends (-1, -1) to the crop controls, the same pair it
        // checks for. The rotation items send -90 and 90 to CropModeCommand, and the flip items
        // send 1 and -1 to CropToggleCommand. The fourth rotation item uses id 0 instead of a
        // resource id, reuses the flip icon and passes 90 and 196.
        return CollectionsKt.listOf(new TabItem[]{
                new EditTabItem(
                        R.id.pe_tool_crop_ratio,
                        null,
                        createIconDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_crop),
                        20,
                        CollectionsKt.listOf(new SelectableItem[]{
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_free,
                                        GoogleMaterial.Icon.gmd_crop_free.name(),
                                        AppUtils.getStringRes(R.string.pe_action_ratio_free),
                                        new CropPositionCommand(cropAction, -1, -1),
                                        0, false,
                                        aspectRatio.first != null && aspectRatio.first == -1 && aspectRatio.second != null && aspectRatio.second == -1,
                                        false, 176
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_square,
                                        GoogleMaterial.Icon.gmd_crop_square.name(),
                                        "1:1",
                                        new CropPositionCommand(cropAction, 1, 1),
                                        0, false,
                                        aspectRatio.first != null && aspectRatio.first == 1 && aspectRatio.second != null && aspectRatio.second == 1,
                                        false, 176
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_2_3,
                                        GoogleMaterial.Icon.gmd_crop_3_2.name(),
                                        "2:3",
                                        new CropPositionCommand(cropAction, 2, 3),
                                        -90, false,
                                        aspectRatio.first != null && aspectRatio.first == 2 && aspectRatio.second != null && aspectRatio.second == 3,
                                        false, 160
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_3_2,
                                        GoogleMaterial.Icon.gmd_crop_3_2.name(),
                                        "3:2",
                                        new CropPositionCommand(cropAction, 3, 2),
                                        0, false,
                                        aspectRatio.first != null && aspectRatio.first == 3 && aspectRatio.second != null && aspectRatio.second == 2,
                                        false, 176
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_3_4,
                                        GoogleMaterial.Icon.gmd_crop_portrait.name(),
                                        "3:4",
                                        new CropPositionCommand(cropAction, 3, 4),
                                        0, false,
                                        aspectRatio.first != null && aspectRatio.first == 3 && aspectRatio.second != null && aspectRatio.second == 4,
                                        false, 176
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_4_3,
                                        GoogleMaterial.Icon.gmd_crop_landscape.name(),
                                        "4:3",
                                        new CropPositionCommand(cropAction, 4, 3),
                                        0, false,
                                        aspectRatio.first != null && aspectRatio.first == 4 && aspectRatio.second != null && aspectRatio.second == 3,
                                        false, 176
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_9_16,
                                        GoogleMaterial.Icon.gmd_crop_16_9.name(),
                                        "9:16",
                                        new CropPositionCommand(cropAction, 9, 16),
                                        -90, false,
                                        aspectRatio.first != null && aspectRatio.first == 9 && aspectRatio.second != null && aspectRatio.second == 16,
                                        false, 160
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_ratio_aspect_16_9,
                                        GoogleMaterial.Icon.gmd_crop_16_9.name(),
                                        "16:9",
                                        new CropPositionCommand(cropAction, 16, 9),
                                        0, false,
                                        aspectRatio.first != null && aspectRatio.first == 16 && aspectRatio.second != null && aspectRatio.second == 9,
                                        false, 176
                                )
                        }),
                        2
                ),
                new EditTabItem(
                        R.id.pe_tool_crop_rotation,
                        null,
                        createIconDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_rotate_right),
                        20,
                        CollectionsKt.listOf(new SelectableItem[]{
                                new SelectableItem(
                                        R.id.pe_tool_crop_rotation_left,
                                        FontAwesome.Icon.faw_undo_alt.name(),
                                        null,
                                        new CropModeCommand(cropAction, -90),
                                        0, false, false, false, 212
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_rotation_right,
                                        FontAwesome.Icon.faw_redo_alt.name(),
                                        null,
                                        new CropModeCommand(cropAction, 90),
                                        0, false, false, false, 212
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_crop_flip_x,
                                        GoogleMaterial.Icon.gmd_flip.name(),
                                        null,
                                        new CropToggleCommand(cropAction, 1),
                                        0, false, false, false, 212
                                ),
                                new SelectableItem(
                                        0,
                                        GoogleMaterial.Icon.gmd_flip.name(),
                                        null,
                                        new CropToggleCommand(cropAction, -1),
                                        90, false, false, false, 196
                                )
                        }),
                        2
                )
        });
    }


    /**
     * Creates the list of items for the default text tools on the Text tab, each one
     * backed by its own fragment.
     *
     * @param imageEditor [ImageEditor] used to get the [Context].
     * @param textAction [TextControls] interface for edit text parameters.
     * @return [List] of [TabItem] as the Text tab items.
     *
     * @see [TextControls]
     */
    @Override
    public List<TabItem> provideTextTools(ImageEditor imageEditor, TextControls textAction)
    {
        // Six tabs are returned in this order: size, format, color, background, stroke and shadow.
        // Each tab owns a new fragment built around the same TextControls, so all six edit the one
        // text target. Every tab passes a null title and an icon instead, which is the reverse of
        // the single skitch tab. The first four icons are Iconics glyphs made with the editor's
        // context. The last two are app drawables loaded through the application context. Because
        // fragments are created on each call, calling this twice gives two separate sets of
        // fragments.
        return CollectionsKt.listOf(new TabItem[]{
                new TabItem(
                        R.id.pe_tool_text_style,
                        null,
                        createIconDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_format_size),
                        new TextSizeFragment(textAction),
                        2
                ),
                new TabItem(
                        R.id.pe_tool_text_format,
                        null,
                        createIconDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_note),
                        new TextFormatFragment(textAction),
                        2
                ),
                new TabItem(
                        R.id.pe_tool_text_color,
                        null,
                        createIconDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_palette),
                        new TextColorFragment(textAction),
                        2
                ),
                new TabItem(
                        R.id.pe_tool_text_bg,
                        null,
                        createIconDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_format_color_fill),
                        new TextBgColorFragment(textAction),
                        2
                ),
                new TabItem(
                        R.id.pe_tool_text_stroke,
                        null,
                        loadIconDrawable(R.drawable.pe_ic_text_stroke),
                        new TextStrokeFragment(textAction),
                        2
                ),
                new TabItem(
                        R.id.pe_tool_text_shadow,
                        null,
                        loadIconDrawable(R.drawable.pe_ic_text_shadow),
                        new TextShadowFragment(textAction),
                        2
                )
        });
    }

    /**
     * Creates the list of items for the default draw tools on the Skitch tab by using
     * a [SkitchCommand] for each item.
     *
     * @param imageEditor [ImageEditor] passed to each [SkitchCommand].
     * @param skitchAction [DrawControls] interface for edit draw parameters.
     * @return [List] of [TabItem] as the Skitch tab items.
     *
     * @see [DrawControls]
     */
    @Override
    public List<TabItem> provideSkitchTools(ImageEditor imageEditor, DrawControls skitchAction)
    {
        // Returns a single tab that has a string title and a null icon. All eight draw items live
        // inside one SkitchEditFragment rather than as separate tabs. Each item's SkitchCommand
        // gets the same editor and DrawControls, always with DrawMode.DRAW, and differs only in
        // the DrawTool. The pen item alone passes true in the third flag slot, the slot the crop
        // ratio items compute from the current ratio. The three arrow items pass -45 and 228,
        // while most other items pass 0 and 244, and the pen passes 180. The trailing 4 given to
        // this tab differs from the 2 used by every crop and text tab.
        return CollectionsKt.listOf(new TabItem[]{
                new TabItem(
                        R.id.pe_tool_skitch,
                        AppUtils.getStringRes(R.string.pe_action_skitch),
                        null,
                        new SkitchEditFragment(skitchAction, CollectionsKt.listOf(new SelectableItem[]{
                                new SelectableItem(
                                        R.id.pe_tool_skitch_pencil,
                                        GoogleMaterial.Icon.gmd_gesture.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.PEN),
                                        0, false, true, false, 180
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_skitch_magnify,
                                        GoogleMaterial.Icon.gmd_zoom_in.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.MAGNIFY),
                                        0, false, false, false, 244
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_skitch_arrow,
                                        FontAwesome.Icon.faw_arrow_right.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.ARROW),
                                        -45, false, false, false, 228
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_skitch_arrow_rect,
                                        GoogleMaterial.Icon.gmd_trending_flat.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.ARROW_RECT),
                                        -45, false, false, false, 228
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_skitch_arrow_rect_both,
                                        FontAwesome.Icon.faw_arrows_alt_h.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.ARROW_BOTH_RECT),
                                        -45, false, false, false, 228
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_skitch_line,
                                        GoogleMaterial.Icon.gmd_remove.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.LINE),
                                        0, false, false, false, 244
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_skitch_square,
                                        GoogleMaterial.Icon.gmd_crop_square.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.RECTANGLE),
                                        0, false, false, false, 244
                                ),
                                new SelectableItem(
                                        R.id.pe_tool_skitch_circle,
                                        GoogleMaterial.Icon.gmd_radio_button_unchecked.name(),
                                        null,
                                        new SkitchCommand(imageEditor, skitchAction, DrawMode.DRAW, DrawTool.CIRCLE),
                                        0, false, false, false, 244
                                )
                        })),
                        4
                )
        });
    }

}
