/*
 * Activity that forwards a wrapped service intent. createIntent packs the target service intent
 * into an extra under a private action. onCreate asks PermissionActivity for storage and
 * network-state permissions, plus foreground-service on Android P and later, and passes actions
 * for returning to the main screen and for showing a permission dialog. handleActionIntent unwraps
 * and starts the service for that action, then closes. Finishing always suppresses the transition
 * animation.
 */
package com.galnemex.screen.video.recorder.ui.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.common.AppUtils
import app.util2.Logger2
import app.splash.base.PermissionActivity
import app.splash.base.PermissionDialogAction
import app.splash.base.ReturnToMainAction

/**
 * Used for "handling" intend action.
 *
 *
 */
open class ActionHandleActivity : PermissionActivity() {
    /**
     * Overridable hook for closing; by default it just finishes.
     */
    open fun closeActivity() {
        finish()
    }

    override fun finish() {
        super.finish()
        // make sure no animation at all
        overridePendingTransition(0, 0)
    }

    override fun isSplashScreen(): Boolean = true

    override fun isEdgeToEdge(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions: MutableList<String> = mutableListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE)
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.P)) {
            // FOREGROUND_SERVICE exists only from API 28, so it is added only on those versions.
            permissions.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        requestPermissionsOrContinue(permissions.toTypedArray(),
                ReturnToMainAction(this), PermissionDialogAction(this))
    }

    open fun handleActionIntent() {
        // This logs the action actually received.
        Logger2.infoAndReport(TAG, "handle action: ${intent?.action}")
        // Any other action, or a missing action, skips straight to closing.
        when (intent?.action) {
            ACTION_ROUTE_SERVICE -> {
                val returnIntent = intent?.getParcelableExtra<Intent?>(KEY_EXTRA)
                // When the extra is missing, no service is started, but the activity still closes.
                if (returnIntent != null) {
                    AppUtils.startServiceSafely(this, false, returnIntent)
                }
            }
            else -> {
            }
        }
        closeActivity()
    }

    companion object {
        private const val ACTION_ROUTE_SERVICE = "act_route_ser"
        private const val KEY_EXTRA = "key_extra"
        private const val TAG = "ActionHandleActivity"

        @JvmStatic
        fun createIntent(context: Context, returnIntent: Intent): Intent {
            val oIntent = Intent(context, ActionHandleActivity::class.java)
            oIntent.action = ACTION_ROUTE_SERVICE
            oIntent.putExtra(KEY_EXTRA, returnIntent)
            return oIntent
        }

        const val DEFAULT_VALUE = 0
    }
}
