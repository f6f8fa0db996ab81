package com.cylatra.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Holds the application context for the static helpers. There is no analytics service in this
 * build: events are logged under the tag "Analytics".
 */
public class AnalyticsExceptionApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void track(String category, String action, String label) {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}
