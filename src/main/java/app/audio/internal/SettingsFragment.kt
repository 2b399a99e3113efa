/*
 * Builds the recording and app settings screen from a preference XML resource and fills each list
 * and switch with current values from the RecordSettings and AppConfigService instances taken from
 * ServiceLocator. List entries get their labels and stored values from the label-to-value pair
 * lists in this class through setupListPreference, which also makes the fragment their change
 * listener. onPreferenceChange writes each edit back to those same two services.
 * onPreferenceTreeClick routes clicks on action entries to a file picker, pages, a feedback dialog
 * or the store, and onActivityResult tells the two returning screens apart by request code. Some
 * entries are hidden depending on SDK level, internal audio support and the log flag.
 */
package app.audio.internal

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.common.AppUtils
import app.common.isInternalAudioSupported
import app.service.AppConfigService
import app.dialog.RecordingUtils
import app.service.ServiceLocator
import app.ads.AdUtils.uriToFile
import app.common.media.MediaType
import app.preference.BasePreferenceFragment
import app.core.base.recorder.api.AudioSource
import app.core.base.recorder.api.RecordEngine
import app.core.base.recorder.api.RecordSettings
import app.splash.base.PermissionActivity
import app.util2.FeedbackDialogListener
import app.util2.FeedbackDialogShowListener
import app.util2.Logger2
import app.util2.PermissionUtil
import app.util2.PrefsUtil
import app.util2.ToastUtils as ToastUtil
import com.bravolia.module.filepicker.FilePickerActivity
import com.bravolia.module.kernel.widget.preference.RightStringValuePreference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import com.galnemex.screen.video.recorder.R
import com.galnemex.screen.video.recorder.TheApplication
import com.galnemex.screen.video.recorder.ui.base.AppContainerActivity
import com.galnemex.screen.video.recorder.ui.faq.FaqActivity
import com.galnemex.screen.video.recorder.ui.main.MainActivity
import com.galnemex.screen.video.recorder.ui.webview.WebviewActivity

/**
 * Acts both as the preference screen and as the single change listener for every list and switch
 * it configures, so onPreferenceChange must branch on each key that is given this listener.
 */
class SettingsFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {

    companion object {
        /**
         * Request code for the file picker, checked in onActivityResult; the audio settings screen
         * uses 18, so the two results can be told apart.
         */
        private const val REQUEST_CODE_FILE_PICKER = 17

        /**
         * Keys are resolved once from string resources when the companion is initialized; they
         * must equal the keys in setting_preferences, or findPreference returns null and the when
         * branches never match.
         */
        private val keyRecordEngine = AppUtils.getStringRes(R.string.key_record_engine)
        private val keyResolution = AppUtils.getStringRes(R.string.key_resolution)
        private val keyQuality = AppUtils.getStringRes(R.string.key_quality)
        private val keyFps = AppUtils.getStringRes(R.string.key_fps)
        private val keyOrientation = AppUtils.getStringRes(R.string.key_orientation)
        private val keyCountdown = AppUtils.getStringRes(R.string.key_countdown)
        private val keyRecordAudio = AppUtils.getStringRes(R.string.key_record_audio)
        private val keyRecordShake = AppUtils.getStringRes(R.string.key_record_shake)
        private val keyRecordScreenOff = AppUtils.getStringRes(R.string.key_record_screenoff)
        private val keyRecordHideBubble = AppUtils.getStringRes(R.string.key_record_hide_bubble)
        private val keySavePath = AppUtils.getStringRes(R.string.key_savepath)
        private val keyTheme = AppUtils.getStringRes(R.string.key_theme)
        private val keyFaq = AppUtils.getStringRes(R.string.key_faq)
        private val keyPrivacy = AppUtils.getStringRes(R.string.key_privacy)
        private val keyLanguage = AppUtils.getStringRes(R.string.key_language)
        private val keyFeedback = AppUtils.getStringRes(R.string.key_feedback)
        private val keyVersion = AppUtils.getStringRes(R.string.key_version)
        private val keyAudioSettings = AppUtils.getStringRes(R.string.key_audio_settings)
        private val keyRate = AppUtils.getStringRes(R.string.key_rate)

        /**
         * For a resolution of 720 this yields the pair "720P" to "720"; onPreferenceChange later
         * parses the chosen "720" back with toInt.
         */
        private val resolutionOptions =
            RecordingUtils.resolutions.map { "${it}P" to it.toString() }

        /**
         * Values are countdown seconds as strings, parsed with toInt on change.
         */
        private val countdownOptions = arrayListOf(
            "3s" to "3",
            "5s" to "5",
            "10s" to "10",
        )
    }

