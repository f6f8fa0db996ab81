/*
 * Base activity that mediates full-screen ads between Facebook and AdMob. onCreate starts one
 * AdMob load and a Facebook load; the Facebook listener records the outcome in FBadLoaded and
 * reports it to onAdFinishOrError, which calls the overwriteAdFinish hook for the opening slot.
 * startMediation then shows the Facebook ad if one is loaded, else the AdMob ad if it has loaded,
 * else nothing. Subclasses should call startMediation or showRandomInterstitial only after
 * onCreate has created the ad objects.
 */
package com.cylatra.application.ads;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cylatra.template.R;

public class InterstitialAdActivity extends AppCompatActivity {

    //For ads region
    private InterstitialAd mAdmobInterstitialAd;
    private com.facebook.ads.InterstitialAd mInterstitialAd;
    /**
     * Null means no Facebook ad is waiting (none loaded yet, or the last one was shown), true
     * means one is loaded, and false means the last load failed.
     */
    private Boolean FBadLoaded;
    /**
     * Limits showRandomInterstitial to one display per activity instance.
     */
    boolean shown = false;
    //Ads region end


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdmobInterstitialAd = new InterstitialAd(this);
        mAdmobInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        requestNewInterstitialAdMob();
        requestNewInterstitialFacebook(AdTypes.INTERSTITIAL_OPEN);
        requestNewInterstitialFacebook(AdTypes.INTERSTITIAL_PAGER);
    }


    //For Fb Ads
    @Override
    protected void onDestroy() {

        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    protected void showRandomInterstitial() {
        if(!shown) {
            shown = true;
            startMediation(AdTypes.INTERSTITIAL_RANDOM);
        }
    }

    protected void requestNewInterstitialAdMob() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdmobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Each close starts the next load through this same method.
                    requestNewInterstitialAdMob();
                }
            });
            mAdmobInterstitialAd.loadAd(adRequest);
        }catch (NullPointerException e){
            // The AdMob interstitial may already have been released
        }
    }

    protected void requestNewInterstitialFacebook(final AdTypes adType) {


        // Only OPEN and RANDOM create a Facebook request; other types, such as PAGER, pass through
        // the switch without loading anything.
        switch (adType) {
            case INTERSTITIAL_OPEN:
            case INTERSTITIAL_RANDOM:
                // Only one Facebook interstitial is held; a new request replaces the reference, so
                // each ad is destroyed once dismissed, and onDestroy destroys the current one.
                mInterstitialAd = new com.facebook.ads.InterstitialAd(this,
                        adType.getId());

                // Set listeners for the Interstitial Ad
                mInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        ad.destroy();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Failure and success both report to onAdFinishOrError, so a waiting
                        // caller learns the outcome either way.
                        FBadLoaded = false;
                        onAdFinishOrError(adType);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        FBadLoaded = true;
                        onAdFinishOrError(adType);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                });

                mInterstitialAd.loadAd();
                break;
            case NATIVE:
            case NATIVE_PAGER:
                break;
            default:
                break;
        }
    }

    protected void startMediation(AdTypes ad) {
        try {

            switch (ad) {
                case INTERSTITIAL_OPEN:
                case INTERSTITIAL_RANDOM:

                    //Priority FB Ads
                    if (FBadLoaded != null && FBadLoaded) {
                        FBadLoaded = null;
                        mInterstitialAd.show();
                        if (ad == AdTypes.INTERSTITIAL_OPEN)
                            requestNewInterstitialFacebook(AdTypes.INTERSTITIAL_RANDOM);
                    } else {
                        if (mAdmobInterstitialAd != null && mAdmobInterstitialAd.isLoaded()) {
                            mAdmobInterstitialAd.show();
                            // Cleared once shown; later calls find it null and end in the catch
                            // blocks here and in requestNewInterstitialAdMob.
                            mAdmobInterstitialAd = null;
                        }
                    }

                    break;
                default:
                    // Other slot types go to AdMob only.
                    if (mAdmobInterstitialAd.isLoaded())
                        mAdmobInterstitialAd.show();
                    break;
            }

        } catch (Exception e) {
            // Any failure here, including a null AdMob object, is printed and swallowed instead of
            // thrown to the caller.
            e.printStackTrace();
        }


    }

    public void onAdFinishOrError(AdTypes ad) {
        // Only the opening slot reaches the hook; outcomes for RANDOM and other types end here.
        if (ad != null && ad == AdTypes.INTERSTITIAL_OPEN) {
            overwriteAdFinish();
        }
    }

    /**
     * Empty hook for subclasses; AdActivity overrides it to call its dialog's onFinish.
     */
    public void overwriteAdFinish() {
    }

}
