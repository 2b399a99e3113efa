/*
 * Hosts the video editor screen. It resolves a video URI from the launching intent, reads the
 * video's size, rotation and duration into a MediaClip, and hands that clip to a
 * VideoEditViewModel that owns playback. Edit tools are fragments swapped into one container: the
 * main tool panel is placed without a back-stack entry, and each added effect is pushed on top
 * with an entry named after its class, which the path checks query. The view model, binding and
 * save dialog are lazy and are built on first use through their getters. Banner and full-screen
 * ads are loaded in onCreate and released in onDestroy.
 */
package com.bravolia.module.videoedit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.ads.AdSize;
import app.ads.AdUtils;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.activity.BaseActivity;
import app.common.event.Event;
import app.common.event.LiveDataObserver;
import app.service.ServiceLocator;
import app.util2.Logger2;
import app.videoedit.DialogShowListener;
import app.videoedit.EditorCheck;
import app.videoedit.PositiveButtonEnabler;
import app.videoedit.ProgressObserver;
import app.videoedit.SaveClickListener;
import app.videoedit.SaveDialogReference;
import app.videoedit.VideoEditMessageHandler;
import app.videoedit.VideoEditViewModel;
import app.videoedit.VideoEditViewModelFactory;
import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.video.MediaDisplay;
import app.video.player.clip.MediaClip;
import app.video.save.SaveSizeView;
import app.videoedit.state.StateMessage;
import app.edit.tool.base.BaseEditFragment;
import app.core.modules.videoedit.tool.main.MainEditFragment;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.bravolia.module.videoedit.databinding.VeActivityEditorBinding;
import com.bravolia.module.videoedit.engine.GLMediaView;
import com.galnemex.screen.video.recorder.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public class VideoEditActivity extends BaseActivity implements VideoEditor, Transition.TransitionListener, PurChangeReceiver.PurChangeListener {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Resolved from this activity's ViewModelStore on the first getValue, with
     * VideoEditViewModelFactory building it from this activity. The same view model therefore
     * survives a configuration change while the activity is recreated.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(VideoEditViewModel.class),
            new ViewModelStoreGetter(this), () -> new VideoEditViewModelFactory(VideoEditActivity.this));
    public final Lazy viewBinding;
    public final Lazy saveDialog;

    {
        // Set in the instance initializer because it needs this. The ActivityGetter is wrapped in
        // its own lazy and yields this activity to ViewBindingLazy.
        viewBinding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(VeActivityEditorBinding.class),
                this, LazyKt.lazy(new ActivityGetter(this)));
        // The dialog is built once, on the first getSaveDialog call. One size view is shared by
        // the OK click listener, the show listener and the check-change listener, so all three act
        // on the same view.
        saveDialog = LazyKt.lazy(() -> {
            SaveSizeView sizeView = new SaveSizeView(VideoEditActivity.this);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(VideoEditActivity.this);
            // Use the size view as the dialog's custom content.
            builder.setView(sizeView);
            AlertDialog dialog = builder
                    .setPositiveButton(android.R.string.ok, new SaveClickListener(VideoEditActivity.this, sizeView))
                    .setNegativeButton(R.string.kn_cancel, null).create();
            dialog.setOnShowListener(new DialogShowListener(sizeView, dialog));
            sizeView.setOnCheckChangeListener(new PositiveButtonEnabler(dialog));
            return dialog;
        });
    }

    /**
     * Starts the editor for uri, passed in the vd_pa extra that onCreate reads when the intent
     * action is neither SEND nor EDIT. FLAG_ACTIVITY_CLEAR_TOP brings an existing editor to the
     * top instead of stacking another one. Start failures are logged and never thrown to the
     * caller.
     */
    public static final void launch(Context context, Uri uri) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("vd_pa", uri);
        // Outside an activity, start through a pending intent first.
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send();
                // Returning here keeps the activity from starting a second time. If send throws,
                // control falls through to the direct start below.
                return;
            } catch (Exception e) {
                Logger2.reportError2("ActivityUtil", e, "pending start activity failed");
            }
        }
        try {
            context.startActivity(intent);
        } catch (Exception e2) {
            Logger2.reportError2("ActivityUtil", e2, "start activity failed");
        }

    }

    /**
     * Replaces whatever fragment sits in containerId. Both the fragment tag and the back-stack
     * entry name are the fragment's class name, which isSupportedPath and isValidPath look up.
     * With anim, the panel slides up on enter and slides down when popped.
     */
    public final void showFragment(Fragment fragment, int containerId, boolean addtoBackStack, boolean anim) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (anim) {
            transaction.setCustomAnimations(R.anim.kn_anim_slide_in_up, 0,
                    R.anim.kn_anim_slide_in_down, R.anim.kn_anim_slide_out_down);
        }
        transaction.replace(containerId, fragment, fragment.getClass().getName());
        if (addtoBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }

        transaction.commit();
        // Run the pending transaction at once while the activity is resumed.
        boolean resume = getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
        // RESUMED is the highest lifecycle state, so this holds only while the activity is
        // resumed. Otherwise the committed transaction runs later on the main thread.
        if (resume) {
            FragmentManager resumedManager = getSupportFragmentManager();
            resumedManager.executePendingTransactions();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void addEffect(BaseEditFragment toolFragment) {
        // Pushed with a back-stack entry, so popping the stack, as isValidPath does, brings back
        // the panel below it.
        showFragment(toolFragment, R.id.ve_edit_tools_container, true, true);
    }

    @Override
    public void setControlsEnabled(boolean enabled, boolean keepLastAd) {
        Transition transition = new AutoTransition();
        transition.addListener(this);
        // beginDelayedTransition must come before applyTo so that the constraint change is
        // captured and animated.
        TransitionManager.beginDelayedTransition(getViewBinding().rootLayout, transition);
        getViewBinding().glMediaView.setFreezeLayout(true);
        ConstraintSet set = new ConstraintSet();
        set.clone(getViewBinding().rootLayout);
        set.setVisibility(R.id.ve_edit_toolbar, enabled ? 0 : 8);
        set.setVisibility(R.id.ad_container, keepLastAd ? 0 : 8);
        set.applyTo(getViewBinding().rootLayout);
    }

    @Override
    public void observeProgress(LifecycleOwner owner, Observer<Float> observer) {
        getViewModel().progressLiveData.observe(owner, observer);
    }

    @Override
    public MediaClip getCurrentClip() {
        // pendingSegment holds the clip object read in onCreate, while getSourceClip returns the
        // clone made at the same time.
        return getViewModel().pendingSegment;
    }

    @Override
    public MediaClip getSourceClip() {
        return getViewModel().selectedSegment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed() {

    }

    public void onRelease() {

    }

    /**
     * Freeze and unfreeze come in pairs: start and resume freeze the GL view's layout, while end,
     * cancel and pause release it, so the view is unfrozen whenever a transition stops running.
     */
    @Override
    public void onTransitionStart(Transition transition) {
        getViewBinding().glMediaView.setFreezeLayout(true);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        getViewBinding().glMediaView.setFreezeLayout(false);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        getViewBinding().glMediaView.setFreezeLayout(false);
    }

    @Override
    public void onTransitionPause(Transition transition) {
        getViewBinding().glMediaView.setFreezeLayout(false);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        getViewBinding().glMediaView.setFreezeLayout(true);
    }

    @Override
    public boolean isSupportedPath(String path) {
        // True when a fragment tagged with path is attached; showFragment tags each fragment with
        // its class name.
        return getSupportFragmentManager().findFragmentByTag(path) != null;
    }

    @Override
    public boolean isValidPath(String path) {
        FragmentManager manager = getSupportFragmentManager();
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, which pops the entry named path and everything above
        // it. The pop is queued rather than done by the time the method returns, and true is
        // returned whatever the stack held.
        manager.popBackStack(path, 1);
        return true;
    }

    @Override
    public void onUpdate(boolean focusChange) {
        // On a focus change, both editor ads are destroyed and the banner views are removed from
        // the container. With false, nothing happens.
        if (focusChange) {
            ServiceLocator.get(BackgroundAdService.class).destroyAd("ad_video_edit_banner");
            ServiceLocator.get(BackgroundAdService.class).destroyAd("ad_video_edit_full");
            getViewBinding().adContainer.removeAllViews();
        }
    }

    @Override
    public MediaDisplay getMediaDisplay() {
        // The GL view is the display the player renders into.
        GLMediaView mediaView = getViewBinding().glMediaView;
        return mediaView;
    }

    @Override
    public VideoPlayController getPlayController() {
        return getViewModel().player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewBinding().getRoot());
        // A restored activity gets its fragments back from the fragment manager, so only a fresh
        // start adds the main tool panel. It is added without a back-stack entry, so Back does not
        // pop it.
        if (savedInstanceState == null) {
            showFragment(new MainEditFragment(), R.id.ve_edit_tools_container, false, false);
        }
        VeActivityEditorBinding viewBind = getViewBinding();
        setSupportActionBar(viewBind.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        viewBind.glMediaView.setBackgroundColor(CommonUtilsKt.getThemeColor(this, R.attr.ve_bg_color));
        viewBind.setViewModel(getViewModel());
        VideoEditViewModel viewModel = getViewModel();
        viewModel.stateLiveData.observe(this, new LiveDataObserver<>(new VideoEditMessageHandler(this)));
        viewModel.progressLiveData.observe(this, new ProgressObserver(this));

        Intent intent = getIntent();
        Uri videoPath = null;
        // A share intent carries the video in EXTRA_STREAM, an edit intent in its data URI, and
        // launch in the vd_pa extra. Any of these may be null, which ends in the FAILED state.
        if (intent != null) {
            if ("android.intent.action.SEND".equals(intent.getAction())) {
                videoPath = intent.getParcelableExtra("android.intent.extra.STREAM");
            } else if ("android.intent.action.EDIT".equals(intent.getAction())) {
                videoPath = intent.getData();
            } else {
                videoPath = intent.getParcelableExtra("vd_pa");
            }
        }


        MediaClip clip = null;

        if (null != videoPath) {
            try {
                long start = System.currentTimeMillis();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {

                retriever.setDataSource(viewModel.videoEditor.getContext(), videoPath);
                String widthValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // A missing metadata key gives 0. A value that does not parse throws
                // NumberFormatException, which the outer catch turns into a failed load.
                int width = null == widthValue ? 0 : Integer.parseInt(widthValue);
                String heightValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int height = null == heightValue ? 0 : Integer.parseInt(heightValue);
                String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                int rotation = null == rotationValue ? 0 : Integer.parseInt(rotationValue);
                // A rotated video shows width and height swapped.
                if (rotation == 90 || rotation == 270) {
                    // For example, a 1920x1080 recording with rotation 90 gives width 1080 and
                    // height 1920.
                    int temp = width;
                    width = height;
                    height = temp;
                }
                String durationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration is in milliseconds, as MediaMetadataRetriever reports it.
                int duration = null == durationValue ? 0 : Integer.parseInt(durationValue);
                clip = new MediaClip(videoPath, 0, duration, 0, width, height);
                } finally {
                    // Released in finally so that the retriever is freed even when parsing throws.
                    retriever.release();
                }
                long elapse = System.currentTimeMillis() - start;
                Logger2.debug("XLogger", "retrieveMediaSource elapsed %s", elapse);
            } catch (Exception e) {
                Logger2.reportError2("VideoEdit", e, "retrieveMediaSource failed");
                // Any failure, including setDataSource on an unreadable URI, leaves clip null.
                clip = null;
            }
        }

        if (null == clip) {
            viewModel.stateLiveData.setValue(new Event<>(new StateMessage(StateView.ViewState.FAILED, null, 2)));
        } else {
            // Set up the playback session for the picked clip.
            viewModel.pendingSegment = clip;
            viewModel.selectedSegment = clip.clone();
            viewModel.clips = CollectionsKt.arrayListOf(new MediaClip[]{clip});
            // A player is built only when the view model holds none. The SUCCESS state and the
            // lifecycle observer that later stops and clears the player are set up together with
            // it.
            if (viewModel.player == null) {
                VideoPlayController player = new VideoPlayController(viewModel.videoEditor.getContext(),
                        viewModel.videoEditor.getMediaDisplay(), viewModel);
                // The view model serves as both the player's listener and the render callback; the
                // lifecycle observer removes it from the listeners on destroy.
                player.listeners.add(viewModel);
                viewModel.player = player;
                viewModel.videoEditor.getMediaDisplay().getRender().callback = viewModel;
                viewModel.stateLiveData.setValue(new Event<>(new StateMessage(StateView.ViewState.SUCCESS, clip)));
                viewModel.videoEditor.getLifecycleOwner().getLifecycle().addObserver(new VideoEditViewModel$initVideoSession$2(viewModel));
            }
        }

        new SaveDialogReference(this);
        // Forces the lazy save dialog to be built during creation rather than on the first save
        // tap.
        getSaveDialog();

        // The banner goes into adContainer, which onUpdate empties; the full-screen ad has no
        // container. Both ad ids are released in onDestroy.
        AdUtils.loadAdWithDefaults(ServiceLocator.get(BackgroundAdService.class),
                "ad_video_edit_banner", AdSize.SMALL, getViewBinding().adContainer, null, null, 16,
                null);
        AdUtils.loadAdWithDefaults(ServiceLocator.get(BackgroundAdService.class), "ad_video_edit_full",
                AdSize.FULL, null, EditorCheck.INSTANCE, null, 16,
                null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ve_menu_video_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The ads are released and the save dialog is dismissed before super.onDestroy, so the
        // dialog does not outlive the activity's window.
        ServiceLocator.get(BackgroundAdService.class).releaseAd("ad_video_edit_banner");
        ServiceLocator.get(BackgroundAdService.class).releaseAd("ad_video_edit_full");
        getSaveDialog().dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item opens the dialog unless it is already showing, and consumes the click
        // either way. Other items go to the base class.
        if (item.getItemId() == R.id.ve_edit_save) {
            if (!getSaveDialog().isShowing()) {
                getSaveDialog().show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each of these getters forces its lazy on the first call and casts the stored value.
     */
    public final AlertDialog getSaveDialog() {
        return (AlertDialog) saveDialog.getValue();
    }

    public final VeActivityEditorBinding getViewBinding() {
        return (VeActivityEditorBinding) viewBinding.getValue();
    }

    public final VideoEditViewModel getViewModel() {
        return (VideoEditViewModel) viewModel.getValue();
    }
}
