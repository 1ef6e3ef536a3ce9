/*
 * Stand-in for the ad SDK's log switch, which can't be had here.
 */
package com.splink.ads.util;

import android.util.Log;

public class Slog {
    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
        Log.i("Slog", "log " + enabled);
    }
}
