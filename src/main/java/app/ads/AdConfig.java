package app.ads;

import app.common.CommonUtilsKt;

public class AdConfig {

    public int priority;
    public int retryDelay;
    public String placementId;
    public AdCondition condition;

    public AdConfig(int priority, int retryDelay, String placementId, AdCondition condition) {
        this.priority = priority;
        this.retryDelay = retryDelay;
        this.placementId = placementId;
        this.condition = condition;
    }

    /**
     * Never eligible in the pro version; a null condition counts as met.
     */
    public boolean isEligible() {
        return !CommonUtilsKt.isProVersion2() && (condition == null || condition.check());
    }

    public interface AdCondition {
        boolean check();
    }
}
