/*
 * Ties an activity's lifecycle to a purchase-change receiver and passes purchase events on to the
 * activity and its fragments. In onCreate, a SplashActivity first finishes every still-alive
 * activity in the shared activityRefs list; then the activity is recorded unless it opts out, and
 * the receiver is registered for three purchase actions with LocalBroadcastManager. onDestroy
 * undoes the tracking and the registration. Each purchase callback forwards to the activity when
 * it implements PurChangeListener, then runs a matching action on each qualifying fragment through
 * notifyPurchaseListeners.
 */
package app.splash.base.purchase;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.galnemex.screen.video.recorder.ui.SplashActivity;

import app.activity.ActivityRefFilter;
import app.activity.BaseActivity;
import app.activity.OrientationLock;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/** Purchase receiver. */
public final class PurchaseReceiverHost extends OrientationLock
    implements PurChangeReceiver.PurChangeListener {
  /**
   * The receiver holds this host as its PurChangeListener, and the same instance is both
   * registered and unregistered.
   */
  public final PurChangeReceiver purChangeReceiver = new PurChangeReceiver(this);

  public PurchaseReceiverHost(BaseActivity activity) {
    super(activity);
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public void onCancel() {
    if (this.activity instanceof PurChangeReceiver.PurChangeListener) {
      ((PurChangeReceiver.PurChangeListener) this.activity).onFailed();
    }

    // Fragments receive onCancel through PurchaseResetAction.
    this.notifyPurchaseListeners(PurchaseResetAction.INSTANCE);
  }

  @Override
  public void onUpdate(boolean updated) {
    if (this.activity instanceof PurChangeReceiver.PurChangeListener) {
      ((PurChangeReceiver.PurChangeListener) this.activity).onUpdate(updated);
    }

    // A fresh action per event carries this call's updated flag to each fragment.
    this.notifyPurchaseListeners(new PurchaseUpdateAction(updated));
  }

  @Override
  public void onDestroy() {
    // Drops from the shared activityRefs list the entries that ActivityRefFilter, built with this
    // host, selects.
    CollectionsKt.removeAll(
        activityRefs,
        new ActivityRefFilter(this)
    );
    BaseActivity owner = this.activity;
    PurChangeReceiver receiver = this.purChangeReceiver;
    int flags = PurChangeReceiver.FLAGS;
    // Unregistering uses the same receiver object that onCreate registered with this activity's
    // LocalBroadcastManager.
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(owner);
    // unregister the receiver from the local broadcast manager
    manager.unregisterReceiver(receiver);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    BaseActivity activity = this.activity;
    Objects.requireNonNull(activity);
    // Starting the splash screen finishes every earlier tracked activity whose weak reference is
    // still alive, and cleared references are skipped. The current activity is added only after
    // this loop, so it never finishes itself here.
    if (activity instanceof SplashActivity) {
      Iterator iterator = activityRefs.iterator();
      while (iterator.hasNext()) {
        Object ref = iterator.next();
        Activity previous = (FragmentActivity) ((WeakReference) ref).get();
        if (previous != null) {
          previous.finish();
        }
      }
    }

    // Activities whose skipActivityTracking returns true are never added, so a later splash start
    // will not finish them.
    if (!this.activity.skipActivityTracking()) {
      activityRefs.add(new WeakReference(this.activity));
    }

    BaseActivity owner = this.activity;
    PurChangeReceiver receiver = this.purChangeReceiver;
    int flags = PurChangeReceiver.FLAGS;
    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(owner);
    // Only these three action strings reach the receiver; other local broadcasts are not delivered
    // to it.
    IntentFilter filter = new IntentFilter();
    filter.addAction("pur_update_action");
    filter.addAction("pur_failed_action");
    filter.addAction("pur_cancel_action");
    // register the receiver with the local broadcast manager
    manager.registerReceiver(receiver, filter);
  }

  public final void notifyPurchaseListeners(
      Function1<? super PurChangeReceiver.PurChangeListener, Unit> listener
  ) {
    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
    Collection collection = fragmentManager.getFragments();
    Intrinsics.checkNotNullExpressionValue(collection, "manager.fragments");
    if (!collection.isEmpty()) {
      // The fragment collection is copied with toList before iterating, so a listener that adds or
      // removes fragments does not disturb the loop.
      for (Iterator iterator = CollectionsKt.toList(collection).iterator(); iterator.hasNext(); ) {
        // A fragment passes only if it implements PurChangeListener and its state is CREATED or
        // later: for example a STARTED or RESUMED listener fragment is notified, while an
        // INITIALIZED or DESTROYED one is skipped.
        Fragment fragment = (Fragment) iterator.next();
        // only fragments that are at least created
        if (fragment instanceof PurChangeReceiver.PurChangeListener
            && fragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0) {
          ((Function1) listener).invoke(fragment);
        }
      }
    }
  }

  @Override
  public void onFailed() {
    if (this.activity instanceof PurChangeReceiver.PurChangeListener) {
      ((PurChangeReceiver.PurChangeListener) this.activity).onFailed();
    }

    // Fragments receive onFailed through PurchaseCancelAction.
    this.notifyPurchaseListeners(PurchaseCancelAction.INSTANCE);
  }
}
