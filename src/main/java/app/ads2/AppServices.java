/*
 * Gives access to billing actions and the media database to an object that also receives billing
 * events.
 */
package app.ads2;

import app.billing.BillingActions;
import app.media.db.MediaDao;
import app.common.service.BillingEventListener;

public interface AppServices extends BillingEventListener {

    BillingActions getBillService();

    MediaDao getMediaDaoService();
}
