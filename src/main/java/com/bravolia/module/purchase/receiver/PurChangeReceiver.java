/*
 * Turns purchase broadcasts into calls on a listener that is held only weakly, so the receiver
 * never keeps it alive; once the listener is collected, every broadcast is dropped. Three action
 * strings map to update, failure and cancel, and any other action is ignored.
 */
package com.bravolia.module.purchase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class PurChangeReceiver extends BroadcastReceiver {
    public static final int FLAGS = 0;
    public WeakReference<PurChangeListener> listenerRef;

    public PurChangeReceiver(PurChangeListener purChangeListener) {
        listenerRef = new WeakReference<>(purChangeListener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PurChangeListener listener = listenerRef.get();
        if (listener != null) {
            if (intent != null) {
                String action = intent.getAction();
                if ("pur_update_action".equals(action)) {
                    // A missing flag counts as false, so an update broadcast without it reports an
                    // unsuccessful update.
                    boolean update = intent.getBooleanExtra("pur_update_msg", false);
                    listener.onUpdate(update);
                } else if ("pur_failed_action".equals(action)) {
                    listener.onFailed();
                } else if ("pur_cancel_action".equals(action)) {
                    listener.onCancel();
                }
            } else {
                listener.onFailed();
            }
        }
    }

    public interface PurChangeListener {
        void onUpdate(boolean success);
        void onFailed();
        void onCancel();
    }
}
