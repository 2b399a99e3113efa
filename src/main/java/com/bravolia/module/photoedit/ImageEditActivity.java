package com.bravolia.module.photoedit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.transition.TransitionManager;

import app.activity.BaseActivity;
import app.ads.AdSize;
import app.ads.AdUtils;
import app.ads.background.BackgroundAdService;
import app.common.event.LiveDataObserver;
import app.image.effect.EffectType;
import app.imageedit.ImageEditViewModel;
import app.imageedit.ImageEditor;
import app.imageedit.LayoutChangeListener;
import app.imageedit.NotNewUserCondition;
import app.imageedit.SaveClickListener;
import app.imageedit.SaveDialogProperty;
import app.imageedit.SaveDialogShowListener;
import app.imageedit.StateMessageHandler;
import app.imageedit.ViewModelFactory;
import app.photoedit.base.BaseEditFragment;
import app.photoedit.main.MainEditFragment;
import app.photoedit.save.ImageEditSaveView;
import app.service.ServiceLocator;
import app.util2.Logger2;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.photoedit.databinding.PeActivityImageEditBinding;
import com.bravolia.module.photoedit.widget.ImageEditView;
import com.galnemex.screen.video.recorder.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

/**
 * Photo editing screen: the edit view, the main tool bar and the tool panels, and the save
 * dialog. It is also the ImageEditor the tools and the view model call back into.
 */
public class ImageEditActivity extends BaseActivity implements ImageEditor {
    public static final Companion Companion = new Companion();

    /**
     * Created on first access. The factory hands this activity to the view model as its editor.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ImageEditViewModel.class),
            () -> getViewModelStore(), () -> new ViewModelFactory(ImageEditActivity.this));
    public final Lazy viewBinding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(PeActivityImageEditBinding.class),
            this, LazyKt.lazy(() -> ImageEditActivity.this));
    /**
     * Built on the first getSaveDialog() call, which onCreate makes.
     */
    public final Lazy saveDialog = LazyKt.lazy(() -> {
        ImageEditSaveView saveView = new ImageEditSaveView(ImageEditActivity.this);
        AlertDialog dialog = new MaterialAlertDialogBuilder(ImageEditActivity.this)
                .setView(saveView)
                .setPositiveButton(android.R.string.ok, new SaveClickListener(saveView, ImageEditActivity.this))
                .setNegativeButton(R.string.kn_cancel, null).create();
        // Each show restores the last confirmed size, quality and format.
        dialog.setOnShowListener(new SaveDialogShowListener(saveView));
        return dialog;
    });

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Starts the editor for uri, which travels under "im_pa". Failures are logged, never thrown.
     */
    public static final void launch(Context context, Uri uri) {
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("im_pa", uri);
        // Outside an activity, start through a pending intent first.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            try {
                pendingIntent.send();
                return;
            } catch (Exception e) {
                Logger2.reportError2("ActivityUtil", e, "pending start activity failed");
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.reportError2("ActivityUtil", e, "start activity failed");
        }
    }

    /**
     * The image to edit: the stream extra for SEND, the data for EDIT, otherwise the "im_pa" extra
     * set by launch(). Null when the intent carries none.
     */
    public static final Uri getImageUri(ImageEditActivity activity, Intent intent) {
        if (intent == null) {
            return null;
        }
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            return intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (Intent.ACTION_EDIT.equals(intent.getAction())) {
            return intent.getData();
        }
        return intent.getParcelableExtra("im_pa");
    }

    /**
     * Replaces the content of the container with fragment, tagged by its class name. When
     * addToBackStack is set, the back stack entry is named by the class name too.
     */
    public final void showFragment(Fragment fragment, int containerId, boolean addToBackStack, boolean anim) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(R.anim.kn_anim_slide_in_up, 0,
                    R.anim.kn_anim_slide_in_down, R.anim.kn_anim_slide_out_down);
        }
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        // Run the pending transaction at once while the activity is resumed.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ImageEditView getEditView() {
        return getViewBinding().imageEditView;
    }

    @Override
    public LifecycleOwner getScope() {
        return this;
    }

    @Override
    public Uri getCurrentImage() {
        return getImageUri(this, getIntent());
    }

    /**
     * ORIGINAL is the loaded bitmap itself, which the magnify and eraser brushes paint from.
     */
    @Override
    public Bitmap getEffectBitmap(EffectType effectType, Object params) {
        if (effectType == EffectType.ORIGINAL) {
            return getEditView().getBitmap();
        }
        throw new IllegalArgumentException("unsupported effect " + effectType);
    }

    /**
     * Shows or hides the top toolbar, which holds the save action, while a tool panel is open.
     */
    @Override
    public void setToolBarVisible(boolean visible, boolean animate) {
        PeActivityImageEditBinding viewBind = getViewBinding();
        if (animate) {
            TransitionManager.beginDelayedTransition(viewBind.rootLayout);
        }
        viewBind.editToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFragment(BaseEditFragment fragment) {
        showFragment(fragment, R.id.pe_edit_tools_container, true, true);
    }

    @Override
    public void showDialog(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    @Override
    public boolean isFragmentShown(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Override
    public void removeFragment(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The image is loaded once the edit view has its first layout, sized to that view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PeActivityImageEditBinding viewBind = getViewBinding();
        setContentView(viewBind.getRoot());
        setSupportActionBar(viewBind.editToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        if (savedInstanceState == null) {
            showFragment(new MainEditFragment(), R.id.pe_edit_tools_container, false, false);
        }
        getViewModel().getState().observe(this, new LiveDataObserver<>(new StateMessageHandler(this)));
        viewBind.imageEditView.addOnLayoutChangeListener(new LayoutChangeListener(this));
        // The undo and redo items follow the edit history.
        getViewModel().undoState.observe(this, state -> invalidateOptionsMenu());
        getViewModel().redoState.observe(this, state -> invalidateOptionsMenu());

        new SaveDialogProperty(this);
        getSaveDialog();

        BackgroundAdService adService = ServiceLocator.get(BackgroundAdService.class);
        AdUtils.loadAdWithDefaults(adService, "ad_image_edit_banner", AdSize.SMALL, viewBind.adContainer,
                null, null, 16, null);
        AdUtils.loadAdWithDefaults(adService, "ad_image_edit_full", AdSize.FULL, null,
                NotNewUserCondition.INSTANCE, null, 16, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pe_menu_image_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.pe_edit_undo).setEnabled(Boolean.TRUE.equals(getViewModel().undoState.getValue()));
        menu.findItem(R.id.pe_edit_redo).setEnabled(Boolean.TRUE.equals(getViewModel().redoState.getValue()));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.pe_edit_save) {
            // The isShowing check keeps a repeated tap from showing the dialog again.
            if (!getSaveDialog().isShowing()) {
                getSaveDialog().show();
            }
            return true;
        }
        if (item.getItemId() == R.id.pe_edit_undo) {
            getEditView().undo();
            return true;
        }
        if (item.getItemId() == R.id.pe_edit_redo) {
            getEditView().redo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        ServiceLocator.get(BackgroundAdService.class).releaseAd("ad_image_edit_banner");
        ServiceLocator.get(BackgroundAdService.class).releaseAd("ad_image_edit_full");
        getSaveDialog().dismiss();
        super.onDestroy();
    }

    public final AlertDialog getSaveDialog() {
        return (AlertDialog) saveDialog.getValue();
    }

    public final PeActivityImageEditBinding getViewBinding() {
        return (PeActivityImageEditBinding) viewBinding.getValue();
    }

    public final ImageEditViewModel getViewModel() {
        return (ImageEditViewModel) viewModel.getValue();
    }
}
