/*
 * Turns loaded native ads from Google Mobile Ads and Facebook Audience Network into ready-to-show
 * views. Each public constant is a view factory that remembers one layout resource. Its createView
 * inflates that layout, fills the title, body, call-to-action and icon views from the ad, and
 * registers the views with the ad's SDK. It then returns the result wrapped in a rounded card. The
 * layouts share view ids, and any id a layout lacks is skipped. When there is no ad, or a Facebook
 * ad has not loaded, the factory returns null instead of a view.
 */
package app.ads.nativeview;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.galnemex.screen.video.recorder.R;

import app.ads.AdLoader;
import app.ads.AdRenderCallback;
import app.util2.DisplayUtils;

public class NativeAdViews {

    /**
     * Google factories are typed to the Google NativeAd class, and Facebook ones to NativeAd or
     * NativeBannerAd, so each factory only accepts ads its renderer can bind.
     */
    public static final AdLoader.ViewFactory<com.google.android.gms.ads.nativead.NativeAd> abLargeLight = new AbNativeAdRenderer(R.layout.segment_ad_ab_large_light_layout);
    public static final AdLoader.ViewFactory<com.google.android.gms.ads.nativead.NativeAd> abLarge2Light = new AbNativeAdRenderer(R.layout.segment_ad_ab_large2_light_layout);
    public static final AdLoader.ViewFactory<NativeAd> fanLargeLight = new FanNativeAdRenderer<>(R.layout.segment_ad_fan_large_light_layout);
    public static final AdLoader.ViewFactory<NativeAd> fanLarge2Light = new FanNativeAdRenderer<>(R.layout.segment_ad_fan_large2_light_layout);

    public static final AdLoader.ViewFactory<com.google.android.gms.ads.nativead.NativeAd> abSmallLight = new AbNativeAdRenderer(R.layout.segment_ad_ab_small_light_layout);
    public static final AdLoader.ViewFactory<NativeBannerAd> fanSmallLight = new FanNativeAdRenderer<>(R.layout.segment_ad_fan_small_light_layout);

    public static final AdLoader.ViewFactory<com.google.android.gms.ads.nativead.NativeAd> abMediumLight = new AbNativeAdRenderer(R.layout.segment_ad_ab_medium_light_layout);
    public static final AdLoader.ViewFactory<NativeAd> fanMediumLight = new FanNativeAdRenderer<>(R.layout.segment_ad_fan_medium_light_layout);

    /**
     * Shared base that stores the layout id and supplies the card wrapper; subclasses do the
     * inflating and binding in createView.
     */
    public static abstract class BaseAdRenderer<T> implements AdLoader.ViewFactory<T> {
        public final int layoutRes;

        public BaseAdRenderer(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /** Wraps the rendered ad in a rounded, elevated card. */
        public View wrapInCard(View adView) {
            // MaterialCardView needs a MaterialComponents theme, so the ad view's context is
            // wrapped with one instead of relying on the host activity's theme.
            final MaterialCardView card = new MaterialCardView(new ContextThemeWrapper(adView.getContext(), com.karumi.dexter.R.style.Theme_MaterialComponents), null);
            // -1 is MATCH_PARENT, so the card fills its parent in both directions.
            card.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            card.setRadius(DisplayUtils.dpToPx(4.0F));
            card.setCardElevation(DisplayUtils.dpToPx(2.0F));
            card.addView(adView);
            return card;
        }
    }

    /**
     * Renders Google native ads by placing the inflated layout inside a NativeAdView and naming
     * each asset view to it.
     */
    public static class AbNativeAdRenderer extends BaseAdRenderer<com.google.android.gms.ads.nativead.NativeAd> {

        public AbNativeAdRenderer(int layoutRes) {
            super(layoutRes);
        }

