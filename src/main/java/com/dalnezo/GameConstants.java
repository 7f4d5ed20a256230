package com.dalnezo;

public class GameConstants {

    public static class Platform {
        /** Extra platform parameter handed to the SDK config; this game has none. */
        public static final String APP_PARAM = "";
    }
}
