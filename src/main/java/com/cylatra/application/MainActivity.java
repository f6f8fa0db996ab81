/*
 * Sets the main layout on an AdActivity base and gives the layout's more list to Util's
 * cross-promo adapter.
 */
package com.cylatra.application;

import android.os.Bundle;

import com.cylatra.application.ads.AdActivity;
import com.cylatra.template.R;

public class MainActivity extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Util.createCrossPromoAdapter(this, findViewById(R.id.more));
    }
}
