package app.common.service;

/**
 * Marker for the service interfaces that ServiceLocator hands out.
 */
public interface BillingEventListener {
}
