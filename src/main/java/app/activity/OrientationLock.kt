/*
 * Acts as the ActivityDelegate that BaseActivity drives, doing setup work before the activity's
 * own creation. onPreCreate applies the configured language, makes bars transparent for
 * edge-to-edge activities and starts a remote config fetch. On API 26 it also clears the stored
 * manifest orientation of translucent activities. onStart then resets the requested orientation to
 * unspecified on every start, except for landscape activities and, on API 26, translucent ones.
 * The remaining callbacks do nothing.
 */
package app.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import androidx.fragment.app.FragmentActivity
import app.common.isActivityTranslucent
import app.common.isSdkAtLeast
import app.common.setLanguage
import app.service.AppConfigService
import app.common.config.RemoteConfigApi
import app.service.ServiceLocator
import java.lang.ref.WeakReference

open class OrientationLock(@JvmField val activity: BaseActivity) : ActivityDelegate {

	companion object {
		@Deprecated("Unused")
		@JvmField
		val activityRefs: ArrayList<WeakReference<FragmentActivity>> = ArrayList()
	}

	/**
	 * Called from BaseActivity.onCreate before super.onCreate.
	 */
	override fun onPreCreate(savedInstanceState: Bundle?) {
		if (activity.shouldApplyLocale()) {
			setLanguage(activity, ServiceLocator.get(AppConfigService::class.java).language)
		}
		// Clearing the translucent flags and drawing bar backgrounds with colour 0 leaves fully
		// transparent bars. The layout flags let content extend beneath them.
		if (isSdkAtLeast(21) && activity.isEdgeToEdge()) {
			val window: Window = activity.window
			window.clearFlags(FLAG_TRANSLUCENT_STATUS or FLAG_TRANSLUCENT_NAVIGATION)
			window.decorView.systemUiVisibility =
				SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.statusBarColor = 0
			window.navigationBarColor = 0
		}
		// Runs on every activity creation, before super.onCreate.
		ServiceLocator.get(RemoteConfigApi::class.java).fetchConfig(false, true, null)
		// Limited to API 26 exactly, and skipped when the activity already requests landscape.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (isActivityTranslucent(activity)) {
				// reset the manifest orientation of a translucent activity on API 26
				try {
					// Writes the activity's private ActivityInfo through reflection; any failure
					// is swallowed and the manifest value stays.
					val f = Activity::class.java.getDeclaredField("mActivityInfo")
					f.isAccessible = true
					val info: ActivityInfo = f.get(activity) as ActivityInfo
					info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
				} catch (e: Exception) {
					// ignored
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
	}

	override fun onResume() {
	}

	override fun onStart() {
		// Runs on every start, so returning to the foreground reapplies the reset.
		lockOrientation(activity)
	}

	override fun onDestroy() {
	}

	override fun onStop() {
	}

	private fun lockOrientation(act: Activity?) {
		// API 26 with a translucent activity is skipped. Otherwise a non-landscape request becomes
		// unspecified, so portrait on API 29 turns unspecified and landscape is kept on every API.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !(act != null && isActivityTranslucent(act))) {
			if (act != null && act.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
			}
		}
	}
}
