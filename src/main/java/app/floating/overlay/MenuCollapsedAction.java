/*
 * Runs the action for an arc menu item; FloatMenuController.onItemClick creates it and passes it
 * to the menu's collapse call. The clicked view's id picks the action: attach the floating panel,
 * open the main screen, start recording, launch a pause/resume or stop job in the controller's
 * view-model scope, or send a capture request to the recording service.
 */
package app.floating.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelKt;

import com.bravolia.module.recorder.RecordService;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.main.MainActivity;

import app.ui.anim.FloatingViewController;
import e.e.a.b.bubbleanim.FloatingPanelLayout;
import app.common.AppUtils;
import app.service.ServiceLocator;
import app.common.component.AppComponent;
import app.util2.Logger2;
import app.dialog.RecordingUtils;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MenuCollapsedAction extends Lambda<Unit> implements Function0<Unit> {
    public final View view;
    public final FloatMenuController controller;

    @Override
    public Unit invoke() {
        // Ids not listed in the switch fall to the default branch and do nothing.
        int id = view.getId();
        ViewGroup group = null;
        switch (id) {
            // Camera attaches the floating panel only when it is not already in a window, removing
            // any stale parent first so the attach receives a view without one.
            case R.id.float_menu_camera:
                {
                    AppUtils.reportWhatEvent("FloatMenu", "OpenCamera");
                    FloatingPanelLayout panel = controller.floatPanel;
                    boolean hasParent = panel.getParent() != null;
                    boolean hasAttached = ViewCompat.isAttachedToWindow(panel);
                    Logger2.infoAndReport("FloatingPanel", "prepare attachPanel: hasParent=" + hasParent + ", hasAttached=" + hasAttached);
                    if (!hasAttached) {
                        if (hasParent) {
                            ViewParent parent = panel.getParent();
                            if (parent instanceof ViewGroup) {
                                group = (ViewGroup) parent;
                            }
                            if (group != null) {
                                group.removeView(panel);
                            }
                        }
                        FloatingViewController floatingViewController = panel.floatingViewManager;
                        FloatingViewController.Options options = new FloatingViewController.Options();
                        // The panel is fixed in place, not focusable, unclipped and pinned left
                        // (gravity 3 is Gravity.LEFT), with its top offset by the status bar
                        // height.
                        options.offsetX = 0;
                        // Place the panel below the status bar on Android O and newer
                        int statusBarHeight;
                        // Below API 26 the offset stays 0. On 26 and newer the platform dimension
                        // for the current orientation is read, where orientation 2 is landscape; a
                        // missing resource gives identifier 0 and so an offset of 0.
                        if (AppUtils.isSdkAtLeast(26)) {
                            Context applicationContext = ServiceLocator.get(AppComponent.class).getApplicationContext();
                            boolean landscape = applicationContext.getResources().getConfiguration().orientation == 2;
                            Resources resources = applicationContext.getResources();
                            int identifier = resources.getIdentifier(landscape ? "status_bar_height_landscape"
                                    : "status_bar_height", "dimen", "android");
                            if (identifier > 0) {
                                statusBarHeight = resources.getDimensionPixelSize(identifier);
                            } else {
                                statusBarHeight = 0;
                            }
                        } else {
                            statusBarHeight = 0;
                        }
                        options.offsetY = statusBarHeight;
                        options.movable = false;
                        options.focusable = false;
                        options.clipped = false;
                        options.gravity = 3;
                        floatingViewController.attach(panel, options);
                        Logger2.infoAndReport("FloatingPanel", "attachPanel success");
                    }
                    break;
                }
            case R.id.float_menu_home:
                {
                    AppUtils.reportWhatEvent("FloatMenu", "OpenHome");
                    Context context = view.getContext();
                    MainActivity.Companion.launch(context, false);
                    break;
                }
            case R.id.float_menu_record:
                {
                    Context context = view.getContext();
                    // The source tag marks the floating menu as the origin of the recording
                    // request.
                    RecordingUtils.startRecording(context, "FloatMenu");
                    break;
                }
            // Pause and resume share one job built from the clicked view, run in the controller's
            // view-model scope so it ends if that view model is cleared.
            case R.id.float_menu_record_pause:
            case R.id.float_menu_record_resume:
                {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(controller), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ToggleRecordAction.job(view));
                    break;
                }
            case R.id.float_menu_record_stop:
                {
                    // Stop uses its own job in the same scope with the same default start.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(controller), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, StopRecordAction.job(view));
                    break;
                }
            case R.id.float_menu_shot:
                {
                    Context context = view.getContext();
                    Logger2.infoAndReport("FloatMenu", "start capture action by " + "FloatMenu");
                    AppUtils.reportWhatEvent("FloatMenu", "startCaptureAction");
                    // Screenshots go through the recording service with capture session extras,
                    // started through startServiceSafely rather than a direct service start.
                    Intent intent = new Intent(context, RecordService.class);
                    RecordService.putSessionExtras(intent, "act_capture", "float");
                    AppUtils.startServiceSafely(context, false, intent);
                    break;
                }
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    public MenuCollapsedAction(View view, FloatMenuController controller) {
        super(0);
        this.view = view;
        this.controller = controller;
    }
}
