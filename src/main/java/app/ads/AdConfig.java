/*
 * Holds one ad slot's width, height, key and optional condition; isEnabled is false in the pro
 * version and otherwise true when there is no condition or the condition passes.
 */
package app.ads;

import app.common.CommonUtilsKt;

public class AdConfig {

    public int width;
    public int height;
    public String key;
    public AdCondition condition;

    public AdConfig(int width, int height, String key, AdCondition condition) {
        this.width = width;
        this.height = height;
        this.key = key;
        this.condition = condition;
    }

    public boolean isEnabled() {
        return !CommonUtilsKt.isProVersion() && (condition == null || condition.check());
    }

    public interface AdCondition {
        boolean check();
    }
}
