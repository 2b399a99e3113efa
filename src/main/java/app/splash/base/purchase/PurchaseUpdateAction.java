/*
 * A one-argument function built for each update event: it stores the updated flag at construction
 * and passes it to onUpdate on each PurChangeListener it is invoked with.
 */
package app.splash.base.purchase;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseUpdateAction
    extends Lambda implements Function1 {
  public final boolean updated;

  public PurchaseUpdateAction(boolean updated) {
    super(1);
    this.updated = updated;
  }

  @Override
  public Object invoke(Object listener) {
    // A null or non-listener argument throws at the check or the cast.
    Intrinsics.checkNotNullParameter(
        (PurChangeReceiver.PurChangeListener) listener, "it");
    ((PurChangeReceiver.PurChangeListener) listener).onUpdate(updated);
    return Unit.INSTANCE;
  }
}
