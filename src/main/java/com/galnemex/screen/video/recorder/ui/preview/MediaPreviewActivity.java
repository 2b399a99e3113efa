/*
 * Full-screen viewer for one recorded video or image passed as a MediaItem extra, with optional
 * delete, edit and share actions. Companion.start packs the item and two flags into an intent.
 * onCreate and onNewIntent both feed that intent to loadMedia, which fills mediaItem, backToMain
 * and showOperations. The later handlers read these shared fields. A video plays in a Jzvd player
 * and offers its actions through the toolbar menu; an image shows in a PhotoView with on-screen
 * buttons. Both routes reach handleMenuAction by view or item id. Back first leaves a non-normal
 * player screen, then optionally reopens the main screen in a cleared task.
 */
package com.galnemex.screen.video.recorder.ui.preview;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.photoview.PhotoView;
import com.bravolia.module.photoedit.ImageEditActivity;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.ActivityVideoPreviewBinding;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;
import com.galnemex.screen.video.recorder.widget.CustomJzvdStd;
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil;

import app.event.MediaItem;
import app.splash.base.PermissionActivity;
import e.m.a.n.capturepreview.ExoPlayerAdapter;
import e.m.a.n.capturepreview.PreviewButtonClickListener;
import e.m.a.n.capturepreview.PreviewConfirmClickListener;

