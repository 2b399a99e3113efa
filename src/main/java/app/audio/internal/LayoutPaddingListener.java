/*
 * Sets the app list's top padding to the description view's height after that view's next layout,
 * removing itself first so it fires only once.
 */
package app.audio.internal;

import android.view.View;

import app.util2.DisplayUtils;

import com.galnemex.screen.video.recorder.databinding.FragmentAudioSupportInternalAppsBinding;

public final class LayoutPaddingListener
		implements View.OnLayoutChangeListener {
	public final FragmentAudioSupportInternalAppsBinding binding;
	
	public LayoutPaddingListener(FragmentAudioSupportInternalAppsBinding binding) {
		this.binding = binding;
	}
	
	@Override
	public void onLayoutChange(View view,
	                           int left, int top, int right, int bottom,
	                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
		view.removeOnLayoutChangeListener(this);
		// Each side gets 16 dp and the bottom 0, the same values as the immediate path in
		// createContentView.
		binding.recordAudioInternalAppList.setPadding(DisplayUtils.dpToPx(16f),
		                                view.getHeight(),
		                                DisplayUtils.dpToPx(16f),
		                                0);
	}
}
