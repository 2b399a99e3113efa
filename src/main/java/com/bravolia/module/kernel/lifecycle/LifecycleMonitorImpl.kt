/*
 * Counts created and started activities from the application's lifecycle callbacks once
 * initMonitor registers it. The started count decides foreground versus background. The activity
 * most recently started or resumed is held weakly as the top one.
 */
package com.bravolia.module.kernel.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.lifecycle.LifecycleListener
import app.lifecycle.LifecycleMonitor
import app.service.ServiceLocator
import java.lang.ref.WeakReference

/**
 * Follows the activities of the process: the app is in the foreground while at least one activity
 * is started. Foreground, background and top-activity changes go to every LifecycleListener
 * extension.
 */
class LifecycleMonitorImpl : LifecycleMonitor, Application.ActivityLifecycleCallbacks {
    var startedCount = 0
    var createdCount = 0
    var topActivity: WeakReference<Activity>? = null

    /**
     * Built on first use, so ServiceLocator is first asked when the first event is dispatched.
     */
    val listener: LifecycleListener by lazy {
        ServiceLocator.builder(LifecycleListener::class.java).build() as LifecycleListener
    }

    override fun initMonitor(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun isBackground(): Boolean = startedCount == 0

    override fun getForegroundTopActivity(): Activity? = topActivity?.get()

    override fun getActivityCount(): Int = createdCount

    fun setTop(activity: Activity) {
        // The identity check notifies only when the top activity really changes, so resuming the
        // activity just started does not notify twice.
        if (topActivity?.get() !== activity) {
            topActivity = WeakReference(activity)
            listener.onForegroundActivityChange(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        setTop(activity)
        // Fires only when the count goes from 0 to 1. For example, starting B while A is started
        // makes 2, so no second foreground event.
        if (startedCount == 1) {
            listener.onEnterForeground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        setTop(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            listener.onEnterBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdCount--
        if (topActivity?.get() === activity) {
            topActivity = null
        }
    }
}
