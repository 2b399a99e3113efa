/*
 * A lifecycle observer that the editor registers on its lifecycle owner when it creates a player
 * for a VideoEditViewModel. On ON_STOP it pauses the view model's player. On ON_DESTROY it
 * releases a started player's decoder and display, resets the player's state to 0, removes the
 * view model from the player's listeners and clears the view model's player field. All other
 * events are ignored.
 */
package com.bravolia.module.videoedit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.videoedit.VideoEditViewModel;
import app.videoedit.VideoPlayController;
import app.video.MediaDisplay;
import app.video.PlaybackEngine;
import app.video.player.impl.PlaylistPlayer;

public final class VideoEditViewModel$initVideoSession$2 implements LifecycleEventObserver {
    public final VideoEditViewModel viewModel;

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        VideoPlayController videoPlayController;
        // Pausing is skipped when the player has already been cleared.
        if (event == Lifecycle.Event.ON_STOP) {
            videoPlayController = this.viewModel.player;
            if (videoPlayController != null) {
                videoPlayController.pause();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            videoPlayController = this.viewModel.player;
            // Free the decoder and the display of a started player.
            if (videoPlayController != null && videoPlayController.state > 0) {
                PlaybackEngine playlistPlayer = videoPlayController.player;
                PlaylistPlayer decoder = playlistPlayer.playlistPlayer;
                if (decoder != null) {
                    decoder.release();
                    // Each field is nulled after release, and the state is set to 0 below, so a
                    // later ON_DESTROY skips this block.
                    playlistPlayer.playlistPlayer = null;
                }
                playlistPlayer.listener = null;
                MediaDisplay display = playlistPlayer.display;
                if (display != null) {
                    display.release();
                    playlistPlayer.display = null;
                }
                videoPlayController.setState(0);
            }
            VideoEditViewModel editViewModel = this.viewModel;
            videoPlayController = editViewModel.player;
            if (videoPlayController != null) {
                videoPlayController.listeners.remove(editViewModel);
            }
            // Cleared last, so a later onCreate finds no player and builds a new one.
            this.viewModel.player = null;
        }
    }

    public VideoEditViewModel$initVideoSession$2(VideoEditViewModel videoEditViewModel) {
        this.viewModel = videoEditViewModel;
    }

}
