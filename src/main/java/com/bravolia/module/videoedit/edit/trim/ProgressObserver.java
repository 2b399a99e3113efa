package com.bravolia.module.videoedit.edit.trim;

import androidx.lifecycle.Observer;

import com.bravolia.module.videoedit.ui.trim.TrimEditFragment;

/**
 * Moves the trim bar's playhead with the playback progress (0 to 100 over the trimmed range).
 */
public final class ProgressObserver implements Observer<Float> {
    public final TrimEditFragment fragment;

    public ProgressObserver(TrimEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Float progress) {
        fragment.getBinding().rangeView.setProgress(progress == null ? 0f : progress);
    }
}
