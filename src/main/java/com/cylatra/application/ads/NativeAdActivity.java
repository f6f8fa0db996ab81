/*
 * Adds two Facebook native ads to the interstitial base, both loaded in onCreate: one fills the
 * R.id.ad_unit container and one the optional R.id.ad_option container. On load, each listener
 * fills its container's icon, title, call-to-action and media view, sets the app typeface on the
 * button, adds an AdChoices view once and registers the container for interaction. The ads are
 * kept in fields so the listeners can match callbacks to them and onDestroy can destroy them
 * before the base class destroys its interstitial.
 */
package com.cylatra.application.ads;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.cylatra.application.Util;
import com.cylatra.template.R;

public class NativeAdActivity extends InterstitialAdActivity {

    /**
     * Created on the first successful load and then kept, so a later load of the same slot does
     * not add a second AdChoices view.
     */
    private AdChoicesView adChoicesView;

    /**
     * Same once-only rule as adChoicesView, for the pager container.
     */
    private AdChoicesView adChoicesViewPager;


    private NativeAd nativeAd;
    private NativeAd nativeAdPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showNativeAd(AdTypes.NATIVE);
        showNativeAdPager(AdTypes.NATIVE_PAGER);

    }

    @Override
    protected void onDestroy() {
        // Both native ads are destroyed before super.onDestroy releases the Facebook interstitial.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeAdPager != null) {
            nativeAdPager.destroy();
        }
        super.onDestroy();
    }


    protected void showNativeAd(final AdTypes adType) {
        nativeAd = new NativeAd(this, adType.getId());
        nativeAd.setAdListener(new AdListener() {
            // On failure the main container is hidden so no empty ad space is left; the layout
            // must contain R.id.ad_unit, or findViewById returns null and this call throws.
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                findViewById(R.id.ad_unit).setVisibility(View.GONE);
            }

            // The identity check ignores callbacks from a NativeAd that a later showNativeAd call
            // has replaced in the field.
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (ad == nativeAd) {
                    //READY STATE


                    // Inflate Native Ad into Container
                    RelativeLayout adView = NativeAdActivity.this.findViewById(R.id.ad_unit);


                    ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdDetails = adView.findViewById(R.id.native_ad_details);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Setting the Text
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdDetails.setText(nativeAd.getAdBody());

                    // Downloading and setting the ad icon.
                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    // Download and setting the cover image.
                    nativeAdMedia.setNativeAd(nativeAd);

                    nativeAdCallToAction.setTypeface(Util.getAppTypeface(NativeAdActivity.this.getApplicationContext()));
                    if (adChoicesView == null) {
                        adChoicesView = new AdChoicesView(NativeAdActivity.this.getApplicationContext(), nativeAd, true);
                        adChoicesView.setBackgroundColor(getResources().getColor(R.color.ad_choice_background));
                        adView.addView(adChoicesView);
                    }

                    // Registering the whole container sends taps anywhere in it to the ad, not
                    // only taps on the button.
                    nativeAd.registerViewForInteraction(adView);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Same flow as showNativeAd for the pager slot, but without the body text and without hiding
     * the container on error.
     */
    protected void showNativeAdPager(AdTypes adType) {
        nativeAdPager = new NativeAd(this, adType.getId());
        nativeAdPager.setAdListener(new AdListener() {
            // An error leaves the R.id.ad_option container as the layout defined it.
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (ad == nativeAdPager) {
                    //READY STATE


                    // Inflate Native Ad into Container
                    RelativeLayout adView2 = NativeAdActivity.this.findViewById(R.id.ad_option);
                    // The current layout may lack R.id.ad_option; then the loaded ad is kept but
                    // nothing is filled or registered.
                    if (adView2 != null) {

                        ImageView nativeAdIcon2 = adView2.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle2 = adView2.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia2 = adView2.findViewById(R.id.native_ad_media);
                        Button nativeAdCallToAction2 = adView2.findViewById(R.id.native_ad_call_to_action);

                        // Setting the Text
                        nativeAdCallToAction2.setText(nativeAdPager.getAdCallToAction());
                        nativeAdTitle2.setText(nativeAdPager.getAdTitle());

                        // Downloading and setting the ad icon.
                        NativeAd.Image adIcon2 = nativeAdPager.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIcon2, nativeAdIcon2);

                        // Download and setting the cover image.
                        nativeAdMedia2.setNativeAd(nativeAdPager);

                        nativeAdCallToAction2.setTypeface(Util.getAppTypeface(NativeAdActivity.this.getApplicationContext()));
                        if (adChoicesViewPager == null) {
                            adChoicesViewPager = new AdChoicesView(NativeAdActivity.this.getApplicationContext(), nativeAdPager, true);
                            adChoicesViewPager.setBackgroundColor(getResources().getColor(R.color.ad_choice_background));
                            adView2.addView(adChoicesViewPager);
                        }

                        nativeAdPager.registerViewForInteraction(adView2);
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        nativeAdPager.loadAd();
    }


}
