/*
 * Stand-in for the ad SDK's AdMgr, which can't be had here: it keeps and logs the debug mode and the
 * test devices that it is given.
 */
package com.splink.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdMgr {
    private static final String TAG = "AdMgr";
    private static boolean debug;
    private static final List<String> testDevices = new ArrayList<>();

    public static void enableDebug() {
        debug = true;
        Log.i(TAG, "debug " + debug);
    }

    public static void addTestDevice(String id) {
        testDevices.add(id);
        Log.i(TAG, "test devices " + testDevices);
    }
}
