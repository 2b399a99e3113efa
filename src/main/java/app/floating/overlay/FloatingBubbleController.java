/*
 * Builds and runs the floating recorder overlay: a draggable bubble, an arc menu, a live camera
 * panel and a countdown view, each shown as a window view. The constructor wires these in
 * dependency order, loads the bubble's stored positions from preferences and subscribes
 * BubbleModeObserver to the bus channel keyed by RecordListener's class name. attachBubble puts
 * the bubble on screen and moves bubbleLifecycle to resumed; dismiss removes the window views and
 * stops it. Panel and menu callbacks move panelLifecycle, open or release the camera, and save the
 * bubble's resting position per orientation.
 */
package app.floating.overlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import app.capture3.PreviewController;
import app.capture3.PreviewResultCallback;
import app.common.CommonUtilsKt;
import app.countdown.CountdownView;
import app.service.ServiceLocator;
import app.service.PermissionService;
import app.core.base.recorder.api.OverlayView;
import app.core.base.recorder.api.RecordListener;
import app.ui.anim.FloatingBackdropView;
import app.ui.anim.FloatingItemView;
import app.ui.anim.FloatingView;
import app.ui.anim.FloatingViewController;
import e.e.a.b.bubbleanim.ArcMenuLayout;
import e.e.a.b.bubbleanim.BubbleBaseLayout;
import e.e.a.b.bubbleanim.BubbleTouchLayout;
import e.e.a.b.bubbleanim.FloatingPanelLayout;
import app.ui.binding.ContainerProvider;
import app.util2.DisplayUtils;
import app.util2.Logger2;
import app.util2.PrefsUtil;
import app.util2.ThreadUtils;

