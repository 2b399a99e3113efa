/*
 * Forwards each lifecycle callback to an optional ActivityDelegate obtained from ServiceLocator.
 * It also exposes the window's content frame as the container, tracks orientation changes and
 * routes back presses. The delegate's onPreCreate runs before super.onCreate so window and locale
 * setup land before creation; its later hooks run after the matching super call. A back press is
 * checked against swipe-back fragments first, then pops the back stack, and only then falls to
 * finishApp.
 */
package app.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.service.ServiceLocator
import app.ui.binding.ContainerProvider
import com.galnemex.screen.video.recorder.ui.preview.CapturePreviewActivity

/**
 * The delegate receives this while the activity is still being constructed, before subclass fields
 * are set.
 */
@Suppress("LeakingThis")
open class BaseActivity : AppCompatActivity(), ContainerProvider {

	private val activityDelegate: ActivityDelegate? =
		ServiceLocator.get(FragmentDelegateProvider::class.java).createActivityDelegate(this)

	var orientation: Int = 0

	private val contentView by lazy {
		this.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
	}

	override fun getContainer(): ViewGroup {
		return contentView
	}

	override fun onBackPressed() {
		val fragments = supportFragmentManager.fragments
		if (fragments.isNotEmpty()) {
			// any resumed, visible fragment may consume the back press, topmost first
			for (i in fragments.indices.reversed()) {
				val item = fragments[i]
				if (item is SwipeBackOptions && item.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
					&& item.userVisibleHint && item.isSwipeEnabled()) {
					// Returning here skips both the pop and finishApp; the fragment itself is not
					// called.
					return
				}
			}
		}
		// One entry or more pops a single entry; an empty stack goes to finishApp, which
		// subclasses may override.
		if (supportFragmentManager.backStackEntryCount >= 1) {
			supportFragmentManager.popBackStack()
		} else {
			finishApp()
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		val newOrientation = newConfig.orientation
		// Fires only on a real change, for example portrait to landscape, not on other
		// configuration changes such as locale.
		if (orientation != newOrientation) {
			orientation = newOrientation
			onOrientationChanged()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		activityDelegate?.onPreCreate(savedInstanceState)
		super.onCreate(savedInstanceState)
		activityDelegate?.onCreate(savedInstanceState)
		// Seeds the value compared in onConfigurationChanged.
		orientation = resources.configuration.orientation
	}

	override fun onDestroy() {
		super.onDestroy()
		activityDelegate?.onDestroy()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar Up button goes through the same fragment, back stack and finish logic as a
		// hardware back press.
		return if (item.itemId == android.R.id.home) {
			onBackPressed()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onResume() {
		super.onResume()
		activityDelegate?.onResume()
	}

	override fun onStart() {
		super.onStart()
		activityDelegate?.onStart()
	}

	override fun onStop() {
		super.onStop()
		activityDelegate?.onStop()
	}

	/**
	 * Read by OrientationLock.onPreCreate to decide whether to make the system bars transparent.
	 */
	open fun isEdgeToEdge(): Boolean = this is CapturePreviewActivity

	open fun shouldApplyLocale(): Boolean = true

	/**
	 * True keeps the activity out of the list that a new SplashActivity finishes.
	 */
	open fun skipActivityTracking(): Boolean = false

	open fun finishApp() = onBackPressedDispatcher.onBackPressed()

	open fun onOrientationChanged() {
	}
}
