package com.cylatra.res;

public final class R {

    public static final class array {
        public static final int backgrounds = 2131492864;
    }

    public static final class drawable {
        public static final int preview = 2130837662;
    }

    public static final class integer {
        public static final int frames = 2131689475;
        public static final int height = 2131689477;
        public static final int movement = 2131689478;
        public static final int number_of_actors = 2131689480;
        public static final int states = 2131689482;
        public static final int width = 2131689484;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903041;
    }

    public static final class string {
        public static final int admob_interstitial_id = 2131230783;
        public static final int app_name = 2131230785;
        public static final int app_title = 2131230786;
        public static final int step1 = 2131230795;
        public static final int step2 = 2131230796;
        public static final int wallpaper_description = 2131230799;
    }
}
