/*
 * A single shared, stateless ad condition that lets an ad through once the user no longer counts
 * as new.
 */
package app.videoedit;

import app.ads.AdConfig;
import app.common.CommonUtilsKt;
import com.bravolia.module.videoedit.VideoEditActivity;

public final class EditorCheck implements AdConfig.AdCondition {
    public static final EditorCheck INSTANCE = new EditorCheck();

    /**
     * Passes only when CommonUtilsKt.isNewUser() returns false.
     */
    @Override
    public final boolean check() {
        int flags = VideoEditActivity.DEFAULT_FLAGS;
        return !CommonUtilsKt.isNewUser();
    }
}