    /**
     * Shared label for the automatic option in several lists; its stored value differs per list:
     * "0" for fps, quality and orientation, and "-1" for theme.
     */
    private val autoLabel = AppUtils.getStringRes(R.string.auto)

    /**
     * Stored values must equal RecordEngine constant names, since onPreferenceChange converts them
     * with RecordEngine.valueOf, which throws IllegalArgumentException on any other name.
     */
    private val engineOptions =
        arrayListOf(
            "System" to "System",
            "VideoCRE" to "VideoCRE",
        )

    private val fpsOptions =
        arrayListOf(
            autoLabel to "0",
            "60FPS" to "60",
            "30FPS" to "30",
            "15FPS" to "15",
        )

    /**
     * Quality levels are kept as numeric strings, so the selection survives as an Int in
     * recordConfig.videoQuality.
     */
    private val qualityOptions =
        arrayListOf(
            autoLabel to "0",
            AppUtils.getStringRes(R.string.high) to "1",
            AppUtils.getStringRes(R.string.medium) to "2",
            AppUtils.getStringRes(R.string.low) to "3",
        )

    private val themeOptions =
        arrayListOf(
            autoLabel to "-1",
            AppUtils.getStringRes(R.string.theme_dark) to "2",
            AppUtils.getStringRes(R.string.theme_light) to "1",
        )

    private val orientationOptions =
        arrayListOf(
            autoLabel to "0",
            AppUtils.getStringRes(R.string.orientation_portrait) to "1",
            AppUtils.getStringRes(R.string.orientation_landscape) to "2",
        )

    private val languageOptions =
        arrayListOf(
            autoLabel to "",
            "English" to "en",
            "Deutsch" to "de",
            "Français" to "fr",
            "日本語" to "ja",
            "한국어" to "ko",
            "ภาษาไทย" to "th",
            "简体中文" to "zh",
            "繁体中文" to "zh-rTW",
            "España" to "es",
            "العربية" to "ar",
            "Русский" to "ru",
            "Indonesia" to "id",
            "Italiano" to "it",
            "Melayu" to "ms",
            "Português" to "pt",
            "Việt" to "vi",
            "Polski" to "pl",
            "български" to "bg",
            "українська мова" to "uk",
            "Türkçe" to "tr",
            "Svenska" to "sv",
            "Dansk" to "da",
            "Holland" to "nl",
        )

    /**
     * Both services are fetched when the fragment is constructed; settings are read from them in
     * onCreatePreferences and written to them in onPreferenceChange.
     */
    private val appSettings = ServiceLocator.get(AppConfigService::class.java)
    private val recordConfig = ServiceLocator.get(RecordSettings::class.java)

