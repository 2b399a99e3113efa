/*
 * Ad condition that passes only when AppUtils does not report a new user; one shared instance is
 * exposed.
 */
package app.imageedit;

import app.ads.AdConfig;
import app.common.AppUtils;
import com.bravolia.module.photoedit.ImageEditActivity;

public final class NotNewUserCondition implements AdConfig.AdCondition {
    public static final NotNewUserCondition INSTANCE = new NotNewUserCondition();

    @Override // app.ads.AdConfig.AdCondition
    public final boolean check() {
        ImageEditActivity.Companion companion = ImageEditActivity.Companion;
        return !AppUtils.isNewUser();
    }
}