import app.common.CommonUtilsKt;
import app.common.media.MediaType;
import app.util2.Logger2;
import app.util2.PermissionUtil;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class MediaPreviewActivity extends PermissionActivity implements CustomJzvdStd.OnStateChangeListener,
        View.OnClickListener {

    /**
     * These three extra keys are written by Companion.start and read by loadMedia, so both sides
     * must keep the same strings.
     */
    private static final String KEY_MEDIA_ITEM = "k_v_ur";

    private static final String KEY_BACK_TO_MAIN = "k_v_ur_bk";

    private static final String KEY_SHOW_ACTION_BAR = "k_v_ur_op";

    public static final Companion Companion = new Companion();
    public boolean backToMain;
    public MediaItem mediaItem;
    /**
     * Inflated on the first getBinding call; ActivityProvider supplies this activity to the
     * binding delegate when it is needed.
     */
    public final Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(ActivityVideoPreviewBinding.class), this,
            LazyKt.lazy(new ActivityProvider(this)));
    /**
     * Defaults to true and is overwritten only when loadMedia gets an item.
     */
    public boolean showOperations = true;

    public final void loadMedia(Intent intent) {
        MediaItem mediaItem;
        if (intent == null) {
            mediaItem = null;
        } else {
            mediaItem = intent.getParcelableExtra(KEY_MEDIA_ITEM);
        }
        // Without an item the state view offers a retry and the fields keep their previous values;
        // on a first launch mediaItem stays null.
        if (mediaItem == null) {
            StateView stateView = getBinding().stateView;
            stateView.showRetry(null);
            return;
        }
        this.mediaItem = mediaItem;
        backToMain = intent == null ? false : intent.getBooleanExtra(KEY_BACK_TO_MAIN, false);
        // A missing extra counts as true, matching the default start uses when bit 8 is set.
        showOperations = intent != null ? intent.getBooleanExtra(KEY_SHOW_ACTION_BAR, true) : true;
        getBinding().stateView.setVisibility(8);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String lastPathSegment = mediaItem.getUri().getLastPathSegment();
            // The title is the file name without its last extension: "clip_01.mp4" becomes
            // "clip_01", "a.b.png" becomes "a.b", and a name with no dot is kept whole.
            actionBar.setTitle(lastPathSegment == null ? null : StringsKt.substringBeforeLast(lastPathSegment, ".", lastPathSegment));
        }
        if (MediaType.isVideo(mediaItem.getMimeType())) {
            // This is a static on Jzvd, so the setting applies to every player in the process, not
            // only this one.
            Jzvd.TOOL_BAR_EXIST = false;
            CustomJzvdStd videoPlayer = getBinding().videoPlayer;
            videoPlayer.setVisibility(0);
            videoPlayer.setOnStateChangeListener(this);
            String path = mediaItem.getUri().toString();
            videoPlayer.setUp(new JZDataSource(path, null), 0, ExoPlayerAdapter.class);
            videoPlayer.startVideo();
        } else {
            // Any item that is neither video nor image throws here, which on first launch fails
            // onCreate.
            if (!MediaType.isImage(mediaItem.getMimeType())) {
                throw new IllegalStateException("not support " + mediaItem.getMimeType());
            }
            PhotoView previewImage = getBinding().previewImage;
            previewImage.setVisibility(0);
            previewImage.setOnClickListener(new PreviewButtonClickListener(this));
            CommonUtilsKt.loadImage(previewImage, mediaItem.getUri());
            // Image action buttons are wired only when operations are allowed; otherwise they stay
            // hidden and never reach onClick.
            if (showOperations) {
                View previewImageTools = getBinding().imageTools;
                previewImageTools.setVisibility(0);
                getBinding().deleteButton.setOnClickListener(this);
                getBinding().editButton.setOnClickListener(this);
                getBinding().shareButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Menu item ids and on-screen button ids map to the same three actions. Every branch reads
     * mediaItem, so it must be set first, which holds because the menu and buttons are only
     * installed after loadMedia accepts an item.
     */
    public final void handleMenuAction(int actionId) {
        switch (actionId) {
            case R.id.action_delete:
            case R.id.preview_delete:
                CommonUtilsKt.showAlertDialog(this, CommonUtilsKt.getStringRes(R.string.item_delete_title),
                        CommonUtilsKt.getStringRes(R.string.item_delete), new PreviewConfirmClickListener(this));
                break;
            case R.id.action_edit:
            case R.id.preview_edit:
                {
                    if (MediaType.isVideo(mediaItem.getMimeType())) {
                        Uri uri = mediaItem.getUri();
                        Intent intent = new Intent(this, VideoEditActivity.class);
                        // CLEAR_TOP brings back an existing editor instance and clears activities
                        // above it instead of stacking a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("vd_pa", uri);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger2.reportError2("ActivityUtil", e, "start activity failed");
                        }
                    } else {
                        Uri uri = mediaItem.getUri();
                        Intent intent = new Intent(this, ImageEditActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("im_pa", uri);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger2.reportError2("ActivityUtil", e, "start activity failed");
                        }
                    }
                    // The preview closes whether or not the editor started, because a failed start
                    // is only logged.
                    finish();
                    break;
                }
            case R.id.action_share:
            case R.id.preview_share:
                {
                    MediaType mimeType = mediaItem.getMimeType();
                    Uri[] uris = new Uri[1];
                    uris[0] = mediaItem.getUri();
                    // shareFiles takes an array, so the single item is wrapped in a one-element
                    // array.
                    PermissionUtil.shareFiles(this, mimeType, uris);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Toggles the system bars, the action bar and, for images with operations enabled, the image
     * tool row together, so they never drift out of step. Requires mediaItem to be set.
     */
    public final void setBarsVisible(boolean visible) {
        if (visible) {
            JZUtils.showSystemUI(this);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            if (showOperations) {
                if (MediaType.isImage(mediaItem.getMimeType())) {
                    View previewImageTools = getBinding().imageTools;
                    previewImageTools.setVisibility(0);
                }
            }
        } else {
            JZUtils.hideSystemUI(this);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            if (showOperations) {
                if (MediaType.isImage(mediaItem.getMimeType())) {
                    View previewImageTools = getBinding().imageTools;
                    previewImageTools.setVisibility(8);
                }
            }
        }
    }

    @Override
    public void onBottomVisibilityChanged(boolean visible) {
        // The video player reports when its bottom controls appear or disappear, and the activity
        // chrome follows them.
        setBarsVisible(visible);
    }

    @Override
    public void onBackPressed() {
        // The null check covers a launch where loadMedia found no item, so back still works on the
        // retry screen.
        if (mediaItem != null && MediaType.isVideo(mediaItem.getMimeType())) {
            CustomJzvdStd videoPlayer = getBinding().videoPlayer;
            boolean handled;
            // the player consumes the back key while it is not in its normal state
            if (videoPlayer.screen != 0) {
                videoPlayer.gotoNormalScreen();
                handled = true;
            } else {
                handled = false;
            }
            if (handled) {
                return;
            }
        }
        // super finishes this activity; with backToMain set, the main screen is then started with
        // CLEAR_TASK and NEW_TASK, which leaves it as the only activity in a fresh task.
        super.onBackPressed();
        if (backToMain) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger2.reportError2("ActivityUtil", e, "start activity failed");
            }
        }
    }

    @Override
    public void onClick(View view) {
        handleMenuAction(view.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the toolbar can be installed as the action bar.
        // loadMedia runs last because it sets the title on that action bar.
        setContentView(getBinding().getRoot());
        setSupportActionBar(getBinding().toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        loadMedia(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mediaItem != null) {
            // Only videos get the toolbar menu; images use the inline buttons wired in loadMedia.
            if (MediaType.isVideo(mediaItem.getMimeType()) && showOperations) {
                MenuInflater menuInflater = getMenuInflater();
                IconicsMenuInflaterUtil.inflate(menuInflater, this, R.menu.menu_preview, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player, since the library keeps playback state in statics that would
        // otherwise survive this activity.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads into the same views; an intent without an item keeps the previous
        // media on screen.
        loadMedia(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids handleMenuAction does not know, such as the home button, fall through to super,
        // whose result is returned.
        handleMenuAction(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    public final ActivityVideoPreviewBinding getBinding() {
        return (ActivityVideoPreviewBinding) binding.getValue();
    }

    /**
     * Player state callbacks are ignored; only bottom visibility changes affect this screen.
     */
    @Override
    public void onStateEnter() {}

    @Override
    public void onStateCompleted() {}

    @Override
    public void onStateStop() {}

    @Override
    public void onStateResume() {}

    @Override
    public void onStatePause() {}

    /**
     * Holds start, which takes the companion as its first argument but does not use it.
     */
    public static final class Companion {
        public Companion() {}

        // bit 4 of defaults: use the default backToMain, bit 8: use the default showOperations
        public static void start(Companion companion, Context context, MediaItem mediaItem, boolean backToMain,
                boolean showOperations, int defaults) {
            // Example: defaults 12 sets both bits, so backToMain is false and showOperations is
            // true whatever was passed; with defaults 0 the given values are used.
            boolean backToMainValue = (defaults & 4) != 0 ? false : backToMain;
            boolean showOperationsValue = (defaults & 8) != 0 ? true : showOperations;
            Intent intent = new Intent(context, MediaPreviewActivity.class);
            intent.putExtra(KEY_MEDIA_ITEM, mediaItem);
            intent.putExtra(KEY_BACK_TO_MAIN, backToMainValue);
            intent.putExtra(KEY_SHOW_ACTION_BAR, showOperationsValue);
            // The same two-step start as CapturePreviewActivity.launch: from a context that is not
            // an Activity, try the PendingIntent first and fall back to startActivity if sending
            // throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE);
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
    }
}
