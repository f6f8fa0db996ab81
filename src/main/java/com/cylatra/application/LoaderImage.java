package com.cylatra.application;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.template.R;

public class LoaderImage {

    /**
     * type is a position in the backgrounds array as text; null means the saved choice, and the
     * first background when none is saved.
     */
    public static Bitmap getBitmapBackground(String type) {
        if (type == null) {
            type = TornadoSharedPreferences.getBackgroundState();
        }
        Resources res = AnalyticsExceptionApplication.getContext().getResources();
        TypedArray backgrounds = res.obtainTypedArray(R.array.backgrounds);
        int id = backgrounds.getResourceId(type == null ? 0 : Integer.parseInt(type), 0);
        backgrounds.recycle();
        return BitmapFactory.decodeResource(res, id);
    }
}
