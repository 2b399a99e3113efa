/*
 * Main screen with three tab pages, a record button and a banner ad. onStart either requests
 * storage permissions or, once they are granted, runs setupMainContent, which builds the pager and
 * bottom navigation on its first run only, then decides between offering the floating bubble and
 * showing the rating dialog, and starts RecordService. The record button starts or stops recording
 * depending on MainViewModel's enabledFlag, and a purchase removes the banner. The view model and
 * view binding are lazy delegates built from the three small function classes of this package.
 */
package com.galnemex.screen.video.recorder.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelLazy;

import app.splash.base.PermissionActivity;
import app.floating.overlay.FloatOverlayManager;
import app.main.listeners.ActivityStateObserver;
import app.main.listeners.MainViewModel;
import app.main.listeners.OverlayPermissionGrantedAction;
import app.main.listeners.SetFloatingFlagFalseAction;
import app.main.listeners.SetFloatingFlagTrueAction;
import app.screenshot.ScreenshotListFragment;
import app.audio.internal.SettingsFragment;
import app.video.list.RecordListFragment;
import app.dialog.RecordingUtils;
import app.ads.AdSize;
import app.ads.AdUtils;
import app.ads.background.BackgroundAdService;
import app.common.CommonUtilsKt;
import app.service.ServiceLocator;
import app.common.component.AppComponent;
import app.util2.Logger2;
import app.core.base.recorder.api.RecordListener;
import app.core.base.recorder.api.RecordSettings;
import app.util.AppUtils;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.EnhanceViewPager;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.bravolia.module.recorder.RecordService;
import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.ActivityMainBinding;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class MainActivity extends PermissionActivity implements View.OnClickListener, PurChangeReceiver.PurChangeListener {
    /**
     * Kotlin-style companion; callers use Companion.launch to open this screen.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Built in the constructor and resolved on the first getViewModel call, from the activity's
     * ViewModelStore.
     */
    public final Lazy viewModel$delegate;
    /**
     * The binding is created on the first getViewBinding call, which onCreate makes before
     * setContentView.
     */
    public final Lazy viewBinding$delegate = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(ActivityMainBinding.class), this,
            LazyKt.lazy(new ActivityProvider(this)));
    /**
     * SystemClock.elapsedRealtime milliseconds; 0 means no earlier request and turns off the 1500
     * ms throttle in setupMainContent.
     */
    public long lastBubbleRequestTime;
    public boolean bubbleShowing;
    /**
     * Rating dialog shown by setupMainContent and dismissed in onDestroy.
     */
    public Dialog bubbleDialog;
    /**
     * Set by the permission-granted callback; onStart then skips the request and runs
     * setupMainContent directly.
     */
    public boolean permissionGranted;

    public final MainViewModel getViewModel() {
        return (MainViewModel)this.viewModel$delegate.getValue();
    }

    public final ActivityMainBinding getViewBinding() {
        return (ActivityMainBinding)this.viewBinding$delegate.getValue();
    }

    /**
     * Runs on every onStart after permissions are granted, so only the block under the binding
     * check is one-time; the bubble decision and the service start repeat each time.
     */
    public final void setupMainContent() {
        MainViewModel boundViewModel = getViewBinding().getViewModel();
        // Stays 1 only when the bubble permission dialog was not shown; otherwise a loyal user may get the rating dialog.
        int bubbleFlag = 1;
        // The binding holds no view model only before the first setup; assigning it here makes
        // later calls skip rebuilding the pager and menu.
        if(boundViewModel == null) {
            getViewBinding().setViewModel(getViewModel());
            EnhanceViewPager pager = getViewBinding().mainViewPager;
            pager.setEnabled(false);
            // A limit of 4 is above the 3 pages, so every page's fragment is kept once created.
            pager.setOffscreenPageLimit(4);
            // Page order follows this list; the bottom menu is linked to the pager further down.
            ArrayList fragmentClasses = CollectionsKt.arrayListOf(new Class[] {RecordListFragment.class, ScreenshotListFragment.class, SettingsFragment.class});
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            MainActivity.MainPagerAdapter adapter = new MainActivity.MainPagerAdapter(fragmentClasses, fragmentManager);
            pager.setAdapter(adapter);
            BottomNavigationViewEx bottomNav = getViewBinding().mainBottomNav;
            MenuInflater menuInflater = this.getMenuInflater();
            Menu menu = bottomNav.getMenu();
            IconicsMenuInflaterUtil.inflate(menuInflater, this, R.menu.menu_main_bottom, menu);
            bottomNav.setAnimationEnabled(false);

            // Each styling step has its own try with the exception ignored, so one failing call
            // keeps its default look and the rest of setup still runs.
            try {
                int size = bottomNav.getItemCount();
                for(int i = 0; i < size; ++i) {
                    bottomNav.setIconSizeAt(i, 20.0F, 20.0F);
                }
            } catch (Exception e1) {
            }

            try {
                bottomNav.setLargeTextSize(10.0F);
                bottomNav.setSmallTextSize(10.0F);
            } catch (Exception e1) {
            }

            bottomNav.setupWithViewPager(getViewBinding().mainViewPager, false);
            try {
                // Selects the first menu item; an empty menu throws here and the exception is
                // ignored.
                bottomNav.setSelectedItemId(bottomNav.getMenu().getItem(0).getItemId());
            } catch (Exception e1) {
            }

            this.getViewModel().disabledFlag.setValue(Boolean.TRUE);
        }

        // Checks run in order and the first match wins; each skip sets bubbleFlag to 0.
        if(!this.permissionGranted) {
            Logger2.infoAndReport("MainActivity", "tryShowFloatBubble not grant permission");
            bubbleFlag = 0;
        } else if(this.bubbleShowing) {
            Logger2.infoAndReport("MainActivity", "tryShowFloatBubble dialog already showed");
            bubbleFlag = 0;
        } else if(this.lastBubbleRequestTime > 0L && SystemClock.elapsedRealtime() - this.lastBubbleRequestTime < 1500L) {
            Logger2.infoAndReport("MainActivity", "tryShowFloatBubble fast request");
            bubbleFlag = 0;
        } else if(!Intrinsics.areEqual(this.getViewModel().enabledFlag.getValue(), Boolean.TRUE) && ServiceLocator.get(RecordSettings.class).isHideBubbleWhenRecord()) {
            Logger2.infoAndReport("MainActivity", "tryShowFloatBubble hide when recording");
            bubbleFlag = 0;
        } else {
            FloatOverlayManager floatOverlayManager = FloatOverlayManager.INSTANCE;
            if(!floatOverlayManager.isBubbleAttached()) {
                // A true result shows the overlay at once and sets the flag to 0; a false one
                // leaves it at 1, the only way through this chain without clearing the flag.
                if(AdUtils.showOverlayPermissionDialog(this, new OverlayPermissionGrantedAction(this), null, new SetFloatingFlagTrueAction(this), new SetFloatingFlagFalseAction(this), true, 4)) {
                    Logger2.infoAndReport("MainActivity", "tryShowFloatBubble to show");
                    CommonUtilsKt.reportWhatEvent("MainActivity", "ShowBubble");
                    floatOverlayManager.showOverlay();
                    bubbleFlag = 0;
                }
            } else {
                // An already attached bubble counts as a skip as well.
                bubbleFlag = 0;
            }
        }

        // Example: with the bubble already attached the flag is 0, so a loyal user gets the rating
        // dialog; the dialog is kept so onDestroy can dismiss it.
        if(bubbleFlag == 0 && ServiceLocator.get(AppComponent.class).isLoyalUser()) {
            this.bubbleDialog = RecordingUtils.showRatingDialog(this);
        }

        ArrayList<Integer> requestCodes = RecordingUtils.resolutions;
        Logger2.infoAndReport("MainActivity", "start record service by " + "MainActivity");
        CommonUtilsKt.reportWhatEvent("MainActivity", "StartRecordService");
        Intent intent = new Intent(this, RecordService.class);
        // Started on every setupMainContent call, not only the first.
        CommonUtilsKt.startServiceSafely(this, false, intent);
    }

    public final void requestStoragePermissions() {
        final class GrantedCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                MainActivity activity = MainActivity.this;
                // The flag is set before setupMainContent, so the next onStart goes straight to
                // setup.
                activity.permissionGranted = true;
                activity.setupMainContent();
                return Unit.INSTANCE;
            }

            public GrantedCallback() {
                super(0);
            }
        }
        final class DeniedCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Explains why media storage access is needed and asks the user to grant it.
                RecordingUtils.showPermissionDialog$default(MainActivity.this, R.string.require_media_permission, R.string.grant_storage_permission, null, 8);
                return Unit.INSTANCE;
            }

            public DeniedCallback() {
                super(0);
            }
        }
        String[] permissions = new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE"};
        // The two callbacks are the granted and denied outcomes of requesting all three
        // permissions together.
        this.requestPermissionsOrContinue(permissions, new GrantedCallback(), new DeniedCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first binding access inflates the layout; the toolbar and the other views come from
        // the same binding.
        this.setContentView(this.getViewBinding().getRoot());
        this.setSupportActionBar(this.getViewBinding().toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        StateView view = getViewBinding().stateView;
        StateView.ViewState emptyState = StateView.ViewState.EMPTY;
        // The empty state is shown from the start; its media button goes through onClick to
        // requestStoragePermissions.
        View emptyView = view.showEmpty(null);
        if(emptyView != null) {
            View mediaButton = emptyView.findViewById(R.id.req_media_button);
            if(mediaButton != null) {
                mediaButton.setOnClickListener(this);
            }
        }

        getViewBinding().recordFab.setOnClickListener(this);
        BackgroundAdService adLoaderService = ServiceLocator.get(BackgroundAdService.class);
        // Same placement key as releaseAd in onDestroy and destroyAd in onUpdate.
        AdUtils.loadAdWithDefaults(adLoaderService, "ad_main_page_banner", AdSize.SMALL, getViewBinding().adContainer, null, null, 16, null);
        // The observer is tied to this activity's lifecycle, so record events stop arriving once
        // it is destroyed.
        LiveEventBus.get(RecordListener.class.getName()).observe(this, new ActivityStateObserver(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start until the granted callback has set permissionGranted.
        if(!this.permissionGranted) {
            this.requestStoragePermissions();
        } else {
            this.setupMainContent();
        }

    }

    @Override
    public void onDestroy() {
        ServiceLocator.get(BackgroundAdService.class).releaseAd("ad_main_page_banner");
        Dialog dialog = this.bubbleDialog;
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if(dialog != null) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id != R.id.main_record_fab) {
            if(id == R.id.req_media_button) {
                this.requestStoragePermissions();
            }

        } else {
            String tag = "MainActivity";
            // TRUE starts a recording; any other value, null included, stops one.
            if(Intrinsics.areEqual(this.getViewModel().enabledFlag.getValue(), Boolean.TRUE)) {
                RecordingUtils.startRecording(this, tag);
            } else {
                RecordingUtils.stopRecording(this, tag);
            }

        }
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onUpdate(boolean purchased) {
        // Only a completed purchase acts: the banner views are removed and the ad is destroyed
        // under the key loaded in onCreate.
        if(purchased) {
            getViewBinding().adContainer.removeAllViews();
            ServiceLocator.get(BackgroundAdService.class).destroyAd("ad_main_page_banner");
        }

    }

    @Override
    public void onCancel() {
    }

    public MainActivity() {
        // Delegates are built in the constructor so they capture this activity; nothing is
        // resolved until first use.
        ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(this);
        this.viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(this), factoryProducer);
        new LinkedHashMap<>();
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * newTask replaces the whole task with MainActivity, using the same flags as the splash
         * screen.
         */
        public final void launch(Context context, boolean newTask) {
            Intent intent = new Intent(context, MainActivity.class);
            if(newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            // Outside an activity the start goes through a PendingIntent; on success the method
            // returns, on failure it falls back to a direct startActivity.
            if(!(context instanceof Activity)) {
                PendingIntent pendingIntent = AppUtils.createActivityPendingIntent(intent, 268435456, 1073741824, context, 0, intent);
                try {
                    pendingIntent.send();
                    return;
                } catch (Exception e1) {
                    Logger2.error("ActivityUtil", e1, "pending start activity failed");
                }
            }

            try {
                // Failures are logged, not thrown, so callers get no signal that the screen did
                // not open.
                context.startActivity(intent);
            } catch (Exception e1) {
                Logger2.error("ActivityUtil", e1, "start activity failed");
            }
        }
    }

    public static final class MainPagerAdapter extends FragmentPagerAdapter {
        public final List<Class<? extends Fragment>> fragmentClasses;

        @Override
        public int getCount() {
            return this.fragmentClasses.size();
        }

        /**
         * Creates the page's fragment from its class's no-argument constructor.
         */
        @Override
        public Fragment getItem(int position) {
            try {
                return this.fragmentClasses.get(position).newInstance();
            } catch (Exception e) {
                // Reflection errors such as a missing public no-argument constructor surface as
                // IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        public MainPagerAdapter(List<? extends Class<? extends Fragment>> fragmentClasses, FragmentManager fm) {
            // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fm, 0);
            // The caller's list is cast, not copied, so later changes to it change the pages.
            this.fragmentClasses = (List<Class<? extends Fragment>>) (List) fragmentClasses;
        }
    }
}
