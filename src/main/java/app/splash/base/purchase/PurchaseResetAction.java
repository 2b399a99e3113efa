/*
 * A shared one-argument function used by PurchaseReceiverHost.onCancel: given a PurChangeListener,
 * it calls that listener's onCancel and returns Unit.
 */
package app.splash.base.purchase;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseResetAction
    extends Lambda implements Function1 {
  public final static PurchaseResetAction INSTANCE = new PurchaseResetAction();

  public PurchaseResetAction() {
    super(1);
  }

  @Override
  public Object invoke(Object listener) {
    // An argument that is not a listener fails the cast, and null fails the check; both throw.
    Intrinsics.checkNotNullParameter(
        (PurChangeReceiver.PurChangeListener) listener, "it");
    ((PurChangeReceiver.PurChangeListener) listener).onCancel();
    return Unit.INSTANCE;
  }
}
