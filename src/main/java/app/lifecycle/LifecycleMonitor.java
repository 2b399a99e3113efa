/*
 * Service contract, bound to LifecycleMonitorImpl by annotation, that is set up with the
 * Application and reports background state, the top foreground activity and the activity count.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import com.bravolia.module.kernel.lifecycle.LifecycleMonitorImpl;

import app.common.service.BillingEventListener;
import app.service.BindingAnnotation;

@BindingAnnotation(LifecycleMonitorImpl.class)
public interface LifecycleMonitor extends BillingEventListener {

  boolean isBackground();

  void initMonitor(Application app);

  Activity getForegroundTopActivity();

  int getActivityCount();
}
