/*
 * Startup activity that shows LoaderDialog while the ads load and, when the dialog finishes, asks
 * the base class to show the opening interstitial.
 */
package com.cylatra.application.ads;

import android.os.Bundle;

import com.cylatra.application.LoaderDialog;

public class AdActivity extends NativeAdActivity {

    LoaderDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        myDialog = new LoaderDialog(this);
        myDialog.show();
        myDialog.setOnFinishAction(new Runnable() {
            @Override
            public void run() {
                startMediation(AdTypes.INTERSTITIAL_OPEN);
            }
        });

        // myDialog is created before super.onCreate starts the ad requests, so it is set before
        // their callbacks reach overwriteAdFinish.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void overwriteAdFinish() {
        myDialog.onFinish();
    }

}
