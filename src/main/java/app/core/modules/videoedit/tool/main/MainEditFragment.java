/*
 * Builds the video editor's main tool list. createContentView makes four EditAction entries (trim,
 * speed, fit, background), each tying a view id, a Material icon name, a label and a tool ability
 * to the same VideoEditor. It registers an ActionAdapter for EditAction on the tool binding's
 * select layout, then hands the list to the binding. The view binding is created lazily and bound
 * to the view lifecycle owner, so it is only built once the fragment's view exists.
 */
package app.core.modules.videoedit.tool.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.CommonUtilsKt;
import app.edit.tool.base.BaseEditFragment;
import app.edit.tool.fit.ActionAdapter;
import app.videoedit.VideoEditor;
import app.videoedit.ability.tool.BackgroundToolAbility;
import app.videoedit.ability.tool.FitToolAbility;
import app.videoedit.ability.tool.SpeedToolAbility;
import app.videoedit.ability.tool.TrimToolAbility;
import app.videoedit.model.EditAction;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.videoedit.databinding.VeFragmentMainEditBinding;
import com.bravolia.module.videoedit.databinding.VeItemActionBinding;
import com.galnemex.screen.video.recorder.R;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * The editor's tool list: trim, speed, fit and background. A tap applies the tool's ability, which
 * opens its panel over this list.
 */
public final class MainEditFragment extends BaseEditFragment {
    /**
     * The owner is wrapped in kotlin's lazy, so getViewLifecycleOwner is only called when the
     * binding is first read. Calling it while the fragment is being constructed would fail,
     * because no view exists yet.
     */
    public final kotlin.Lazy binding =
            new ViewBindingLazy<>(
                    Reflection.getOrCreateKotlinClass(VeFragmentMainEditBinding.class), this, kotlin.LazyKt.lazy(() -> getViewLifecycleOwner()));

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Only inflater is checked, and a null one throws here; container and bundle may be null.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // This first read creates the binding through ViewBindingLazy.
        VeFragmentMainEditBinding root = (VeFragmentMainEditBinding) binding.getValue();
        // All four abilities share this one editor instance.
        VideoEditor editor = getVideoEditor();
        List<EditAction> actions = new ArrayList<>();
        // The icon is passed as its enum constant name, a String. The last four arguments are the
        // same for every action in this list.
        actions.add(new EditAction(R.id.ve_tool_trim, GoogleMaterial.Icon.gmd_content_cut.name(),
                CommonUtilsKt.getStringRes(R.string.ve_action_trim), new TrimToolAbility(editor), 0, false, false, false));
        actions.add(new EditAction(R.id.ve_tool_speed, GoogleMaterial.Icon.gmd_slow_motion_video.name(),
                CommonUtilsKt.getStringRes(R.string.ve_action_speed), new SpeedToolAbility(editor), 0, false, false, false));
        actions.add(new EditAction(R.id.ve_tool_fit, GoogleMaterial.Icon.gmd_aspect_ratio.name(),
                CommonUtilsKt.getStringRes(R.string.ve_action_fit_original), new FitToolAbility(editor), 0, false, false, false));
        actions.add(new EditAction(R.id.ve_tool_bg, GoogleMaterial.Icon.gmd_format_color_fill.name(),
                CommonUtilsKt.getStringRes(R.string.pe_action_text_bg), new BackgroundToolAbility(editor), 0, false, false, false));
        HorizontalSelectLayout selectLayout = root.toolBinding.selectLayout;
        // The adapter is registered before setItems, so EditAction already has a binder when the
        // items reach the layout.
        selectLayout.adapter.register(EditAction.class,
                new ActionAdapter(VeItemActionBinding.class, selectLayout, getViewLifecycleOwner()));
        root.toolBinding.setItems(actions);
        // The binding's root becomes the fragment's content view.
        return root.getRoot();
    }
}
