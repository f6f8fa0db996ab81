package com.cylatra.mechanic;

public final class R {

    public static final class integer {
        public static final int frames;
        public static final int height;
        public static final int movement;
        public static final int number_of_actors;
        public static final int scale;
        public static final int states;
        public static final int width;

        static {
            frames = 2131689475;
            height = 2131689477;
            movement = 2131689478;
            number_of_actors = 2131689480;
            scale = 2131689481;
            states = 2131689482;
            width = 2131689484;
        }
    }
}
