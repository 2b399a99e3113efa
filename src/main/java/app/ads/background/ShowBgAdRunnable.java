/*
 * Runs on the main handler after the configured delay: it shows the background ad for the owner's
 * key, then schedules removal of the loading overlay.
 */
package app.ads.background;

import android.view.View;
import android.view.ViewGroup;

import app.service.ServiceLocator;

public final class ShowBgAdRunnable implements Runnable {
    public final ViewGroup group;
    public final View view;
    public final BackgroundAdController owner;

    public ShowBgAdRunnable(BackgroundAdController backgroundAdController, ViewGroup viewGroup, View view) {
        this.owner = backgroundAdController;
        this.group = viewGroup;
        this.view = view;
    }

    @Override
    public final void run() {
        BackgroundAdController backgroundAdController = owner;
        ViewGroup group2 = group;
        View view2 = view;
        ServiceLocator.get(BackgroundAdService.class).showAd(backgroundAdController.getBgAdKey());
        // The overlay stays up for 200 ms after showAd, and posting through the group runs the
        // removal on its UI thread.
        group2.postDelayed(new RemoveViewRunnable(group2, view2), 200L);
    }
}
