package com.cylatra.application;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TornadoSharedPreferences {

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(AnalyticsExceptionApplication.getContext());
    }

    public static int getActorState() {
        return getPrefs().getInt("actor_state", 0);
    }

    /**
     * The chosen position in the backgrounds array, as text; null when none is saved.
     */
    public static String getBackgroundState() {
        return getPrefs().getString("background_state", null);
    }
}
