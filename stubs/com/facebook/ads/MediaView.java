// Stand-in for the Facebook Audience Network SDK: there is no ad server here (see README).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No cover image to download: the view gets a plain colour. */
    public void setNativeAd(NativeAd ad) {
        setBackgroundColor(0xFF90A4AE);
    }
}
