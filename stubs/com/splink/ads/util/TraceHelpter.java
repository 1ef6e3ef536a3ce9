/*
 * Stand-in for the ad SDK's analytics tracer, which can't be had here: one per process, it logs each
 * trace with tag "TraceHelpter" in place of sending it.
 */
package com.splink.ads.util;

import android.content.Context;
import android.util.Log;

public class TraceHelpter {
    private static final String TAG = "TraceHelpter";
    private static TraceHelpter instance;
    private final Context context;

    private TraceHelpter(Context context) {
        this.context = context;
    }

    public static synchronized TraceHelpter instance(Context context) {
        if (instance == null) {
            instance = new TraceHelpter(context.getApplicationContext());
        }
        return instance;
    }

    public void doTrace(String event, String value) {
        Log.i(TAG, context.getPackageName() + " " + event + "=" + value);
    }

    public void onMissionComplete(String position) {
        Log.i(TAG, context.getPackageName() + " mission complete " + position);
    }
}
