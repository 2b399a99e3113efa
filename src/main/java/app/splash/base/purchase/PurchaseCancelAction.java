/*
 * A shared one-argument function used by PurchaseReceiverHost.onFailed: given a PurChangeListener,
 * it calls that listener's onFailed and returns Unit.
 */
package app.splash.base.purchase;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseCancelAction
    extends Lambda implements Function1 {
  public final static PurchaseCancelAction INSTANCE = new PurchaseCancelAction();

  public PurchaseCancelAction() {
    super(1);
  }

  @Override
  public Object invoke(Object listener) {
    // The cast throws for an argument that is not a PurChangeListener, and the check throws on
    // null.
    Intrinsics.checkNotNullParameter((PurChangeReceiver.PurChangeListener) listener, "it");
    ((PurChangeReceiver.PurChangeListener) listener).onFailed();
    return Unit.INSTANCE;
  }
}
