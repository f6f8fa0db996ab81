// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends StandInAd {

    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public String getAdTitle() {
        return "Test ad " + mId;
    }

    public String getAdBody() {
        return "Test ad body for " + mId;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image();
    }

    /** Downloads nothing: the view gets a plain colour. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(0xFF3F51B5));
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            log("click", mId);
            mListener.onAdClicked(this);
        });
    }
}
