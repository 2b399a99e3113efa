/*
 * Exercises BillingManager under Robolectric in one ordered run that shares TheApplication's
 * singleton, the AppComponent in ServiceLocator and StandInBillingClient. The app's billing
 * service first queries purchases at start. A second BillingManager on the same client then
 * records what its purchase checks pass on, both for that query and for a purchase pushed in
 * through purchaseForTest. Last, a purchase flow that fails is relayed as a local broadcast to
 * PurChangeReceiver. Every step idles the main looper so that posted billing callbacks have run
 * before the assertions read their effects.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.common.component.AppComponent;
import app.service.ServiceLocator;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StandInBillingClient;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.galnemex.screen.video.recorder.TheApplication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BillingManager on the Play Billing stand-in, relayed through TheApplication and PurChangeReceiver. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

  /** Records what the purchase relay delivers. */
  static final class Relay implements PurChangeReceiver.PurChangeListener {
    /**
     * Entries are kept in arrival order, so one assertEquals against a list checks both which
     * callbacks came and their sequence.
     */
    final List<String> seen = new ArrayList<>();
    @Override public void onUpdate(boolean success) { seen.add("update " + success); }
    @Override public void onFailed() { seen.add("failed"); }
    @Override public void onCancel() { seen.add("cancel"); }
  }

  /**
   * Both actions go on one filter because the receiver is registered only once; a local broadcast
   * with any other action never reaches the relay.
   */
  private static Relay listen(TheApplication app) {
    Relay relay = new Relay();
    IntentFilter filter = new IntentFilter("pur_update_action");
    filter.addAction("pur_failed_action");
    // Registers on the application's LocalBroadcastManager instance, so only broadcasts sent
    // through that same instance are delivered.
    LocalBroadcastManager.getInstance(app).registerReceiver(new PurChangeReceiver(relay), filter);
    return relay;
  }

  /** One test only: a second TheApplication.onCreate in this JVM would initialise WorkManager twice. */
  @Test
  public void startQueryIsUnpaidAndAnUnsignedPurchaseIsRefusedAndAFailedFlowIsRelayed() throws Exception {
    TheApplication app = TheApplication.getInstance();
    Relay relay = listen(app);
    // The query's connection and result callbacks are posted, which is why the looper is idled
    // before connected is read.
    app.getBillService().queryPurchases();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(app.billingManager.connected);
    // With nothing bought, the start leaves the app unpaid.
    assertFalse(ServiceLocator.get(AppComponent.class).isProVersion());
    // a second manager on the same stand-in shows what the checks hand on: null means "nothing bought"
    List<Object> handedOn = new ArrayList<>();
    // Purchases and failure codes go into one list, so a null Purchase stays distinguishable from
    // an Integer result code.
    BillingManager manager = new BillingManager(app, new BillingManager.PurchaseListener() {
      @Override public void onPurchasesUpdated(Purchase item) { handedOn.add(item); }
      @Override public void onPurchasesFailed(int result) { handedOn.add(result); }
    });
    manager.queryPurchases();
    shadowOf(Looper.getMainLooper()).idle();
    // Exactly one callback, carrying null: the query ended with nothing bought rather than with a
    // failure code.
    assertEquals(Arrays.asList((Object) null), handedOn);

    // Pushes an "inapp" purchase whose JSON has purchaseState 0 and acknowledged false; the second
    // argument is its signature.
    StandInBillingClient.purchaseForTest("inapp", new Purchase(
        "{\"productId\":\"pro\",\"purchaseToken\":\"t1\",\"purchaseState\":0,\"acknowledged\":false}", "c2ln"));
    shadowOf(Looper.getMainLooper()).idle();
    // The list grows from one null to two, so the refused purchase is handed on as nothing bought.
    assertEquals(Arrays.asList(null, null), handedOn); // the signature check refuses it
    assertFalse(ServiceLocator.get(AppComponent.class).isProVersion());
    // A refused purchase sends no broadcast at all.
    assertTrue(relay.seen.isEmpty());

    // setup() creates, starts and resumes the activity that hosts the purchase flow.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    app.getBillService().initiatePurchaseFlow(activity, new SkuDetails("{\"productId\":\"pro\",\"type\":\"inapp\"}"));
    shadowOf(Looper.getMainLooper()).idle();
    // Only one "failed" arrives, with no update before it.
    assertEquals(List.of("failed"), relay.seen);
  }
}
