// Stand-in for Google Mobile Ads: there is no ad server here (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.StandInAd;

public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        StandInAd.answer(mContext, mAdUnitId, online -> {
            mLoaded = online;
            if (online) {
                mListener.onAdLoaded();
            } else {
                mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /** Shows a loaded ad once; the user closes it on the next loop. */
    public void show() {
        if (mLoaded) {
            mLoaded = false;
            StandInAd.log("show", mAdUnitId);
            new Handler(Looper.getMainLooper()).post(mListener::onAdClosed);
        }
    }
}
