// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
// Shared by the stand-ins of both ad networks: a load answers on the main looper, never inside the
// call, and succeeds when the device has a connected network; every event is logged under "Ads".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cylatra.application.Util;

import java.util.function.Consumer;

public abstract class StandInAd implements Ad {
    final Context mContext;
    final String mId;
    AdListener mListener;
    boolean mLoaded;

    StandInAd(Context context, String placementId) {
        mContext = context;
        mId = placementId;
    }

    public void loadAd() {
        answer(mContext, mId, online -> {
            mLoaded = online;
            if (online) {
                mListener.onAdLoaded(this);
            } else {
                mListener.onError(this, AdError.NETWORK_ERROR);
            }
        });
    }

    public void destroy() {
        mLoaded = false;
        log("destroy", mId);
    }

    public static void answer(Context context, String id, Consumer<Boolean> result) {
        log("load", id);
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean online = Util.hasInternet(context);
            log(online ? "loaded" : "error: no network", id);
            result.accept(online);
        });
    }

    public static void log(String event, String id) {
        Log.i("Ads", event + " " + id);
    }
}
