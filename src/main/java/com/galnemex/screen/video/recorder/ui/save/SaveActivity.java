/*
 * Builds the save screen around SaveViewModel. onCreate inflates the binding, attaches the view
 * model with this activity as lifecycle owner, keeps the reply key and subscribes to the event
 * key. Back and Up both go through onBackPressed, which reads saveInProgress to decide whether to
 * leave at once or ask first.
 */
package com.galnemex.screen.video.recorder.ui.save;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;
import app.save.SaveEventObserver;
import app.save.SaveViewModel;
import app.save.StopRecordingListener;

import com.galnemex.screen.video.recorder.R;
import com.galnemex.screen.video.recorder.databinding.ActivitySaveBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Shows how saving an edit goes: progress, failure, and the result once it is in the gallery.
 * Save events arrive on the bus key passed as "k_eid"; leaving while the edit is still exported
 * posts "stop" on the key passed as "k_rp_eid".
 */
public class SaveActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    public static final String KEY_EVENT_ID = "k_eid";
    public static final String KEY_REPLY_ID = "k_rp_eid";

    public ActivitySaveBinding binding;
    public SaveViewModel viewModel;
    public String replyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySaveBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        viewModel = new ViewModelProvider(this).get(SaveViewModel.class);
        // Without a lifecycle owner the binding would not follow LiveData in the view model, so
        // the layout would not update as the save state changes.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        // Null when the extra is absent; back presses then never ask and leave at once.
        replyId = getIntent().getStringExtra(KEY_REPLY_ID);
        String eventId = getIntent().getStringExtra(KEY_EVENT_ID);
        if (eventId != null) {
            // Sticky observation also delivers the last event posted on this key before the
            // activity subscribed, so a save that has already moved on is still shown.
            LiveEventBus.get(eventId).observeSticky(this, new SaveEventObserver(this));
        }
    }

    public SaveViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends Up through the same in-progress check as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A null saveInProgress counts as not in progress, since Boolean.TRUE.equals is false for
        // null.
        if (replyId != null && Boolean.TRUE.equals(viewModel.saveInProgress.getValue())) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.kn_cancel)
                    .setPositiveButton(android.R.string.ok, new StopRecordingListener(replyId, this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        super.onBackPressed();
    }

    public static final class Companion {
    }
}
