/*
 * Success listener for an instance id string: it logs and reports the id under the FbFeatures tag,
 * stores it as the user identity in app config, and sets it as the Crashlytics user id.
 */
package app.remote;

import app.service.AppConfigService;
import app.service.ServiceLocator;
import app.util2.Logger2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class InstanceIdListener
        implements OnSuccessListener {
    public static final InstanceIdListener instance = new InstanceIdListener();

    @Override
    public final void onSuccess(Object result) {
        // The result is cast without a check, so the task must yield a String.
        String instanceId = (String) result;
        Object[] args = new Object[1];
        args[0] = instanceId;
        Logger2.infoAndReport("FbFeatures", "got instance id: %s", args);
        ServiceLocator.get(AppConfigService.class).setUserIdentity(instanceId);
        FirebaseCrashlytics.getInstance().setUserId(instanceId);
    }
}
