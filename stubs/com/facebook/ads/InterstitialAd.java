// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd extends StandInAd {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    /** Shows a loaded ad once; the user closes it on the next loop. */
    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        log("show", mId);
        InterstitialAdListener listener = (InterstitialAdListener) mListener;
        listener.onInterstitialDisplayed(this);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
