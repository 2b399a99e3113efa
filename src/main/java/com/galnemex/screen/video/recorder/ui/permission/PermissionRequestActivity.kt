/*
 * An activity that runs one permission-style request, chosen by the launching intent's action, and
 * reports the outcome to the IpcResultCallback parcelables stored in the intent extras under
 * "callback" and "fall_callback". handleActionIntent picks the request: screen-capture consent,
 * the overlay permission dialog, a MediaStore delete or write request, or a runtime permission.
 * The system screens it starts report back through onActivityResult with codes 1001 to 1003. Those
 * codes are turned into deliverResult or deliverFailure. Both of these finish the activity and
 * then notify every callback that is present.
 */
package com.galnemex.screen.video.recorder.ui.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.provider.MediaStore
import app.dialog.RecordingUtils
import e.m.a.n.permission.PermissionDeniedAction
import app.ads.AdUtils
import app.ipc.IpcResultCallback
import app.util2.Logger2
import com.galnemex.screen.video.recorder.R
import com.galnemex.screen.video.recorder.ui.base.ActionHandleActivity

class PermissionRequestActivity : ActionHandleActivity() {

    override fun closeActivity() {
        deliverFailure("Basic Permission Denied")
    }

    /**
     * The activity is finished first, then msg goes to onFailed of each callback. A missing extra
     * reads as null and is skipped by the safe call, so if neither extra is set, nobody is
     * notified.
     */
    fun deliverFailure(msg: String) {
        finish()
        val callback = intent?.getParcelableExtra<IpcResultCallback>("callback")
        val fallCallback = intent?.getParcelableExtra<IpcResultCallback>("fall_callback")
        listOf(callback, fallCallback).forEach {
            it?.onFailed(msg)
        }
    }

    /**
     * The parameter shadows the activity's own intent, so the callbacks are read through this@
     * from the launch intent. The parameter is the result data (the capture data for 1001, null
     * otherwise) and is passed to onSuccess together with true.
     */
    fun deliverResult(intent: Intent? = null) {
        finish()
        val callback = this@PermissionRequestActivity.intent?.getParcelableExtra<IpcResultCallback>("callback")
        val fallCallback = this@PermissionRequestActivity.intent?.getParcelableExtra<IpcResultCallback>("fall_callback")
        listOf(callback, fallCallback).forEach {
            it?.onSuccess(intent, true)
        }
    }

    /**
     * Code 1001 needs both RESULT_OK and non-null data, because that data intent is what gets
     * delivered. Codes 1002 and 1003 only need RESULT_OK. For example, cancelling a delete gives
     * requestCode 1002 with a non-OK result, which reports "denied for 1002".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1001 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    deliverResult(data)
                } else {
                    deliverFailure("denied android.permission.MEDIA_PROJECT")
                }
            }

            1002, 1003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    deliverResult(null)
                } else {
                    deliverFailure("denied for $requestCode")
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
        // This runs for every request code, including codes passed on to super.
        finish()
    }

    override fun handleActionIntent() {
        val action = intent?.action
        // A null or empty action means there is nothing to request, so success is reported with no
        // data.
        if (action.isNullOrEmpty()) {
            deliverResult()
            return
        }
        when (action) {
            "android.permission.MEDIA_PROJECT" -> {
                // The consent intent's result comes back as code 1001, and its data intent is what
                // callers receive.
                val mp = (application.getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
                val intent = mp.createScreenCaptureIntent()
                try {
                    startActivityForResult(intent, 1001)
                } catch (e: Exception) {
                    // If the consent screen cannot be started, the error is logged and reported
                    // with the exception message, or with a fallback that names the action.
                    Logger2.reportError2(packageName, e, e.message)
                    deliverFailure(e.message ?: "start $action failed")
                }
            }

            "SystemAlertWindow_Request" -> {
                // Already allowed: answered at once, as no dialog shows.
                if (AdUtils.showOverlayPermissionDialog(
                    this,
                    {},
                    null,
                    null,
                    {
                        finish()
                    },
                    false,
                    0x20
                )) {
                    deliverResult()
                }
            }

            "MediaStore_DeleteRequest", "MediaStore_RenameRequest" -> {
                // The URIs come from the "data" list inside the "extra_data" bundle. A missing
                // bundle, a missing list or an empty list all fail before MediaStore is called.
                val uris = intent?.getBundleExtra("extra_data")?.getParcelableArrayList<Uri>("data")
                if (uris.isNullOrEmpty()) {
                    deliverFailure("request delete uris is empty")
                    return
                }
                // Each MediaStore call returns a PendingIntent whose IntentSender shows the system
                // consent screen. Codes 1002 (delete) and 1003 (write) route the answer back
                // through onActivityResult. Exceptions from building or launching the request are
                // reported as failures.
                try {
                    if ("MediaStore_DeleteRequest" == action) {
                        MediaStore.createDeleteRequest(
                            this@PermissionRequestActivity.contentResolver,
                            uris
                        ).let {
                            startIntentSenderForResult(
                                it.intentSender,
                                1002,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        }
                    } else {
                        MediaStore.createWriteRequest(
                            this@PermissionRequestActivity.contentResolver,
                            uris
                        ).let {
                            startIntentSenderForResult(
                                it.intentSender,
                                1003,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        }
                    }
                } catch (e: Exception) {
                    deliverFailure(e.message ?: "Unknown Error")
                }
            }

            else -> {
                // Any other action is treated as a runtime permission name. The first lambda
                // reports success. The second lambda shows a dialog whose texts depend on that
                // permission.
                requestPermissionsOrContinue(
                    arrayOf(action),
                    {
                        deliverResult()
                    }, {
                        val msgId: Int
                        val title: Int
                        // Microphone and camera have their own texts, and every other permission
                        // gets the media/storage pair. For example, READ_MEDIA_VIDEO gives
                        // require_media_permission and grant_storage_permission.
                        when (action) {
                            Manifest.permission.RECORD_AUDIO -> {
                                msgId = R.string.require_mic_permission
                                title = R.string.grant_mic_permission
                            }

                            Manifest.permission.CAMERA -> {
                                msgId = R.string.require_camera_permission
                                title = R.string.grant_camera_permission
                            }

                            else -> {
                                msgId = R.string.require_media_permission
                                title = R.string.grant_storage_permission
                            }
                        }
                        // PermissionDeniedAction is given this activity and the permission name
                        // that was asked for.
                        RecordingUtils.showPermissionDialog(
                            this,
                            msgId,
                            title,
                            PermissionDeniedAction(this, action)
                        )
                    })
            }
        }
    }

    companion object
}
