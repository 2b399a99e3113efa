package com.bravolia.module.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import shared.modules.core.kernel.di.ServiceLocator;
import shared.modules.core.kernel.log.Logger2;
import shared.modules.core.messaging.ViewModelFactory;

public final class FbMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs each message, then forwards it to the handler the factory returns.
        Logger2.infoAndReport(
                "FbMessagingService",
                "onMessageReceived %s",
                remoteMessage.getData()
        );

        // The factory is looked up on every call rather than kept in the service.
        ServiceLocator.instance.resolve(ViewModelFactory.class)
                .get()
                .onMessageReceived(remoteMessage);
    }


    @Override
    public void onNewToken(String token) {
        // Each new token is logged and forwarded the same way.
        Logger2.infoAndReport(
                "FbMessagingService",
                "onNewToken %s",
                token
        );

        ServiceLocator.instance.resolve(ViewModelFactory.class)
                .get()
                .onNewToken(token);
    }
}