        @Override
        public View createView(Context context, com.google.android.gms.ads.nativead.NativeAd data, AdRenderCallback callback) {
            final com.google.android.gms.ads.nativead.NativeAd abAd = data;

            // A null ad yields a null view rather than an empty layout.
            if (abAd != null) {
                // Inflated with no parent because it is added to the NativeAdView just below.
                View adLayout = LayoutInflater.from(context).inflate(layoutRes, null, false);
                ImageView abIconView = adLayout.findViewById(R.id.native_ad_icon);
                TextView abHeadlineView = adLayout.findViewById(R.id.native_ad_title);
                TextView abBodyView = adLayout.findViewById(R.id.native_ad_body);
                TextView abCtaView = adLayout.findViewById(R.id.native_ad_call_to_action);
                MediaView abMediaView = adLayout.findViewById(R.id.native_ad_media);


                NativeAdView abAdView = new NativeAdView(context);
                abAdView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                abAdView.addView(adLayout);

                // Asset views are assigned before setNativeAd further down, so the SDK knows which
                // views to track for clicks. Any of them may be null if the layout lacks that id.
                abAdView.setIconView(abIconView);
                abAdView.setMediaView(abMediaView);
                abAdView.setHeadlineView(abHeadlineView);
                abAdView.setBodyView(abBodyView);
                abAdView.setCallToActionView(abCtaView);

                if (abMediaView != null) {
                    abMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                if (abHeadlineView != null) {
                    abHeadlineView.setText(abAd.getHeadline());
                }

                if (abBodyView != null) {
                    abBodyView.setText(abAd.getBody());
                }

                if (abCtaView != null) {
                    abCtaView.setText(abAd.getCallToAction());
                }

                if (abIconView != null) {
                    // Ads without an icon hide the icon view, so the layout collapses around it
                    // instead of leaving a blank gap.
                    if (abAd.getIcon() == null) {
                        abIconView.setVisibility(View.GONE);
                    } else {
                        abIconView.setImageDrawable(abAd.getIcon().getDrawable());
                        abIconView.setVisibility(View.VISIBLE);
                    }
                }

                // Binds the ad to the view tree only after all text and images are filled.
                abAdView.setNativeAd(abAd);

                return wrapInCard(abAdView);

            } else {
                return null;
            }
        }
    }

    /**
     * Renders Facebook ads; the type bound lets one class serve both the full NativeAd and the
     * smaller NativeBannerAd.
     */
    public static class FanNativeAdRenderer<T extends NativeAdBase> extends BaseAdRenderer<T> {
        public FanNativeAdRenderer(int layoutRes) {
            super(layoutRes);
        }

        @Override
        public View createView(Context context, T data, AdRenderCallback callback) {
            return renderFanAd(context, data);
        }

        public View renderFanAd(Context context, NativeAdBase nativeAd) {
            // An ad that is missing or has not finished loading produces null, just as a missing
            // Google ad does.
            if (nativeAd == null || !nativeAd.isAdLoaded() ) {
                return null;
            } else {
                // Drops any earlier view registration, so the same ad can be bound again to this
                // new layout.
                nativeAd.unregisterView();

                NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
                // With attachToRoot set to true, inflate returns the NativeAdLayout itself. The
                // lookups and the registration below therefore act on the whole ad layout.
                View adLayout = LayoutInflater.from(context).inflate(layoutRes, nativeAdLayout, true);

                com.facebook.ads.MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
                ImageView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
                TextView nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
                ViewGroup adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);


                // The title view shows the advertiser name, not a headline.
                if (nativeAdTitle != null) {
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                }
                if (nativeAdBody != null) {
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                }
                if (nativeAdCallToAction != null) {
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                }

                // Replaces whatever the container held with a fresh AdOptionsView tied to this ad,
                // so repeated renders never stack icons.
                if (adChoicesContainer != null) {
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView);
                }

                // NativeAd registers a media view and an icon, while NativeBannerAd has no media
                // and registers only the icon. Other NativeAdBase subtypes are rendered but not
                // registered.
                if (nativeAd instanceof NativeAd) {
                    ((NativeAd) nativeAd).registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon);
                } else if (nativeAd instanceof NativeBannerAd) {
                    ((NativeBannerAd) nativeAd).registerViewForInteraction(adLayout, nativeAdIcon);
                }

                // The NativeAdLayout, not the inner content, is what gets wrapped, keeping the
                // options view inside the card.
                return wrapInCard(nativeAdLayout);
            }
        }
    }
}
