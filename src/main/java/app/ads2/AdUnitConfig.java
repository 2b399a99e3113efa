/*
 * Supplies the default string settings for remote config: ad slot keys mapped to format-tagged id
 * lists, plus ad timing and storage flags. getDefaultConfigs copies releaseAdUnits and four
 * general settings into one new mutable map. testAdUnits is a separate table with more slots, and
 * getDefaultConfigs does not read it.
 */
package app.ads2;

import app.remote.DefaultConfigProvider;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;
import java.util.Map;

public final class AdUnitConfig implements DefaultConfigProvider {

    /**
     * Each value is a prefix, then ":ids=", then one or more comma-separated ids. Several card and
     * splash entries list the same id twice. The map is read-only.
     */
    public static final Map<String, String> releaseAdUnits = MapsKt.mapOf(
            new Pair<>("ad_main_page_banner", "abb:ids=<AD_UNIT_ID_MAIN_PAGE_BANNER>"),
            new Pair<>("ad_image_edit_banner", "abb:ids=<AD_UNIT_ID_IMAGE_EDIT_BANNER>"),
            new Pair<>("ad_video_edit_banner", "abb:ids=<AD_UNIT_ID_VIDEO_EDIT_BANNER>"),
            new Pair<>("ad_capture_dialog_card", "abn:ids=<AD_UNIT_ID_CAPTURE_DIALOG_CARD>,<AD_UNIT_ID_CAPTURE_DIALOG_CARD>"),
            new Pair<>("ad_save_page_card", "abn:ids=<AD_UNIT_ID_SAVE_PAGE_CARD>,<AD_UNIT_ID_SAVE_PAGE_CARD>"),
            new Pair<>("ad_splash_full", "abf:ids=<AD_UNIT_ID_SPLASH_FULL>,<AD_UNIT_ID_SPLASH_FULL>"),
            new Pair<>("ad_bg_full", "abf:ids=<AD_UNIT_ID_BG_FULL>"),
            new Pair<>("ad_image_edit_reward", "abr:ids=<AD_UNIT_ID_IMAGE_EDIT_REWARD>"),
            new Pair<>("ad_video_edit_reward", "abr:ids=<AD_UNIT_ID_VIDEO_EDIT_REWARD>")
    );

    /**
     * Holds twelve slots, against nine in the release table. ad_gift_box_full, ad_image_edit_full
     * and ad_video_edit_full exist only here, and ad_bg_full has the abo prefix instead of abf.
     * Slots with the same prefix share one id.
     */
    public static final Map<String, String> testAdUnits = MapsKt.mapOf(
            new Pair<>("ad_main_page_banner", "abb:ids=ca-app-pub-3940256099942544/6300978111"),
            new Pair<>("ad_image_edit_banner", "abb:ids=ca-app-pub-3940256099942544/6300978111"),
            new Pair<>("ad_video_edit_banner", "abb:ids=ca-app-pub-3940256099942544/6300978111"),
            new Pair<>("ad_capture_dialog_card", "abn:ids=ca-app-pub-3940256099942544/2247696110"),
            new Pair<>("ad_save_page_card", "abn:ids=ca-app-pub-3940256099942544/2247696110"),
            new Pair<>("ad_splash_full", "abf:ids=ca-app-pub-3940256099942544/1033173712"),
            new Pair<>("ad_gift_box_full", "abf:ids=ca-app-pub-3940256099942544/1033173712"),
            new Pair<>("ad_image_edit_full", "abf:ids=ca-app-pub-3940256099942544/1033173712"),
            new Pair<>("ad_video_edit_full", "abf:ids=ca-app-pub-3940256099942544/1033173712"),
            new Pair<>("ad_bg_full", "abo:ids=ca-app-pub-3940256099942544/1033173712"),
            new Pair<>("ad_image_edit_reward", "abr:ids=ca-app-pub-3940256099942544/5224354917"),
            new Pair<>("ad_video_edit_reward", "abr:ids=ca-app-pub-3940256099942544/5224354917")
    );

    @Override
    public Map<String, String> getDefaultConfigs() {
        final Map<String, String> adUnits = AdUnitConfig.releaseAdUnits;

        // All values are strings, including the numbers and the boolean, so readers must parse
        // them.
        final Map<String, String> adConfig = MapsKt.mapOf(
                new Pair<>("ad_expire_time", "300000"),
                new Pair<>("full_ad_expire", "1800000"),
                new Pair<>("ad_splash_interval", "1800000"),
                new Pair<>("enable_external_sd_card", "true")
        );

        final HashMap<String, String> result = new HashMap<>();
        // Ad units go in first and general settings second, so a key present in both would take
        // the setting's value; at present no key appears in both. The fresh HashMap lets callers
        // change the result without touching the read-only source maps.
        result.putAll(adUnits);
        result.putAll(adConfig);
        return result;
    }
}
