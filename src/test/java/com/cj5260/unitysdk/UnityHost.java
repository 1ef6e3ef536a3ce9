/*
 * Runs a chain of bridge calls given on the command line and prints what each produced, for
 * checking by eye rather than by assertion. Each call is found by name among methods whose
 * parameters are all String, then invoked on a new thread as Unity would. After that, any services
 * it started are created, the main looper is advanced ten seconds, and log lines at INFO or above
 * and any new toast are printed. The log is cleared before each call, while the bridge, the
 * activity and the toast count carry over, so later calls see the state earlier ones left.
 */
package com.cj5260.unitysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start: does Unity's part for the plug-in under Robolectric. Run with
 * mvn -q test -Dtest=UnityHost -Dcalls="method|arg|...;method|arg|..."
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        // With no calls it prints the usage and passes, so a plain run of the test suite does
        // nothing here.
        if (calls == null || calls.isEmpty()) {
            System.out.println("Give the calls: -Dcalls=\"initAD|demo-app|AdReceiver;showADReward|AdReceiver\""
                    + " (calls separated by ';', a method and its arguments by '|')");
            return;
        }
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Unity2Android bridge = new Unity2Android();
        int toasts = 0;
        for (String call : calls.split(";")) {
            // Limit -1 keeps trailing empty strings, so showToast| passes one empty argument
            // rather than none.
            String[] parts = call.split("\\|", -1);
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            ShadowLog.clear();
            // Unity calls the plug-in from its own thread, which has no Looper.
            java.lang.reflect.Method method = Unity2Android.class.getMethod(parts[0], types);
            Object[] returned = new Object[1];
            Thread unity = new Thread(() -> {
                try {
                    returned[0] = method.invoke(bridge, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    // When the bridge method itself throws, InvocationTargetException's cause is
                    // that exception, and it is printed in place of a return value.
                    returned[0] = e.getCause();
                }
            }, "UnityMain");
            unity.start();
            unity.join();
            System.out.println(parts[0] + Arrays.toString(args) + " returned " + returned[0]);
            Intent started;
            // Drains every service the call started and creates each one, so a keep-alive service
            // starts scheduling before the clock moves.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create();
            }
            // Ten seconds covers a native wait of up to 10000 ms, and any keep-alive task due in
            // that span also runs; the fake clock keeps advancing from one call to the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type >= Log.INFO) {
                    System.out.println("  " + item.tag + ": " + item.msg);
                }
            }
            // Compares against the count left by the previous call, so if a call shows several
            // toasts only the last is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