import com.bravolia.module.bubble.widget.arc.ArcLayout;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.ViewFloatingBubbleBinding;
import com.galnemex.screen.video.recorder.databinding.ViewFloatingMenuBinding;
import com.galnemex.screen.video.recorder.databinding.ViewRecordLiveBinding;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FloatingBubbleController implements OverlayView,
        FloatingViewController.ViewClickListener,
        ArcMenuLayout.ArcMenuListener,
        FloatingPanelLayout.PanelListener,
        PreviewController.PreviewListener, LifecycleOwner,
        ContainerProvider {

    private static final String TAG = "FloatingBubble";

    public final ArcMenuLayout arcMenu;

    public final BubbleTouchLayout bubbleView;

    public final BubbleBaseLayout overlayContainer;
    public final FloatingBubbleListener listener;

    public final FloatingPanelLayout floatingPanel;

    /**
     * Countdown view that animate adds to the menu window and removes when the count ends.
     */
    public final CountdownView cameraPreview;

    public final ContextThemeWrapper themedContext;
    public final LayoutInflater layoutInflater;

    public final FloatingViewController menuView;

    public final PreviewController cameraPreviewController;

    /**
     * Only bubbleLifecycle is exposed through getLifecycle, so the bus observer and the bindings
     * handed this controller see it; panelLifecycle is moved only by the panel's onAttached and
     * onDetached.
     */
    public final LifecycleRegistry bubbleLifecycle = new LifecycleRegistry(this);
    public final LifecycleRegistry panelLifecycle = new LifecycleRegistry(this);

    /**
     * Each binding Lazy gets its LifecycleOwner from an initializer lambda that returns this
     * controller.
     */
    public final Lazy bubbleBinding;
    public final Lazy liveBinding;
    public final Lazy menuBinding;

    @NotNull
    @Override
    public Lifecycle getLifecycle() {
        return bubbleLifecycle;
    }

    /**
     * Everything is built eagerly here, but nothing is shown until attachBubble; the bus
     * subscription comes last, once all views exist.
     */
    public FloatingBubbleController(@NotNull Context ctx, @NotNull FloatingBubbleListener eventListener) {
        listener = eventListener;

        themedContext = new ContextThemeWrapper(ctx, R.style.AppTheme);

        overlayContainer = new BubbleBaseLayout(themedContext);
        layoutInflater = LayoutInflater.from(new ContextThemeWrapper(ctx, R.style.AppTheme));
        cameraPreview = new CountdownView(themedContext);

        // Passing this routes FloatingViewController's click callbacks, such as onBubbleClick, to
        // this controller.
        FloatingViewController floatingViewController = new FloatingViewController(themedContext, this);
        floatingViewController.displayMode = 1;
        // show every floating view that is already attached
        for (FloatingItemView itemView : floatingViewController.draggableViews) {
            itemView.setVisibility(View.VISIBLE);
        }

        final FloatingView trashView = floatingViewController.trashView;
        trashView.iconView.setImageResource(R.drawable.ic_trash_action);

        // The trash target takes the icon's intrinsic size; if the drawable is null, targetWidth
        // and targetHeight keep their previous values.
        final Drawable iconDrawable = trashView.iconView.getDrawable();
        if (iconDrawable != null) {
            trashView.targetWidth = iconDrawable.getIntrinsicWidth();
            trashView.targetHeight = iconDrawable.getIntrinsicHeight();
        }
        floatingViewController.trashView.badgeView.setImageResource(R.drawable.ic_trash_fixed);
        menuView = floatingViewController;

        // The three bindings must exist before the panel, preview and menu below, which read their
        // views through the getters.
        bubbleBinding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(ViewFloatingBubbleBinding.class), this, LazyKt.lazy(new BubbleBindingInitializer(this)));
        liveBinding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(ViewRecordLiveBinding.class), this, LazyKt.lazy(new RecordBindingInitializer(this)));
        menuBinding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(ViewFloatingMenuBinding.class), this, LazyKt.lazy(new MenuBindingInitializer(this)));

        // The panel wraps the live binding's root; zoomButton is passed both on its own and inside
        // the control array, and the 100dp and 400dp sizes are converted to pixels for the current
        // density.
        floatingPanel = new FloatingPanelLayout(themedContext,
                new FloatingPanelLayout.PanelOptions(
                        (ViewGroup) getLiveBinding().getRoot(),
                        getLiveBinding().previewView,
                        getLiveBinding().zoomButton,
                        new View[]{
                                getLiveBinding().flashButton,
                                getLiveBinding().switchCameraButton,
                                getLiveBinding().zoomButton,
                        },
                        DisplayUtils.dpToPx(100.0F),
                        DisplayUtils.dpToPx(400.0F)
                ), menuView,
                this);

        // The preview renders into the same previewView the panel holds, with this controller
        // registered as its PreviewListener.
        cameraPreviewController = new PreviewController(themedContext,
                getLiveBinding().previewView,
                new LifecycleProvider(this),
                this
        );
        // The click model needs both the preview controller and the panel, so it is set only after
        // both exist.
        getLiveBinding().setViewModel(new LiveControlClickListener(
                cameraPreviewController,
                floatingPanel)
        );

        // The menu binding's root must be an ArcLayout, or this cast throws ClassCastException.
        arcMenu = new ArcMenuLayout(ctx,
                (ArcLayout) getMenuBinding().getRoot(),
                menuView, this);
        // This view model must be set before bubbleView is built, because BubbleTouchLayout
        // receives getMenuBinding().viewModel, which would still be null earlier.
        getMenuBinding().setViewModel(new FloatMenuController(arcMenu,
                floatingPanel,
                menuView
        ));

        // saved bubble positions are stored as "x,y"
        String lastPosStr = PrefsUtil.getString2("cs_l_b_ps_2", "0," + (DisplayUtils.getScreenHeight() / 2));
        // With no stored value the default is x 0 and half the screen height: a 2400px-tall screen
        // gives "0,1200", so [0, 1200]. Suffix 2 matches the key saveBubblePosition writes when
        // getOrientation returns 2.
        List<String> lastPosParts = StringsKt.split(lastPosStr, new String[]{","}, false, 0);
        ArrayList<Integer> lastPos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lastPosParts, 10));
        // Each part goes through Integer.parseInt, so a stored value that is not comma-separated
        // integers throws NumberFormatException, and one with fewer than two parts fails at get(1)
        // below.
        for (String part : lastPosParts) {
            lastPos.add(Integer.parseInt(part));
        }

        // The suffix 1 value becomes initPoint and the suffix 2 value above becomes initHorPoint;
        // attachBubble copies them into initX/initY and horX/horY.
        String posStr = PrefsUtil.getString2("cs_l_b_ps_1", "0," + (DisplayUtils.getScreenHeight() / 2));
        List<String> posParts = StringsKt.split(posStr, new String[]{","}, false, 0);
        ArrayList<Integer> pos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(posParts, 10));
        for (String part : posParts) {
            pos.add(Integer.parseInt(part));
        }

        BubbleTouchLayout.BubbleOptions options = new BubbleTouchLayout.BubbleOptions(
                new Point(pos.get(0), pos.get(1)),
                new Point(lastPos.get(0), lastPos.get(1)),
                getBubbleBinding().getRoot(),
                true,
                true,
                false
        );
        bubbleView = new BubbleTouchLayout(themedContext,
                options,
                menuView,
                getMenuBinding().viewModel
        );

        getBubbleBinding().setViewModel(new FloatBubbleViewModel());

        // The observer is bound to this controller as owner, so it follows bubbleLifecycle, which
        // attachBubble resumes and dismiss stops.
        LiveEventBus.get(RecordListener.class.getName())
                .observe(this, new BubbleModeObserver(this));
    }

    /**
     * Adds the bubble only when it is not attached to a window; a bubble still held by an old
     * parent is detached from it first, because a view with a parent cannot be added again. The
     * listener call and ON_RESUME run on every call, attached or not, so two calls notify twice.
     */
    public final void attachBubble() {
        final boolean hasParent = bubbleView.getParent() != null;
        final boolean hasAttached = ViewCompat.isAttachedToWindow(bubbleView);

        Logger2.infoAndReport(TAG, "prepare attachBubble: hasParent=" + hasParent +
                ", hasAttached=" + hasAttached);

        if (!hasAttached) {
            if (hasParent) {
                final ViewParent parent = bubbleView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bubbleView);
                }
            }

            FloatingViewController.AddOptions addOptions = new FloatingViewController.AddOptions();
            addOptions.view = bubbleView;
            addOptions.anchor = bubbleView;
            addOptions.layoutMode = 4;
            BubbleTouchLayout.BubbleOptions options = bubbleView.options;
            // autoHide and autoHideEnabled both take the option's value.
            addOptions.autoHide = addOptions.autoHideEnabled = options.autoHide;
            addOptions.initX = options.initPoint.x;
            addOptions.initY = options.initPoint.y;
            addOptions.horX = options.initHorPoint.x;
            addOptions.horY = options.initHorPoint.y;
            bubbleView.floatingViewManager.addView(bubbleView, addOptions);
            Logger2.infoAndReport(TAG, "attachBubble success");
        }

        listener.onBubbleAttached();
        bubbleLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /**
     * Whatever the error code, the panel is taken off screen if it is attached; the code itself is
     * not read.
     */
    @Override
    public void onError(int code) {
        if (ViewCompat.isAttachedToWindow(floatingPanel)) {
            floatingPanel.floatingViewManager.removeView(floatingPanel);
        }
    }

    // 气泡点击事件 - 取消
    @Override
    public void onBubbleClick(@Nullable View view) {
        // Only a click on the bubble itself dismisses; clicks from any other floating view are
        // ignored.
        if (Intrinsics.areEqual(view, bubbleView)) dismiss();
    }

    // release the camera when the panel is detached
    @Override
    public void onDetached() {
        // The panel lifecycle stops before the camera is unbound; when cameraProvider is null
        // there is nothing to unbind.
        panelLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        final ProcessCameraProvider cameraProvider = cameraPreviewController.cameraProvider;
        if (cameraProvider != null)
            cameraProvider.unbindAll();
    }

    /**
     * Attaching the panel resumes panelLifecycle and requests CAMERA with the preview's own
     * context; the result goes to a PreviewResultCallback wrapping the preview controller.
     */
    @Override
    public void onAttached() {
        panelLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        PermissionService permissionRequester = ServiceLocator.get(PermissionService.class);
        permissionRequester.requestPermission(cameraPreviewController.context,
                "android.permission.CAMERA",
                Bundle.EMPTY,
                new PreviewResultCallback(cameraPreviewController));
    }

    /**
     * With auto light enabled, detaching schedules it on the bubble; onAttached2 undoes this by
     * resetting the view and cancelling the schedule.
     */
    @Override
    public void onDetached2() {
        if (bubbleView.options.autoLightEnabled) {
            bubbleView.scheduleAutoLight();
        }
    }

    @Override
    public void onAttached2() {
        if (bubbleView.options.autoLightEnabled) {
            bubbleView.resetView();
            bubbleView.cancelAutoLight();
        }
    }

    @Override
    public void saveBubblePosition(@Nullable View view, boolean isMovingView, int x, int y) {
        // Only a resting position is saved, not one reported mid-move; negatives clamp to 0, so x
        // -15, y 300 is stored as "0,300" under the current orientation's key, which the
        // constructor reads back next time.
        if (Intrinsics.areEqual(view, bubbleView) && !isMovingView) {
            PrefsUtil.putString("cs_l_b_ps_" + DisplayUtils.getOrientation(),
                    Math.max(0, x) + "," + Math.max(0, y));
        }
    }

    // 倒计时
    @Override
    public void animate(final int startValue, @NotNull Function0<Unit> onCompleted) {
        // No countdown runs without overlay permission or while the countdown view is already on
        // screen; onCompleted then runs at once, on the calling thread.
        if (!CommonUtilsKt.canDrawOverlays(themedContext) ||
                ViewCompat.isAttachedToWindow(cameraPreview)) {
            onCompleted.invoke();
            return;
        }

        // 如果View存在, 首先移除出父容器
        final ViewParent parent = cameraPreview.getParent();
        // removeAllViews clears every child of that parent, not only cameraPreview, so the view
        // can be added to the menu window again.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeAllViews();
        }

        // A fresh state on each call restarts the count from startValue; when it finishes, the
        // view is removed and onCompleted is posted to the main handler 200 ms later.
        cameraPreview.state = new CountdownView.CountdownState(cameraPreview.countdownText, startValue,
                new CountdownView.OnCountdownFinishListener() {
                    @Override
                    public void onFinish() {
                        menuView.removeView(cameraPreview);
                        ThreadUtils.mainHandler.postDelayed(new CompletionRunnable(onCompleted), 200L);
                    }
                });

        FloatingViewController.AddOptions addOptions = new FloatingViewController.AddOptions();
        addOptions.focusable = false;
        addOptions.gravity = Gravity.CENTER;
        addOptions.layoutMode = 3;
        menuView.addView(cameraPreview, addOptions);
    }

    @NotNull
    @Override
    public ViewGroup getContainer() {
        return overlayContainer;
    }

    @Override
    public void setVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the bubble's size and place while it is hidden.
        bubbleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @NotNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public void setTouchable(boolean visible) {
        // The flag goes to the menu view model's menuState LiveData; when the view model or that
        // LiveData is null the call does nothing, and setValue requires the main thread.
        FloatMenuController viewModel = getMenuBinding().viewModel;
        MutableLiveData<Boolean> menuState = viewModel == null ? null : viewModel.menuState;

        if (menuState != null)
            menuState.setValue(visible);
    }

    /**
     * Each getter reads the binding from its Lazy and casts it to the concrete binding type.
     */
    public final ViewFloatingBubbleBinding getBubbleBinding() {
        return (ViewFloatingBubbleBinding) bubbleBinding.getValue();
    }

    public final ViewFloatingMenuBinding getMenuBinding() {
        return (ViewFloatingMenuBinding) menuBinding.getValue();
    }

    public final ViewRecordLiveBinding getLiveBinding() {
        return (ViewRecordLiveBinding) liveBinding.getValue();
    }

    /**
     * Each removeViewImmediate has its own try, so a view that is not in the window, which makes
     * WindowManager throw, does not stop removal of the rest. The list is cleared afterwards, then
     * the listener is told and bubbleLifecycle stops, which makes the bus observer inactive.
     */
    public final void dismiss() {
        final FloatingBackdropView backdropView = menuView.backdropView;
        try {
            menuView.windowManager.removeViewImmediate(backdropView);
        } catch (Exception ignored) {
        }
        final FloatingView trashView = menuView.trashView;
        try {
            menuView.windowManager.removeViewImmediate(trashView);
        } catch (Exception ignored) {
        }
        final int size = menuView.draggableViews.size();
        for (int i = 0; i < size; i++) {
            final FloatingItemView itemView = menuView.draggableViews.get(i);
            try {
                menuView.windowManager.removeViewImmediate(itemView);
            } catch (Exception ignored) {
            }
        }
        menuView.draggableViews.clear();
        listener.onBubbleDismissed();
        bubbleLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * onBubbleAttached fires at the end of every attachBubble call; onBubbleDismissed fires from
     * dismiss after the window views are removed and before the lifecycle stops.
     */
    public interface FloatingBubbleListener {

        // 显示悬浮控件
        void onBubbleAttached();

        // 取消显示
        void onBubbleDismissed();
    }
}
