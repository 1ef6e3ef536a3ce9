/*
 * Stand-in for the Unity engine's UnityPlayer, which can't be had here. It holds the activity that the
 * game runs in and, in place of delivering a message to a GameObject, logs it with tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
