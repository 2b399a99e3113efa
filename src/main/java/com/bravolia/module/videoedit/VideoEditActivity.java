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

import androidx.appcompat.app.AlertController;

import app.ads.AdSize;
import app.ads.AdUtils;
import app.core.modules.ads.service.AdLoaderService;
import app.common.CommonUtilsKt;
import app.activity.BaseActivity;
import app.core.modules.kernel.event.Event;
import app.core.modules.kernel.event.LiveDataObserver;
import app.core.modules.kernel.service.ServiceLocator;
import app.core.modules.kernel.util.Logger2;
import app.videoedit.DialogShowListener;
import app.videoedit.EditorCheck;
import app.videoedit.PositiveButtonEnabler;
import app.videoedit.ProgressObserver;
import app.videoedit.SaveClickListener;
import app.videoedit.SaveDialogReference;
import app.videoedit.VideoEditMessageHandler;
import com.bravolia.module.videoedit.VideoEditViewModel;
import app.videoedit.VideoEditViewModelFactory;
import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.core.modules.videoedit.engine.MediaDisplay;
import app.video.player.clip.MediaClip;
import app.video.save.SaveSizeView;
import app.core.modules.videoedit.state.StateMessage;
import app.edit.tool.base.BaseEditFragment;
import app.core.modules.videoedit.tool.main.MainEditFragment;

import c.b.c.i_2;
import c.d0.h_2;
import c.r.c.b0;
import c.t.f0;
import c.t.w;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.bravolia.module.videoedit.databinding.VeActivityEditorBinding;
import com.bravolia.module.videoedit.engine.GLMediaView;
import com.galnemex.screen.video.recorder.R;

import g.d_2;

/**
 * Editing screen that hosts the GL preview, the tool fragments and the save dialog. It is also the
 * VideoEditor the view model calls back into.
 */
public class VideoEditActivity extends BaseActivity implements VideoEditor, h_2.d_2, PurChangeReceiver.OnPurChangeListener {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Created on first access. The factory is handed this activity as the editor.
     */
    public final d_2 viewModel = new f0<>(g.p.c.q.a(VideoEditViewModel.class),
            new ViewModelStoreGetter(this), () -> new VideoEditViewModelFactory(VideoEditActivity.this));
    public final d_2 viewBinding;
    /**
     * Built on the first getSaveDialog() call. onCreate forces that call, so the dialog exists
     * before the save menu item can show it.
     */
    public final d_2 saveDialog;

    {
        viewBinding = new ViewBindingLazy<>(g.p.c.q.a(VeActivityEditorBinding.class),
                this, e.i.b.e.a.b0(new ActivityGetter(this)));
        saveDialog = e.i.b.e.a.b0(() -> {
            SaveSizeView sizeView = new SaveSizeView(VideoEditActivity.this);
            e.i.b.e.p.b_2 builder = new e.i.b.e.p.b_2(VideoEditActivity.this);
            // Use the size view as the dialog's custom content.
            AlertController.b_2 params = builder.a_4;
            // Custom content view for the dialog.
            params.t = sizeView;
            params.s = 0;
            i_2 dialog = builder
                    .p(android.R.string.ok, new SaveClickListener(VideoEditActivity.this, sizeView))
                    .o(R.string.kn_cancel, null).a();
            // The size view's check changes reach the dialog through PositiveButtonEnabler.
            dialog.setOnShowListener(new DialogShowListener(sizeView, dialog));
            sizeView.setOnCheckChangeListener(new PositiveButtonEnabler(dialog));
            return dialog;
        });
    }

