package com.bravolia.module.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.remote.MessageListener;

import app.service.ServiceLocator;
import app.util2.Logger2;

public final class FbMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs each message, then forwards it to every registered MessageListener.
        Logger2.infoAndReport(
                "FbMessagingService",
                "onMessageReceived %s",
                remoteMessage.getData()
        );

        // The forwarder is built on every call rather than kept in the service.
        ((MessageListener) ServiceLocator.Companion.get(MessageListener.class).build())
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

        ((MessageListener) ServiceLocator.Companion.get(MessageListener.class).build())
                .onNewToken(token);
    }
}
