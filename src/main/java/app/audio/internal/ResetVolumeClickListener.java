/*
 * Resets the volume sliders that are currently shown to 100 and saves that value through the
 * fragment's onPreferenceChange, so RecordSettings stores 1.0f and the reset action is recomputed.
 * Hidden or missing sliders are left untouched. Sliders are collected first, mic before internal,
 * and saved afterwards.
 */
package app.audio.internal;

import android.view.View;

import androidx.preference.Preference;

import com.bravolia.module.kernel.widget.preference.SliderPreference;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ResetVolumeClickListener implements View.OnClickListener {
    public final AudioSettingsFragment fragment;

    public ResetVolumeClickListener(AudioSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean micSliderVisible;
        boolean internalSliderVisible;
        AudioSettingsFragment audioSettingsFragment = this.fragment;
        AudioSettingsFragment.Companion companion = AudioSettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(audioSettingsFragment, "this$0");
        ArrayList<Preference> arrayList = new ArrayList<>();
        Preference micVolumeSlider = audioSettingsFragment.getMicVolumeSlider();
        if (micVolumeSlider != null) {
            micSliderVisible = micVolumeSlider.isVisible();
        } else {
            micSliderVisible = false;
        }
        // Visibility, set by refreshVolumeState from the current source, decides which volumes are
        // reset; with source Mic, only the microphone one is.
        if (micSliderVisible) {
            SliderPreference micVolumeSlider2 = audioSettingsFragment.getMicVolumeSlider();
            if (micVolumeSlider2 != null) {
                micVolumeSlider2.setCurrentValue(100, true);
            }
            arrayList.add(audioSettingsFragment.getMicVolumeSlider());
        }
        Preference internalVolumeSlider = audioSettingsFragment.getInternalVolumeSlider();
        if (internalVolumeSlider != null) {
            internalSliderVisible = internalVolumeSlider.isVisible();
        } else {
            internalSliderVisible = false;
        }
        if (internalSliderVisible) {
            SliderPreference internalVolumeSlider2 = audioSettingsFragment.getInternalVolumeSlider();
            if (internalVolumeSlider2 != null) {
                internalVolumeSlider2.setCurrentValue(100, true);
            }
            arrayList.add(audioSettingsFragment.getInternalVolumeSlider());
        }
        for (Preference slider : arrayList) {
            if (slider != null) {
                // The int 100 boxes to Integer, matching onPreferenceChange's slider branch, which
                // stores 100 / 100f = 1.0f. Each call also refreshes, so two shown sliders cause
                // two refreshes.
                audioSettingsFragment.onPreferenceChange(slider, 100);
            }
        }
    }
}
