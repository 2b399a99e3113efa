package com.bravolia.module.videoedit.model;

import android.graphics.Bitmap;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.binding.ItemBinder;

/**
 * One tile of the trim frame strip: the video position in ms, and the frame grabbed there once it
 * is ready.
 */
public final class FrameItem extends MutableLiveData<Bitmap> implements ItemBinder {
    public final int position;

    public FrameItem(int position) {
        this.position = position;
    }

    @Override
    public void bind(ViewDataBinding binding, ViewModel vs, LifecycleOwner lifecycleOwner) {
        binding.setVariable(2, this);
        binding.executePendingBindings();
    }
}