    /**
     * Lazy, so the lookup happens on first use; if it ran before setPreferencesFromResource, the
     * null result would be cached for the fragment's lifetime.
     */
    private val audioSourcePreference by lazy<RightStringValuePreference?> { findPreference(keyAudioSettings) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the framework to call onCreateOptionsMenu and onOptionsItemSelected below.
        setHasOptionsMenu(true)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before every findPreference call below, since they search the hierarchy this
        // inflates; each later call uses ?. so a key absent from the XML is skipped.
        setPreferencesFromResource(R.xml.setting_preferences, rootKey)

        findPreference<ListPreference>(keyResolution)?.setupListPreference(
            resolutionOptions,
            recordConfig.videoResolution
        )
        findPreference<ListPreference>(keyQuality)?.setupListPreference(
            qualityOptions,
            recordConfig.videoQuality
        )
        findPreference<ListPreference>(keyFps)?.setupListPreference(fpsOptions, recordConfig.videoFps)
        findPreference<ListPreference>(keyOrientation)?.setupListPreference(
            orientationOptions,
            recordConfig.videoOrientation
        )
        findPreference<ListPreference>(keyCountdown)?.setupListPreference(
            countdownOptions,
            recordConfig.countdown
        )
        findPreference<ListPreference>(keyTheme)?.setupListPreference(themeOptions, appSettings.theme)
        // The engine choice is offered only when logging is enabled; otherwise it is hidden and
        // never gets the change listener.
        if (AppUtils.isLogEnabled()) {
            findPreference<ListPreference>(keyRecordEngine)?.setupListPreference(
                engineOptions,
                recordConfig.recordEngine
            )
        } else {
            findPreference<ListPreference>(keyRecordEngine)?.isVisible = false
        }
        // With internal audio support, the separate audio settings entry replaces the microphone
        // switch; without it, the switch is shown and bound to recordConfig.isRecordAudio.
        if (isInternalAudioSupported()) {
            audioSourcePreference?.updateAudioSummary()
            findPreference<Preference>(keyRecordAudio)?.isVisible = false
        } else {
            audioSourcePreference?.isVisible = false
            findPreference<SwitchPreferenceCompat>(keyRecordAudio)?.apply {
                isChecked = recordConfig.isRecordAudio
                onPreferenceChangeListener = this@SettingsFragment
            }
        }
        // The language list is hidden and gets no entries or listener here, so the keyLanguage
        // branch of onPreferenceChange is not reached from this screen.
        findPreference<ListPreference>(keyLanguage)?.isVisible = false
        findPreference<SwitchPreferenceCompat>(keyRecordShake)?.apply {
            isChecked = recordConfig.isShakeToStopRecord
            onPreferenceChangeListener = this@SettingsFragment
        }
        findPreference<SwitchPreferenceCompat>(keyRecordHideBubble)?.apply {
            isChecked = recordConfig.isHideBubbleWhenRecord
            onPreferenceChangeListener = this@SettingsFragment
        }
        findPreference<SwitchPreferenceCompat>(keyRecordScreenOff)?.apply {
            isChecked = recordConfig.isKeepRecordWhenScreenOff
            onPreferenceChangeListener = this@SettingsFragment
        }

        (findPreference<Preference>(keySavePath))?.apply {
            // On API 30 and above the whole parent group of the save path entry is hidden; below
            // it, the summary shows the save path for the MP4 extension.
            if (AppUtils.isSdkAtLeast(30)) {
                parent?.isVisible = false
            } else {
                summary = appSettings.getSavePath(MediaType.MP4.extension)
            }
        }
        findPreference<Preference>(keyVersion)?.summary = "1.3.0"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        IconicsMenuInflaterUtil.inflate(inflater, requireContext(), R.menu.menu_settings, menu)
    }

