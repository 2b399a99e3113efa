/*
 * Combines a horizontal color list with an add icon and a reset icon, configured from XML
 * attributes. Pressing the view with id cpv_colorize_pick opens a custom-color dialog that is
 * built once and reused. That dialog reports its choice back through onColorSelected, which
 * forwards it to the list's picked listener with fromList=false. Most setters simply delegate to
 * the inner ColorPickListView.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bravolia.module.kernel.databinding.CpcLayoutColorPickerBinding;
import com.galnemex.screen.video.recorder.R;

import app.common.ResourceIds;
import app.common.base.kernel.widget.colorpicker.SaveDialogProperty;

import com.mikepenz.iconics.IconicsSize;

import java.util.List;

public class ColorPickLayout extends ConstraintLayout
    implements View.OnClickListener, SaveDialogProperty.DialogCallback {
    public final FragmentManager fragmentManager;
    public final CpcLayoutColorPickerBinding binding;
    public boolean alphaEnabled;
    public int selectedAlpha;
    public SaveDialogProperty colorPickerDialog;

    public ColorPickLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The context must be a FragmentActivity; the cast throws otherwise.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        binding = (CpcLayoutColorPickerBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cpc_layout_color_picker, this, true, null);
        binding.firstIcon.setOnClickListener(this);
        binding.secondIcon.setOnClickListener(this);
        // Without attrs no colors, spacing or icon settings are applied; both icons keep their
        // layout defaults and the list keeps its built-in spacing.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.dialogIds, 0, 0);
            boolean enableResetBtn = array.getBoolean(6, false);
            boolean enableAddBtn = array.getBoolean(5, true);
            alphaEnabled = array.getBoolean(4, true);
            int colorRes = array.getResourceId(0, 0);
            int spaceTop = array.getDimensionPixelSize(3, 0);
            int spaceLeft = array.getDimensionPixelSize(2, 0);
            // A default of -1 means an icon size is applied only when one is given in XML.
            int iconSize = array.getDimensionPixelSize(1, -1);
            if (iconSize > 0) {
                binding.secondIcon.getIcon().size(IconicsSize.px(iconSize));
                binding.firstIcon.getIcon().size(IconicsSize.px(iconSize));
            }
            // A resource id of 0 means no color array was given, so the list starts empty until
            // setItems or setColorRes is called.
            if (colorRes != 0) setColorRes(colorRes);

            // The list's item decoration reads these spacing fields on each layout pass, so
            // setting them after construction still takes effect.
            binding.colorPickList.setSpaceLeft(spaceLeft);
            binding.colorPickList.setSpaceTop(spaceTop);
            array.recycle();
            if (enableResetBtn) {
                binding.secondIcon.setVisibility(VISIBLE);
            }
            if (!enableAddBtn) {
                binding.firstIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * Dialog results reach the same listener as list taps, with fromList=false marking them as
     * coming from the dialog. Nothing happens if no listener is set.
     */
    @Override
    public void onColorSelected(int id, int color) {
        ColorPickListView.OnColorPickedListener pickedListener = binding.colorPickList.getPickedListener();
        if (pickedListener != null) {
            pickedListener.onColorPicked(color, false);
        }
    }

    @Override
    public void onDialogDismissed(int id) {
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id do nothing here, so replacing the reset icon's
        // listener through setColorResetClickListener does not affect the dialog.
        if (v.getId() == R.id.cpv_colorize_pick) {
            // The dialog and its arguments are created on the first click only. Later clicks reuse
            // the same instance, so alphaEnabled is fixed at that point.
            if (colorPickerDialog == null) {
                int[] presets = SaveDialogProperty.PRESETS;
                SaveDialogProperty dialog = new SaveDialogProperty();
                Bundle args = new Bundle();
                args.putInt("id", 0);
                args.putInt("dialogType", 0);
                args.putInt("color", -16777216);
                args.putIntArray("presets", presets);
                args.putBoolean("alpha", alphaEnabled);
                args.putBoolean("allowCustom", true);
                args.putBoolean("allowPresets", false);
                args.putInt("dialogTitle", R.string.kn_cpv_default_title);
                args.putBoolean("showColorShades", true);
                args.putInt("colorShape", 1);
                dialog.setArguments(args);
                dialog.callback = this;
                colorPickerDialog = dialog;
            }
            // Skipping an already added dialog prevents showing it twice on repeated taps.
            if (!colorPickerDialog.isAdded()) {
                Fragment fragment = colorPickerDialog;
                // & binds tighter than |, so the RGB of the list selection is combined with
                // selectedAlpha in the top byte. For example, 0xFF2196F3 with selectedAlpha 128
                // gives 0x802196F3. With no selection (-1) and selectedAlpha 0, the result is
                // 0x00FFFFFF.
                int color = binding.colorPickList.getSelectColor() & 0x00ffffff | (selectedAlpha << 24);
                // Preset the dialog's initial color if its arguments are already set
                Bundle args = fragment.getArguments();
                if (args != null) {
                    args.putInt("color", color);
                }
                colorPickerDialog.show(fragmentManager, SaveDialogProperty.class.getName());
            }
        }
    }

    public void setColorPickedListener(ColorPickListView.OnColorPickedListener pickedListener) {
        binding.colorPickList.setColorPickedListener(pickedListener);
    }

    public void setSelectedAlpha(int selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
    }

    public void setColorRes(int colorRes) {
        binding.colorPickList.setColorRes(colorRes);
    }

    public void setItems(List<Object> items) {
        binding.colorPickList.setItems(items);
    }

    /**
     * Replaces the listener set in the constructor on the reset icon, so its clicks no longer
     * reach onClick.
     */
    public void setColorResetClickListener(OnClickListener listener) {
        binding.secondIcon.setOnClickListener(listener);
    }

    public void setSelectedColor(int color) {
        binding.colorPickList.setSelectedColor(color);
    }
}
