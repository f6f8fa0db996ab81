// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        log("show", mId);
        ((InterstitialAdListener) mListener).onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        mLoaded = false;
    }
}
