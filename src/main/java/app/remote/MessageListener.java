package app.remote;

import app.common.lifecycle.LifecycleCallback;

import e.i.d.x.q0;

public interface MessageListener
        extends LifecycleCallback {

    @Override
    void onFinalized();

    @Override
    void onInitialized();

    /**
     * The message may be null, as ConfigStaleListener checks.
     */
    void onMessageReceived(q0 message);

    void onNewToken(String token);
}
