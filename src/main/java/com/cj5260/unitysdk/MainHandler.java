/*
 * Lazily builds one Handler bound to the main Looper; getInstance is synchronized, so first calls
 * racing from any thread still share that one handler, and whatever is posted through it runs on
 * the main thread.
 */
package com.cj5260.unitysdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler on the main looper that Unity2Android posts its work and its Unity messages to, one per
 * process.
 */
public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
