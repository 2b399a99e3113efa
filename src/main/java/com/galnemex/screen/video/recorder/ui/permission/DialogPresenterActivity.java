/*
 * Shows a one-shot Material alert for an audio-recording problem, chosen by the numeric intent
 * action. On confirmation it reports back through a parcelable IPC callback, and it finishes once
 * the dialog goes away. handleActionIntent parses the action and builds two small function
 * objects: OkAction sends the report and DismissAction finishes. It passes them into the button
 * and dismiss listener wrappers of the dialog it builds. The shown dialog is kept in currentDialog
 * so that onDestroy can close it. A missing, non-numeric or zero action skips the dialog and
 * finishes at once.
 */
package com.galnemex.screen.video.recorder.ui.permission;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity;

import app.dialog.CallbackClickListener;
import app.dialog.CallbackClickListener2;
import app.dialog.CallbackDismissListener;
import app.dialog.CallbackDismissListener2;

import app.common.CommonUtilsKt;
import app.ipc.IpcResultCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DialogPresenterActivity extends ActionHandleActivity {

    /**
     * Sentinel meaning no dialog request; an absent action or one that does not parse as an
     * integer also resolves to this value.
     */
    public static final int defaultAction;

    /**
     * Assigned after show so onDestroy can close the window; stays null until handleActionIntent
     * builds a dialog.
     */
    public Dialog currentDialog;

    static {
        defaultAction = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = currentDialog;
        // Dismissing here keeps a dialog that is still open from outliving the destroyed activity
        // window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void handleActionIntent() {
        Intent intent = getIntent();
        int action = defaultAction;
        if (intent != null) {
            String actionName = intent.getAction();
            if (actionName != null) {
                // toIntOrNull yields null for text such as "abc", so action stays 0; an action of
                // "1001" gives 1001.
                Integer parsed = StringsKt.toIntOrNull(actionName);
                if (parsed != null) {
                    action = parsed;
                }
            }
        }
        // Example: an intent with no action, or with action "0", goes to finish() below and
        // nothing is shown.
        if (action != defaultAction) {
            // reports a positive result to the caller's callback
            final class OkAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    Intent callbackIntent = DialogPresenterActivity.this.getIntent();
                    IpcResultCallback callback;
                    if (callbackIntent == null) {
                        callback = null;
                    } else {
                        // Without a "callback" extra this gives null, and pressing OK reports
                        // nothing.
                        callback = (IpcResultCallback) callbackIntent.getParcelableExtra("callback");
                    }
                    if (!(callback instanceof IpcResultCallback)) {
                        callback = null;
                    }
                    if (callback != null) {
                        callback.onSuccess(null, true);
                    }
                    return Unit.INSTANCE;
                }

                public OkAction() {
                    super(0);
                }
            }
            OkAction okAction = new OkAction();
            final class DismissAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    // Handed to the dismiss listener below, so the activity ends when the dialog
                    // closes instead of staying open as an empty screen.
                    DialogPresenterActivity.this.finish();
                    return Unit.INSTANCE;
                }

                public DismissAction() {
                    super(0);
                }
            }
            DismissAction dismissAction = new DismissAction();
            Intent actionIntent = getIntent();
            AlertDialog dialog = null;
            Integer requestCode;
            String actionName;
            if (actionIntent != null && (actionName = actionIntent.getAction()) != null) {
                // Reached only after toIntOrNull accepted this same action string, so this parse
                // gives the value already checked above.
                requestCode = Integer.parseInt(actionName);
            } else {
                requestCode = null;
            }
            // 1000: audio cannot be recorded, 1001: microphone is muted or occupied
            if (requestCode == null || requestCode.intValue() != 1000) {
                if (requestCode != null && requestCode.intValue() == 1001) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    builder.setTitle(R.string.record_audio_mic_muted);
                    String message = CommonUtilsKt.getStringRes(R.string.record_audio_mic_occupied)
                            + "\n\n"
                            + CommonUtilsKt.getStringRes(R.string.record_audio_mic_muted_desc);
                    builder.setMessage(message);
                    // The muted-microphone dialog offers only OK; any other way of closing it
                    // finishes without a success report.
                    AlertDialog.Builder dialogBuilder = builder.setPositiveButton(android.R.string.ok, new CallbackClickListener(okAction));
                    CallbackDismissListener dismissListener = new CallbackDismissListener(dismissAction);
                    dialogBuilder.setOnDismissListener(dismissListener);
                    dialog = dialogBuilder.show();
                }
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle(R.string.cannot_record_audio);
                String message = CommonUtilsKt.getStringRes(R.string.cannot_record_audio_desc) + "\n\n"
                        + CommonUtilsKt.getStringRes(R.string.record_without_audio);
                builder.setMessage(message);
                AlertDialog.Builder dialogBuilder = builder.setPositiveButton(android.R.string.ok, new CallbackClickListener2(okAction))
                        .setNegativeButton(android.R.string.cancel, null);
                CallbackDismissListener2 dismissListener = new CallbackDismissListener2(dismissAction);
                dialogBuilder.setOnDismissListener(dismissListener);
                dialog = dialogBuilder.show();
            }
            currentDialog = dialog;
        } else {
            finish();
        }
    }
}
