/*
 * Lifecycle callback that also receives Firebase messages and new push tokens, alongside its
 * initialization and teardown hooks.
 */
package app.remote;

import app.core.base.common.lifecycle.LifecycleCallback;

import com.google.firebase.messaging.RemoteMessage;

public interface MessageListener
        extends LifecycleCallback {

    @Override
    void onFinalized();

    @Override
    void onInitialized();

    void onMessageReceived(RemoteMessage message);

    void onNewToken(String token);
}