    /**
     * Returns true for every item, so an unmatched item is also reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.settings_faq -> openFaqPage()
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Handled keys fall through to the final return true; any other key is passed to the
     * superclass so its default handling still applies.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            keySavePath -> {
                openFilePicker()
            }
            keyFaq -> {
                openFaqPage()
            }
            keyPrivacy -> {
                val context = requireContext()
                val title = getString(R.string.kn_privacy)
                val intent = Intent(context, WebviewActivity::class.java)
                intent.putExtra("k_url", "https://app.example/privacy-policy/")
                intent.putExtra("k_title", title)
                // Outside an activity, start through a one-shot PendingIntent in a new task
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
                    try {
                        pendingIntent.send()
                        // Returning here skips the direct startActivity below; if send throws, the
                        // error is logged and the direct start is tried as a fallback.
                        return true
                    } catch (e: Exception) {
                        Logger2.reportError2("ActivityUtil", e, "pending start activity failed")
                    }
                }
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Logger2.reportError2("ActivityUtil", e, "start activity failed")
                }
            }

            keyFeedback -> {
                val context = requireContext()
                val builder = MaterialAlertDialogBuilder(context)
                builder.setView(R.layout.kn_feedback)
                builder.setNegativeButton(R.string.kn_cancel, null)
                builder.setPositiveButton(R.string.kn_submit, FeedbackDialogListener(context))
                val dialog = builder.create()
                dialog.setOnShowListener(FeedbackDialogShowListener(dialog))
                dialog.show()
                // AlertDialog creates its buttons when shown, so getButton is called after show();
                // the submit button therefore starts disabled.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            }

            keyRate -> {
                PermissionUtil.openAppStore(requireContext(), AppUtils.getPackageName())
            }
            keyVersion -> {
                // Toggles a stored flag after more than 20 taps on the version entry
                if (++versionClickCount > 20) {
                    // Flips the stored boolean, treating a missing value as false, and shows the
                    // new state as a toast.
                    val toSwitch = !PrefsUtil.getBoolean3("cs_k_d", false)
                    PrefsUtil.putBoolean("cs_k_d", toSwitch)
                    ToastUtil.show(if (toSwitch) "On" else "Off")
                    // The counter counts up from the first tap, so the 21st tap toggles; after the
                    // reset, another 21 taps are needed to toggle back.
                    versionClickCount = 0
                }
            }
            keyAudioSettings -> {
                val title = getString(R.string.record_audio_settings)
                val intent = Intent(requireContext(), AppContainerActivity::class.java)
                intent.putExtra("key_fragment", AudioSettingsFragment::class.java)
                intent.putExtra("key_title", title)
                // Request code 18 is matched in onActivityResult to refresh the audio entry's
                // summary when this screen returns.
                startActivityForResult(intent, 18)
            }
            else -> {
                return super.onPreferenceTreeClick(preference)
            }
        }
        return true
    }

    /**
     * Always returns true, so the preference also stores the new value; for the microphone switch
     * this turns it on before the permission result arrives.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key) {
            keyRecordEngine -> {
                recordConfig.recordEngine = RecordEngine.valueOf(newValue.toString())
            }
            keyResolution -> {
                // List values arrive as the string entryValues set in setupListPreference; a
                // non-numeric value would throw NumberFormatException.
                recordConfig.videoResolution = (newValue as String).toInt()
            }
            keyQuality -> {
                recordConfig.videoQuality = (newValue as String).toInt()
            }
            keyFps -> {
                recordConfig.videoFps = (newValue as String).toInt()
            }
            keyOrientation -> {
                recordConfig.videoOrientation = (newValue as String).toInt()
            }
            keyCountdown -> {
                recordConfig.countdown = (newValue as String).toInt()
            }
            keyRecordAudio -> {
                if (newValue as Boolean) {
                    (requireActivity() as PermissionActivity).requestPermissionsOrContinue(
                        arrayOf(Manifest.permission.RECORD_AUDIO), {
                            recordConfig.isRecordAudio = true
                        }, {
                            RecordingUtils.showPermissionDialog(
                                requireContext(),
                                R.string.require_mic_permission,
                                R.string.grant_mic_permission,
                                null
                            )
                            recordConfig.isRecordAudio = false
                            (preference as SwitchPreferenceCompat).isChecked = false
                        })
                } else {
                    recordConfig.isRecordAudio = false
                }
            }
            keyRecordShake -> {
                recordConfig.isShakeToStopRecord = newValue as Boolean
            }
            keyRecordScreenOff -> {
                recordConfig.isKeepRecordWhenScreenOff = newValue as Boolean
            }
            keyRecordHideBubble -> {
                recordConfig.isHideBubbleWhenRecord = newValue as Boolean
            }
            keyTheme -> {
                (newValue as String).let { theme ->
                    appSettings.theme = theme.toInt()
                    // The same integer is saved in appSettings and applied to the status bar style
                    // immediately.
                    AppUtils.setStatusBarStyle(theme.toInt())
                }
            }
            keyLanguage -> {
                (newValue as String).let { language ->
                    appSettings.language = language
                    // The locale is applied to the application and MainActivity is relaunched so
                    // screens are rebuilt in the new language.
                    AppUtils.setLanguage(TheApplication.getInstance(), language)
                    MainActivity.Companion.launch(requireContext(), true)
                }
            }
        }
        return true
    }

    /**
     * Entries and entryValues are built from the same pair list, so label i always matches value
     * i.
     */
    private fun ListPreference.setupListPreference(
        values: List<Pair<String, String>>,
        selected: Any,
        showSummary: Boolean = false
    ) {
        entries = values.map { it.first }.toTypedArray()
        entryValues = values.map { it.second }.toTypedArray()
        // selected may be an Int or enum, so it is converted with toString to match an entry
        // value; a value missing from the list leaves no entry selected.
        value = selected.toString()
        // Registered on every list set up here, so each of their keys needs a branch in
        // onPreferenceChange.
        onPreferenceChangeListener = this@SettingsFragment
        if (showSummary) {
            val index = entryValues.indexOf(selected)
            summary = if (index >= 0) entries[index] else entries[0]
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful picker result is used; a cancelled pick leaves the path and summary
        // unchanged.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                try {
                    val mediaUri = it
                    // Conversion or save errors are caught and logged, and the summary is then
                    // left unchanged.
                    val filePath = uriToFile(mediaUri).path
                    ServiceLocator.get(AppConfigService::class.java).setSavePath(filePath)
                    findPreference<Preference>(keySavePath)?.summary = filePath
                } catch (e: Exception) {
                    Logger2.reportError2("Settings", e, "file picker")
                }
            }

        } else if (requestCode == 18) {
            // Refreshes regardless of result code, since the audio settings screen may have
            // changed recordConfig even without returning RESULT_OK.
            audioSourcePreference?.updateAudioSummary()
        }
    }

    /**
     * Per-instance tap counter for the version entry; it restarts at 0 when the fragment is
     * recreated.
     */
    private var versionClickCount = 0

    /**
     * Shows the current source's label as the value text and its volume as the summary.
     * notifyChanged is called only when the label differs, which avoids a redundant refresh.
     * Volumes are fractions scaled by 100 and truncated, so 0.555 gives "55%". For MicInternal,
     * internal volume comes first: 0.5 internal and 1.0 mic gives "50% / 100%". Internal and Mute
     * get no summary.
     */
    private fun RightStringValuePreference.updateAudioSummary() {
        val audioSource = recordConfig.audioSource
        if (valueText != AudioSettingsFragment.sourceLabels[audioSource]) {
            valueText = AudioSettingsFragment.sourceLabels[audioSource]
            notifyChanged()
        }
        summary = when (audioSource) {
            AudioSource.Mic -> "${
                (recordConfig.getAudioSourceVolume(
                    audioSource
                ) * 100).toInt()
            }%"
            AudioSource.Internal, AudioSource.Mute -> null
            AudioSource.MicInternal -> "${
                (recordConfig.getAudioSourceVolume(
                    AudioSource.Internal
                ) * 100).toInt()
            }% / ${
                (recordConfig.getAudioSourceVolume(
                    AudioSource.Mic
                ) * 100).toInt()
            }%"
        }
    }

    /**
     * The picker's result returns through onActivityResult with REQUEST_CODE_FILE_PICKER, where
     * the chosen path is saved.
     */
    private fun openFilePicker() {
        startActivityForResult(
            Intent(requireContext(), FilePickerActivity::class.java).apply(
                StoragePathIntentConfigurer(this)
            ), REQUEST_CODE_FILE_PICKER
        )
    }

    /**
     * Used by both the options menu and the FAQ preference. It starts the page the same way as the
     * privacy entry: through a PendingIntent when the context is not an activity, with a direct
     * start as fallback.
     */
    private fun openFaqPage() {
        val context = requireContext()
        val intent = Intent(context, FaqActivity::class.java)
        // Outside an activity, start through a one-shot PendingIntent in a new task
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            try {
                pendingIntent.send()
                return
            } catch (e: Exception) {
                Logger2.reportError2("ActivityUtil", e, "pending start activity failed")
            }
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.reportError2("ActivityUtil", e, "start activity failed")
        }
    }
}
