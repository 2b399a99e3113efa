/*
 * Drives the audio settings screen: it picks the recording source, sets microphone and internal
 * volume, and toggles noise reduction, writing every change to the RecordSettings obtained from
 * ServiceLocator. onCreatePreferences loads the preference XML, copies the stored settings into
 * the widgets, attaches listeners and ends with refreshVolumeState. After that, onPreferenceChange
 * routes each user change by preference key to RecordSettings and refreshes the volume section.
 * Preferences are looked up lazily by key, so they depend on the XML being loaded first. A source
 * that uses the microphone goes through a permission request on the hosting activity before it is
 * stored.
 */
package app.audio.internal;

import android.content.Context;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Bundle;
import android.view.View;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.common.CommonUtilsKt;
import app.dialog.RecordingUtils;
import app.preference.BasePreferenceFragment;
import app.core.base.recorder.api.AudioSource;
import app.core.base.recorder.api.RecordSettings;
import app.splash.base.PermissionActivity;

import com.bravolia.module.kernel.widget.preference.CheckStateGroupPreference;
import com.bravolia.module.kernel.widget.preference.CheckStatePreference;
import com.bravolia.module.kernel.widget.preference.RightActionPreferenceCategory;
import com.bravolia.module.kernel.widget.preference.SliderPreference;
import com.galnemex.screen.video.recorder.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AudioSettingsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Keys are read from string resources once, in the static initializer, and must equal the keys
     * used in the preference XML for findPreference to locate anything.
     */
    public static final String audioSourceGroupKey;
    public static final String audioSourceMuteKey;
    public static final String audioSourceMicKey;
    public static final String audioSourceInternalKey;
    public static final String audioSourceMicInternalKey;
    /**
     * Maps the child keys of the source group to the four sources. It is read forward to turn a
     * chosen key into a source, and backward by linear scan to find the key of the stored source.
     */
    public static final Map<String, AudioSource> sourceByKey;
    public static final Map<AudioSource, String> sourceLabels;
    public static final String volumeGroupKey;
    public static final String volumeInternalKey;
    public static final String volumeMicKey;
    public static final String noiseReductionKey;
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();
    /**
     * Fixed at construction from CommonUtilsKt.isSdkAtLeast(29). When false, both internal source
     * options and the internal volume slider are hidden, and refreshVolumeState never shows that
     * slider.
     */
    public final boolean internalAudioSupported = CommonUtilsKt.isSdkAtLeast(29);
    /**
     * These delegates look preferences up on first access, and Kotlin's lazy keeps that first
     * result, null included, so the first access must come after setPreferencesFromResource in
     * onCreatePreferences.
     */
    public final Lazy audioSourceGroupPref$delegate = LazyKt.lazy(new AudioSourceGroupPrefLoader());
    public final Lazy audioRecorder$delegate = LazyKt.lazy(AudioSettingsFragment$audioRecorder$2.INSTANCE);
    public final Lazy volumeCategory$delegate = LazyKt.lazy(new VolumeCategoryLoader());
    public final Lazy internalVolumeSlider$delegate = LazyKt.lazy(new InternalVolumeSliderLoader());
    public final Lazy micVolumeSlider$delegate = LazyKt.lazy(new MicVolumeSliderLoader());
    /**
     * Both listeners are built once per fragment and attached in onCreatePreferences: this one to
     * the internal source options, the next to the volume category's action.
     */
    public final View.OnClickListener launchAppsListener = new LaunchAppsClickListener(this);
    public final View.OnClickListener resetVolumeListener = new ResetVolumeClickListener(this);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Finds the source group on the whole screen; it yields null if the XML lacks the key.
     */
    private final class AudioSourceGroupPrefLoader extends Lambda implements Function0 {
        AudioSourceGroupPrefLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (CheckStateGroupPreference) AudioSettingsFragment.this.findPreference(audioSourceGroupKey);
        }
    }

    private final class VolumeCategoryLoader extends Lambda implements Function0 {
        VolumeCategoryLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (RightActionPreferenceCategory) AudioSettingsFragment.this.findPreference(volumeGroupKey);
        }
    }

    /**
     * Searches inside the volume category rather than the whole screen, so it yields null when the
     * category itself is missing. The lazy delegate then keeps that null.
     */
    private final class InternalVolumeSliderLoader extends Lambda implements Function0 {
        InternalVolumeSliderLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            AudioSettingsFragment fragment = AudioSettingsFragment.this;
            AudioSettingsFragment.Companion companion = AudioSettingsFragment.Companion;
            PreferenceGroup group = fragment.getVolumeCategory();
            return group == null ? null : (SliderPreference) group.findPreference(volumeInternalKey);
        }
    }

    private final class MicVolumeSliderLoader extends Lambda implements Function0 {
        MicVolumeSliderLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            AudioSettingsFragment fragment = AudioSettingsFragment.this;
            AudioSettingsFragment.Companion companion = AudioSettingsFragment.Companion;
            PreferenceGroup group = fragment.getVolumeCategory();
            return group == null ? null : (SliderPreference) group.findPreference(volumeMicKey);
        }
    }

    /**
     * Passed as the granted action of the permission request. It stores the source captured at
     * request time, then updates the volume section for it.
     */
    private final class MicPermissionGrantedAction extends Lambda implements Function0 {
        private final AudioSource audioSource;

        MicPermissionGrantedAction(AudioSource audioSource) {
            super(0);
            this.audioSource = audioSource;
        }

        @Override
        public Object invoke() {
            AudioSettingsFragment fragment = AudioSettingsFragment.this;
            AudioSettingsFragment.Companion companion = AudioSettingsFragment.Companion;
            fragment.getAudioRecorder().setAudioSource(this.audioSource);
            AudioSettingsFragment.this.refreshVolumeState();
            return Unit.INSTANCE;
        }
    }

    /**
     * Denied action of the permission request. Because onPreferenceChange returns true, the group
     * already shows the tapped microphone option; this shows the permission dialog and moves the
     * check back to the source still stored in RecordSettings.
     */
    private final class MicPermissionDeniedAction extends Lambda implements Function0 {
        MicPermissionDeniedAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            Context context = AudioSettingsFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String selectedKey = null;
            RecordingUtils.showPermissionDialog$default(context, R.string.require_mic_permission, R.string.grant_mic_permission, null, 8);
            CheckStateGroupPreference groupPreference = (CheckStateGroupPreference) AudioSettingsFragment.this.audioSourceGroupPref$delegate.getValue();
            if (groupPreference != null) {
                AudioSettingsFragment fragment = AudioSettingsFragment.this;
                // Put the check mark back on the source that is still in use.
                for (Map.Entry<String, AudioSource> entry : sourceByKey.entrySet()) {
                    // A key is taken only when its source equals the stored one. The first match
                    // ends the scan, and with four distinct sources at most one key matches.
                    String entryKey = entry.getValue() == fragment.getAudioRecorder().getAudioSource() ? entry.getKey() : null;
                    if (entryKey != null) {
                        selectedKey = entryKey;
                        break;
                    }
                }
                // If the stored source is none of the four, for example null, the group is left as
                // the user set it.
                if (selectedKey != null) {
                    groupPreference.syncCheckedState(groupPreference.findPreference(selectedKey), false);
                }
            }
            return Unit.INSTANCE;
        }
    }

    static {
        audioSourceGroupKey = CommonUtilsKt.getStringRes(R.string.key_audio_source_group);
        audioSourceMuteKey = CommonUtilsKt.getStringRes(R.string.key_audio_source_mute);
        audioSourceMicKey = CommonUtilsKt.getStringRes(R.string.key_audio_source_mic);
        audioSourceInternalKey = CommonUtilsKt.getStringRes(R.string.key_audio_source_internal);
        audioSourceMicInternalKey = CommonUtilsKt.getStringRes(R.string.key_audio_source_mic_internal);
        sourceByKey = MapsKt.mapOf(new Pair(audioSourceMuteKey, AudioSource.Mute), new Pair(audioSourceMicKey, AudioSource.Mic), new Pair(audioSourceInternalKey, AudioSource.Internal), new Pair(audioSourceMicInternalKey, AudioSource.MicInternal));
        sourceLabels = MapsKt.mapOf(new Pair(AudioSource.Mute, CommonUtilsKt.getStringRes(R.string.record_audio_source_mute)), new Pair(AudioSource.Mic, CommonUtilsKt.getStringRes(R.string.record_audio_source_mic)), new Pair(AudioSource.Internal, CommonUtilsKt.getStringRes(R.string.record_audio_source_internal)), new Pair(AudioSource.MicInternal, CommonUtilsKt.getStringRes(R.string.record_audio_source_internal_mic)));
        volumeGroupKey = CommonUtilsKt.getStringRes(R.string.key_audio_volume_group);
        volumeInternalKey = CommonUtilsKt.getStringRes(R.string.key_audio_volume_internal);
        volumeMicKey = CommonUtilsKt.getStringRes(R.string.key_audio_volume_microphone);
        noiseReductionKey = CommonUtilsKt.getStringRes(R.string.key_audio_noise_reduction);
    }

    /**
     * Each getter below returns the lazily resolved value. The preference getters may return null,
     * so callers check before use.
     */
    public final RecordSettings getAudioRecorder() {
        return (RecordSettings) this.audioRecorder$delegate.getValue();
    }

    public final SliderPreference getInternalVolumeSlider() {
        return (SliderPreference) this.internalVolumeSlider$delegate.getValue();
    }

    public final SliderPreference getMicVolumeSlider() {
        return (SliderPreference) this.micVolumeSlider$delegate.getValue();
    }

    public final RightActionPreferenceCategory getVolumeCategory() {
        return (RightActionPreferenceCategory) this.volumeCategory$delegate.getValue();
    }

    /**
     * Recomputes the volume section from RecordSettings alone: which sliders show, whether the
     * category shows, and whether its reset action is enabled. It is called after every source or
     * volume change and at the end of onCreatePreferences.
     */
    public final void refreshVolumeState() {
        AudioSource micInternal = AudioSource.MicInternal;
        AudioSource audioSource = getAudioRecorder().getAudioSource();
        AudioSource mic = AudioSource.Mic;
        // Stored volumes are floats. Multiplying by 100 and casting to int truncates toward zero,
        // so 0.755 becomes 75, and only a percent of exactly 100 counts as unchanged below.
        int micVolume = (int) (getAudioRecorder().getAudioSourceVolume(mic) * 100.0f);
        AudioSource internal = AudioSource.Internal;
        int internalVolume = (int) (getAudioRecorder().getAudioSourceVolume(internal) * 100.0f);
        Preference internalVolumeSlider = getInternalVolumeSlider();
        if (internalVolumeSlider != null) {
            // The internal slider shows only when internal audio is supported and the source is
            // Internal or MicInternal; the mic slider shows for Mic or MicInternal. MicInternal
            // therefore shows both.
            internalVolumeSlider.setVisible(this.internalAudioSupported && (audioSource == internal || audioSource == micInternal));
        }
        Preference micVolumeSlider = getMicVolumeSlider();
        if (micVolumeSlider != null) {
            micVolumeSlider.setVisible(audioSource == mic || audioSource == micInternal);
        }
        RightActionPreferenceCategory volumeCategory = getVolumeCategory();
        if (volumeCategory != null) {
            boolean actionEnabled;
            // Mute hides the whole category, which then forces the action off below.
            volumeCategory.setVisible(audioSource != AudioSource.Mute);
            if (volumeCategory.isVisible()) {
                // The reset action is only enabled while a shown slider is away from 100%.
                Preference internalVolumeSlider2 = getInternalVolumeSlider();
                Preference micVolumeSlider2 = getMicVolumeSlider();
                boolean internalShown = internalVolumeSlider2 != null && internalVolumeSlider2.isVisible();
                boolean micShown = micVolumeSlider2 != null && micVolumeSlider2.isVisible();
                // Worked cases: MicInternal with mic at 100 and internal at 80 enables the action;
                // Mic alone at 100 disables it; Internal alone at 50 enables it.
                if (internalShown && micShown) {
                    actionEnabled = micVolume != 100 || internalVolume != 100;
                } else if (internalShown) {
                    actionEnabled = internalVolume != 100;
                } else {
                    actionEnabled = micShown && micVolume != 100;
                }
            } else {
                actionEnabled = false;
            }
            // actionEnabled is a plain field, so notifyChanged is what asks the category to redraw
            // with the new state.
            volumeCategory.actionEnabled = actionEnabled;
            volumeCategory.notifyChanged();
        }
    }

    /**
     * Dispatches on preference key and value type and always returns true. Each preference
     * therefore keeps the value the user set, even while a permission request is pending or after
     * it is denied.
     */
    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        String key = preference.getKey();
        if (Intrinsics.areEqual(key, audioSourceGroupKey) && (obj instanceof String)) {
            // The group reports the chosen child key as a String; an unknown key changes nothing.
            AudioSource audioSource = sourceByKey.get(obj);
            if (audioSource == null) {
                return true;
            }
            AudioSource audioSource2 = AudioSource.Mic;
            // Microphone sources need RECORD_AUDIO. The hosting activity must be a
            // PermissionActivity or the cast throws ClassCastException, and the source is stored
            // only by the granted action.
            if (audioSource == audioSource2 || audioSource == AudioSource.MicInternal) {
                ((PermissionActivity) requireActivity()).requestPermissionsOrContinue(new String[]{"android.permission.RECORD_AUDIO"}, new MicPermissionGrantedAction(audioSource), new MicPermissionDeniedAction());
            } else {
                // Mute and Internal need no permission and are applied at once.
                getAudioRecorder().setAudioSource(audioSource);
                refreshVolumeState();
            }
        } else if ((Intrinsics.areEqual(preference.getKey(), volumeInternalKey) || Intrinsics.areEqual(preference.getKey(), volumeMicKey)) && (obj instanceof Integer)) {
            if (Intrinsics.areEqual(preference.getKey(), volumeInternalKey)) {
                // Converts percent to fraction: 80 is stored as 0.8f and 100 as 1.0f.
                getAudioRecorder().setAudioSourceVolume(AudioSource.Internal, ((Number) obj).intValue() / 100.0f);
            } else {
                getAudioRecorder().setAudioSourceVolume(AudioSource.Mic, ((Number) obj).intValue() / 100.0f);
            }
            // Refreshing here keeps the reset action in step with the new volume.
            refreshVolumeState();
        } else if (Intrinsics.areEqual(preference.getKey(), noiseReductionKey) && (obj instanceof Boolean)) {
            getAudioRecorder().setAudioNoiseReduction(((Boolean) obj).booleanValue());
        }
        return true;
    }

    /**
     * Order matters. The XML is loaded first because every lazy lookup depends on it; then stored
     * settings are copied into the widgets, listeners are attached, and refreshVolumeState settles
     * visibility last.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        // str is the root key only for this call; below, it is reused to hold the key of the
        // stored source.
        setPreferencesFromResource(R.xml.audio_more_setting_preferences, str);
        AudioSource audioSource = getAudioRecorder().getAudioSource();
        // Percents are read once up front, with the same truncation as refreshVolumeState.
        int audioSourceVolume = (int) (getAudioRecorder().getAudioSourceVolume(AudioSource.Mic) * 100.0f);
        int audioSourceVolume2 = (int) (getAudioRecorder().getAudioSourceVolume(AudioSource.Internal) * 100.0f);
        CheckStatePreference checkStatePreference = (CheckStatePreference) findPreference(audioSourceInternalKey);
        if (checkStatePreference != null) {
            // With internal audio supported, the option's action opens the list of apps. Otherwise
            // the option is hidden.
            if (this.internalAudioSupported) {
                View.OnClickListener listener = this.launchAppsListener;
                Intrinsics.checkNotNullParameter(listener, "listener");
                checkStatePreference.setCheckActionClickListener(listener);
            } else {
                checkStatePreference.setVisible(false);
            }
        }
        CheckStatePreference checkStatePreference2 = (CheckStatePreference) findPreference(audioSourceMicInternalKey);
        if (checkStatePreference2 != null) {
            if (this.internalAudioSupported) {
                View.OnClickListener listener = this.launchAppsListener;
                Intrinsics.checkNotNullParameter(listener, "listener");
                checkStatePreference2.setCheckActionClickListener(listener);
            } else {
                checkStatePreference2.setVisible(false);
            }
        }
        CheckStateGroupPreference audioSourceGroupPref = (CheckStateGroupPreference) this.audioSourceGroupPref$delegate.getValue();
        if (audioSourceGroupPref != null) {
            // Reverse lookup of the stored source's key, as in the denied action; str ends up null
            // when nothing matches.
            Iterator<Map.Entry<String, AudioSource>> it = sourceByKey.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    str = null;
                    break;
                }
                Map.Entry<String, AudioSource> entry = it.next();
                if (entry.getValue() != audioSource) {
                    entry = null;
                }
                str = entry != null ? entry.getKey() : null;
                if (str != null) {
                    break;
                }
            }
            if (str != null) {
                audioSourceGroupPref.syncCheckedState(audioSourceGroupPref.findPreference(str), false);
            }
            // The group gets its change listener only after its initial check state is set from
            // RecordSettings.
            audioSourceGroupPref.setOnPreferenceChangeListener(this);
        }
        RightActionPreferenceCategory volumeCategory = getVolumeCategory();
        if (volumeCategory != null) {
            View.OnClickListener listener = this.resetVolumeListener;
            Intrinsics.checkNotNullParameter(listener, "listener");
            volumeCategory.actionClickListener = listener;
        }
        SliderPreference internalVolumeSlider = getInternalVolumeSlider();
        if (internalVolumeSlider != null) {
            if (this.internalAudioSupported) {
                // Sliders start at the stored percent before their listener is attached. Where
                // internal audio is unsupported, the internal slider is hidden, and
                // refreshVolumeState keeps it hidden.
                internalVolumeSlider.setCurrentValue(audioSourceVolume2, true);
                internalVolumeSlider.setOnPreferenceChangeListener(this);
            } else {
                internalVolumeSlider.setVisible(false);
            }
        }
        SliderPreference micVolumeSlider = getMicVolumeSlider();
        if (micVolumeSlider != null) {
            micVolumeSlider.setCurrentValue(audioSourceVolume, true);
            micVolumeSlider.setOnPreferenceChangeListener(this);
        }
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(noiseReductionKey);
        if (checkBoxPreference != null) {
            boolean noiseReductionAvailable = false;
            // Noise reduction is offered when the device has either a noise suppressor or an
            // acoustic echo canceler; the box reflects the stored setting either way.
            if (NoiseSuppressor.isAvailable() || AcousticEchoCanceler.isAvailable()) {
                noiseReductionAvailable = true;
            }
            checkBoxPreference.setVisible(noiseReductionAvailable);
            checkBoxPreference.setChecked(getAudioRecorder().isAudioNoiseReduction());
            checkBoxPreference.setOnPreferenceChangeListener(this);
        }
        // This call also sets the mic slider's visibility, which the code above leaves as the XML
        // defines it.
        refreshVolumeState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cachedViews is emptied after super.onDestroyView() returns.
        this.cachedViews.clear();
    }
}