    /**
     * Starts the editor for uri. The uri travels under "vd_pa", which onCreate reads when the
     * action is neither SEND nor EDIT. Failures are logged, never thrown.
     */
    public static final void launch(Context context, Uri uri) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.addFlags(67108864);
        intent.putExtra("vd_pa", uri);
        // Outside an activity, start through a pending intent first.
        if (!(context instanceof Activity)) {
            PendingIntent pendingIntent = e.c.b.a.a.I(intent, 268435456, 1073741824, context, 0, intent);
            try {
                pendingIntent.send();
                // Return here so a successful send does not also start the activity directly. A
                // failed send falls through to startActivity.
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
     * Replaces the content of the container with fragment, tagged by its class name. When
     * addtoBackStack is set, the back stack entry is named by the class name too.
     */
    public final void showFragment(c.r.c.q fragment, int containerId, boolean addtoBackStack, boolean anim) {
        b0 manager = j0();
        c.r.c.d_2 transaction = new c.r.c.d_2(manager);
        if (anim) {
            transaction.d = R.anim.kn_anim_slide_in_up;
            transaction.e_4 = 0;
            transaction.f = R.anim.kn_anim_slide_in_down;
            transaction.g = R.anim.kn_anim_slide_out_down;
        }
        transaction.j(containerId, fragment, fragment.getClass().getName());
        if (addtoBackStack) {
            transaction.c(fragment.getClass().getName());
        }

        transaction.e();
        // Run the pending transaction at once while the activity is resumed.
        boolean resume = p.b.compareTo(c.t.j_2.b_2.RESUMED) >= 0;
        if (resume) {
            b0 resumedManager = j0();
            resumedManager.A(true);
            resumedManager.G();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public c.t.o getLifecycleOwner() {
        return this;
    }

    @Override
    public void addEffect(BaseEditFragment toolFragment) {
        showFragment(toolFragment, R.id.ve_edit_tools_container, true, true);
    }

    /**
     * Applies the toolbar and ad container visibility in one animated change. The preview layout
     * is frozen first, and the transition callbacks below freeze or unfreeze it again.
     */
    @Override
    public void setControlsEnabled(boolean enabled, boolean keepLastAd) {
        h_2 transition = new c.d0.b_2();
        transition.a(this);
        c.d0.l.a(getViewBinding().rootLayout, transition);
        getViewBinding().veGlMediaView.setFreezeLayout(true);
        c.i.c.e_2 set = new c.i.c.e_2();
        set.c(getViewBinding().rootLayout);
        set.i(R.id.ve_edit_toolbar, enabled ? 0 : 8);
        set.i(R.id.ad_container, keepLastAd ? 0 : 8);
        set.a(getViewBinding().rootLayout);
    }

    @Override
    public void observeProgress(c.t.o owner, w<Float> observer) {
        getViewModel().progressLiveData.observe(owner, observer);
    }

    @Override
    public MediaClip getCurrentClip() {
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
    public void onRelease() {

    }

    @Override
    public void D(h_2 transition) {
        getViewBinding().veGlMediaView.setFreezeLayout(true);
    }

    @Override
    public void F(h_2 transition) {
        getViewBinding().veGlMediaView.setFreezeLayout(false);
    }

    @Override
    public void P(h_2 transition) {
        getViewBinding().veGlMediaView.setFreezeLayout(false);
    }

    @Override
    public void d0(h_2 transition) {
        getViewBinding().veGlMediaView.setFreezeLayout(false);
    }

    @Override
    public void R(h_2 transition) {
        getViewBinding().veGlMediaView.setFreezeLayout(true);
    }

    @Override
    public boolean isSupportedPath(String path) {
        return j0().F(path) != null;
    }

    @Override
    public boolean isValidPath(String path) {
        b0 manager = j0();
        manager.y(manager.new m(path, -1, 1), false);
        return true;
    }

    /**
     * When focusChange is set, both ad slots are destroyed and the banner views cleared. When it
     * is not set, nothing happens.
     */
    @Override
    public void onUpdate(boolean focusChange) {
        if (focusChange) {
            ServiceLocator.get(AdLoaderService.class).destroyAd("ad_video_edit_banner");
            ServiceLocator.get(AdLoaderService.class).destroyAd("ad_video_edit_full");
            getViewBinding().adContainer.removeAllViews();
        }
    }

    @Override
    public MediaDisplay getMediaDisplay() {
        GLMediaView mediaView = getViewBinding().veGlMediaView;
        return mediaView;
    }

    @Override
    public VideoPlayController getPlayController() {
        return getViewModel().player;
    }

    /**
     * Observers are attached before the clip is read, so the FAILED or SUCCESS message set below
     * reaches the message handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewBinding().y);
        showFragment(new MainEditFragment(), R.id.ve_edit_tools_container, false, false);
        VeActivityEditorBinding viewBind = getViewBinding();
        s0(viewBind.toolbar);
        c.b.c.a actionBar = o0();
        if (null != actionBar) {
            actionBar.o(true);
            actionBar.p(false);
        }
        viewBind.veGlMediaView.setBackgroundColor(CommonUtilsKt.getAttrColor(this, R.attr.ve_bg_color));
        viewBind.setViewModel(getViewModel());
        VideoEditViewModel viewModel = getViewModel();
        viewModel.stateLiveData.observe(this, new LiveDataObserver<>(new VideoEditMessageHandler(this)));
        viewModel.progressLiveData.observe(this, new ProgressObserver(this));

        // Source uri comes from the stream extra for SEND, the data for EDIT, and otherwise the
        // "vd_pa" extra set by launch(). A missing intent or extra leaves it null, which ends in
        // the FAILED state.
        Intent intent = getIntent();
        Uri videoPath = null;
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

                retriever.setDataSource(viewModel.videoEditor.getContext(), videoPath);
                String widthValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // Missing metadata counts as 0. Non-numeric text throws and is caught below,
                // leaving clip null.
                int width = null == widthValue ? 0 : Integer.parseInt(widthValue);
                String heightValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int height = null == heightValue ? 0 : Integer.parseInt(heightValue);
                String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                int rotation = null == rotationValue ? 0 : Integer.parseInt(rotationValue);
                // A rotated video shows width and height swapped.
                if (rotation == 90 || rotation == 270) {
                    // e.g. 1920x1080 with rotation 90 becomes 1080x1920.
                    int temp = width;
                    width = height;
                    height = temp;
                }
                String durationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // METADATA_KEY_DURATION is in milliseconds.
                int duration = null == durationValue ? 0 : Integer.parseInt(durationValue);

                retriever.release();
                long elapse = System.currentTimeMillis() - start;
                clip = new MediaClip(videoPath, 0, duration, 0, width, height);
                Logger2.debug("XLogger", "retrieveMediaSource elapsed %s", elapse);
            } catch (Exception e) {
                Logger2.reportError2("VideoEdit", e, "retrieveMediaSource failed");
                clip = null;
            }
        }

        // Every failure above arrives here as a null clip.
        if (null == clip) {
            viewModel.stateLiveData.setValue(new Event<>(new StateMessage(StateView.ViewState.FAILED, null, 2)));
        } else {
            // Set up the playback session for the picked clip.
            viewModel.pendingSegment = clip;
            viewModel.selectedSegment = clip.clone();
            viewModel.clips = g.m.c_2.b(new MediaClip[]{clip});
            // An existing player is kept as is. In that case no SUCCESS message is sent and no
            // lifecycle observer is added.
            if (viewModel.player == null) {
                VideoPlayController player = new VideoPlayController(viewModel.videoEditor.getContext(),
                        viewModel.videoEditor.getMediaDisplay(), viewModel);
                player.onVideoStateChangeListeners.add(viewModel);
                viewModel.player = player;
                viewModel.videoEditor.getMediaDisplay().getRender().callback = viewModel;
                viewModel.stateLiveData.setValue(new Event<>(new StateMessage(StateView.ViewState.SUCCESS, clip)));
                // Pauses on stop and tears the player down on destroy.
                viewModel.videoEditor.getLifecycleOwner().p().a(new VideoEditViewModel$initVideoSession$2(viewModel));
            }
        }

        new SaveDialogReference(this);
        getSaveDialog();

        AdUtils.loadAdWithDefaults(ServiceLocator.get(AdLoaderService.class),
                "ad_video_edit_banner", AdSize.SMALL, getViewBinding().adContainer, null, null, 16,
                null);
        AdUtils.loadAdWithDefaults(ServiceLocator.get(AdLoaderService.class), "ad_video_edit_full",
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
        // Both ad slots loaded in onCreate are released before the activity is destroyed.
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_video_edit_banner");
        ServiceLocator.get(AdLoaderService.class).releaseAd("ad_video_edit_full");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ve_edit_save) {
            // The isShowing check keeps a repeated tap from showing the dialog again.
            if (!getSaveDialog().isShowing()) {
                getSaveDialog().show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final i_2 getSaveDialog() {
        return (i_2) saveDialog.getValue();
    }

    public final VeActivityEditorBinding getViewBinding() {
        return (VeActivityEditorBinding) viewBinding.getValue();
    }

    public final VideoEditViewModel getViewModel() {
        return (VideoEditViewModel) viewModel.getValue();
    }
}
