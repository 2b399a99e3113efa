package app.splash.base.purchase;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import c.r.c.Fragment;
import c.r.c.FragmentActivity;
import c.r.c.FragmentManager;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.galnemex.screen.video.recorder.ui.SplashActivity;

import app.activity.ActivityRefFilter;
import app.activity.BaseActivity;
import app.activity.OrientationLock;

import g.Unit;
import g.p.b.Function1;
import g.p.c.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/** Purchase receiver. */
public final class PurchaseReceiverHost extends OrientationLock
    implements PurChangeReceiver.PurChangeListener {
  /**
   * One receiver per host, and it reports back to this object.
   */
  public final PurChangeReceiver purChangeReceiver = new PurChangeReceiver(this);

  public PurchaseReceiverHost(BaseActivity activity) {
    super(activity);
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  /**
   * A cancellation reaches the activity as onFailed, but fragments get onCancel through
   * PurchaseResetAction.
   */
  @Override
  public void onCancel() {
    if (this.activity instanceof PurChangeReceiver.PurChangeListener) {
      ((PurChangeReceiver.PurChangeListener) this.activity).onFailed();
    }

    this.notifyPurchaseListeners(PurchaseResetAction.INSTANCE);
  }

  /**
   * The flag is passed unchanged to the activity and to each eligible fragment.
   */
  @Override
  public void onUpdate(boolean updated) {
    if (this.activity instanceof PurChangeReceiver.PurChangeListener) {
      ((PurChangeReceiver.PurChangeListener) this.activity).onUpdate(updated);
    }

    this.notifyPurchaseListeners(new PurchaseUpdateAction(updated));
  }

  /**
   * Undoes the registration made in onCreate.
   */
  @Override
  public void onStop() {
    g.m.c_2.l(
        activityRefs,
        new ActivityRefFilter(this)
    );
    BaseActivity owner = this.activity;
    PurChangeReceiver receiver = this.purChangeReceiver;
    int flags = PurChangeReceiver.FLAGS;
    c.v.a.a manager = c.v.a.a.a(owner);
    // unregister the receiver from the local broadcast manager
    synchronized (manager.d) {
      // The receiver's entry is removed first. Each of its records is then marked and taken out of
      // every action list it appears in.
      ArrayList<c.v.a.a.c_2> list =
          manager.d.remove(receiver);
      if (list != null) {
        for (int i = list.size() - 1; i >= 0; --i) {
          c.v.a.a.c_2 record = list.get(i);
          record.d = true;

          for (int j = 0; j < record.a.countActions(); ++j) {
            String action = record.a.getAction(j);
            ArrayList<c.v.a.a.c_2> actionList =
                manager.e.get(action);
            if (actionList != null) {
              // Iterates backward so remove(k) does not shift indexes that are still to be
              // visited.
              for (int k = actionList.size() - 1; k >= 0; --k) {
                c.v.a.a.c_2 other =
                    actionList.get(k);
                if (other.b == receiver) {
                  other.d = true;
                  actionList.remove(k);
                }
              }

              // An empty action list is dropped so its action key does not linger.
              if (actionList.size() <= 0) {
                manager.e.remove(action);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    BaseActivity activity = this.activity;
    Objects.requireNonNull(activity);
    // A new splash screen finishes every tracked activity that is still alive. Cleared references
    // are skipped.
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

    // Activities that opt out are never tracked, so a later splash does not finish them.
    if (!this.activity.skipActivityTracking()) {
      activityRefs.add(new WeakReference(this.activity));
    }

    BaseActivity owner = this.activity;
    PurChangeReceiver receiver = this.purChangeReceiver;
    int flags = PurChangeReceiver.FLAGS;
    c.v.a.a manager = c.v.a.a.a(owner);
    // Listens for the three purchase actions. These strings must match the ones the sender
    // broadcasts.
    IntentFilter filter = new IntentFilter();
    filter.addAction("pur_update_action");
    filter.addAction("pur_failed_action");
    filter.addAction("pur_cancel_action");
    // register the receiver with the local broadcast manager
    synchronized (manager.d) {
      c.v.a.a.c_2 record =
          new c.v.a.a.c_2(filter, receiver);
      ArrayList<c.v.a.a.c_2> list =
          manager.d.get(receiver);
      // A receiver may hold several records. The list is created on first registration, and each
      // onCreate appends one more.
      if (list == null) {
        list = new ArrayList(1);
        manager.d.put(receiver, list);
      }

      list.add(record);

      // The same record is also indexed under each of its actions.
      for (int i = 0; i < filter.countActions(); ++i) {
        String action = filter.getAction(i);
        ArrayList<c.v.a.a.c_2> actionList =
            manager.e.get(action);
        if (actionList == null) {
          actionList = new ArrayList(1);
          manager.e.put(action, actionList);
        }

        actionList.add(record);
      }
    }
  }

  /**
   * Calls listener on each fragment that implements PurChangeListener. With no fragments, nothing
   * happens.
   */
  public final void notifyPurchaseListeners(
      Function1<? super PurChangeReceiver.PurChangeListener, Unit> listener
  ) {
    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
    Collection collection = fragmentManager.getFragments();
    Intrinsics.checkNotNullExpressionValue(collection, "manager.fragments");
    if (!collection.isEmpty()) {
      for (Iterator iterator = g.m.c_2.m(collection).iterator(); iterator.hasNext(); ) {
        Fragment fragment = (Fragment) iterator.next();
        // only fragments that are at least created
        if (fragment instanceof PurChangeReceiver.PurChangeListener
            && fragment.e0.b.compareTo(c.t.j_2.b_2.CREATED) >= 0) {
          ((Function1) listener).invoke(fragment);
        }
      }
    }
  }

  /**
   * A failure reaches the activity as onFailed and the fragments through PurchaseCancelAction,
   * which also calls onFailed.
   */
  @Override
  public void onFailed() {
    if (this.activity instanceof PurChangeReceiver.PurChangeListener) {
      ((PurChangeReceiver.PurChangeListener) this.activity).onFailed();
    }

    this.notifyPurchaseListeners(PurchaseCancelAction.INSTANCE);
  }
}
