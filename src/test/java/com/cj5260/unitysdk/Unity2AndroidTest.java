/*
 * Drives Unity2Android under Robolectric from the test thread, or from a plain thread as Unity
 * does, and reads each effect from what the stubs record: Unity messages from the UnityPlayer
 * stub's "Unity" log, traces from the TraceHelpter stub's log, toasts through ShadowToast, and
 * started services through the application shadow. Work posted to the main looper appears only
 * once a test idles it, so tests idle before reading, and idleFor moves the fake clock for delayed
 * posts. Each test gets a fresh activity and bridge in setUp, and initAds clears the log so that
 * later assertions see only the test's own calls.
 */
package com.cj5260.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calls Unity2Android as Unity does and reads each result where it lands. */
@RunWith(RobolectricTestRunner.class)
public class Unity2AndroidTest {
    /**
     * Game object name passed as the receiver; every expected Unity message starts with it, as in
     * AdReceiver.OnADisRewardReady(true).
     */
    private static final String RECEIVER = "AdReceiver";
    private Unity2Android bridge;

    @Before
    public void setUp() {
        // The field is static, so it is reset before every test; initADRefusesWithoutActivity sets
        // it to null, and that must not leak into later tests.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new Unity2Android();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper without moving the clock, so delayed
        // posts such as a native ad's wait stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the messages, in logged order, so assertions can compare whole sequences.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> unity() {
        return logs("Unity");
    }

    private static List<String> traces() {
        List<String> traces = new ArrayList<>();
        for (String msg : logs("TraceHelpter")) {
            // The TraceHelpter stub writes the package name and a space before each event, so
            // cutting at the first space leaves text such as level3_start=1.
            traces.add(msg.substring(msg.indexOf(' ') + 1));
        }
        return traces;
    }

    private void initAds() {
        // Starting ads posts the preload answers; idling delivers them and clearing the log leaves
        // the test only the messages from its own calls.
        assertTrue(bridge.initAD("demo-app", RECEIVER));
        idle();
        ShadowLog.clear();
    }

    @Test
    public void showToastShowsContent() throws InterruptedException {
        assertTrue(bridge.showToast("Hello there"));
        idle();
        assertEquals("Hello there", ShadowToast.getTextOfLatestToast());
        // Unity calls from its own thread, which has no Looper.
        Thread unity = new Thread(() -> bridge.showToast("From Unity"));
        unity.start();
        // join waits for the call to return before idling, so the toast must have been posted from
        // a thread that has no Looper.
        unity.join();
        idle();
        assertEquals("From Unity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showMessageAnswersOnMessage() {
        assertTrue(bridge.showMessage(RECEIVER));
        idle();
        assertEquals(Arrays.asList(RECEIVER + ".OnMessage(showMessage)"), unity());
    }

    @Test
    public void initADStartsKeepAliveAndLoadsAds() {
        assertTrue(bridge.initAD("demo-app", RECEIVER));
        // Checked before any idling: switching on the ad log and starting the keep-alive service
        // are expected to happen during the call itself.
        assertTrue(logs("Slog").contains("log true"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyKeepAliveService.class.getName(), started.getComponent().getClassName());
        idle();
        // Both preload answers arrive only after idling, interstitial first.
        assertEquals(Arrays.asList(RECEIVER + ".OnADisInterstitialReady(true)", RECEIVER + ".OnADisRewardReady(true)"), unity());
    }

    @Test
    public void testADRegistersTestDevice() {
        assertTrue(bridge.testAD("device-42"));
        // The AdMgr stub logs the debug flag first, then the whole test-device list.
        assertEquals(Arrays.asList("debug true", "test devices [device-42]"), logs("AdMgr"));
    }

    @Test
    public void isInterstitialReadyAnswersTrueOnceLoaded() {
        initAds();
        assertTrue(bridge.isInterstitialReady(RECEIVER));
        idle();
        assertEquals(Arrays.asList(RECEIVER + ".OnADisInterstitialReady(true)"), unity());
    }

    @Test
    public void isRewardReadyAnswersTrueOnceLoaded() {
        initAds();
        assertTrue(bridge.isRewardReady(RECEIVER));
        idle();
        assertEquals(Arrays.asList(RECEIVER + ".OnADisRewardReady(true)"), unity());
    }

    @Test
    public void readyQueriesAnswerFalseBeforeInitAD() {
        // Without initAD the queries still return true; only their answers carry false.
        assertTrue(bridge.isInterstitialReady(RECEIVER));
        assertTrue(bridge.isRewardReady(RECEIVER));
        idle();
        assertEquals(Arrays.asList(RECEIVER + ".OnADisInterstitialReady(false)", RECEIVER + ".OnADisRewardReady(false)"), unity());
    }

    @Test
    public void showADBannerToastsUnsupported() {
        // Unlike showADWelcome, the banner call is expected to return false, though both end in
        // the same fixed toast.
        assertFalse(bridge.showADBanner(RECEIVER));
        idle();
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showADWelcomeToastsUnsupported() {
        assertTrue(bridge.showADWelcome(RECEIVER));
        idle();
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showADNativeShowsAfterWaitTime() {
        initAds();
        // The number after the comma is the wait in milliseconds, and the call returns false even
        // though the ad shows later.
        assertFalse(bridge.showADNative(RECEIVER + ",3000"));
        // At 2999 ms nothing has arrived; the last millisecond reaches 3000 and runs the delayed
        // post, giving loaded and then show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, unity().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(RECEIVER + ".OnADButtonLoaded()", RECEIVER + ".OnADButtonShow()"), unity());
    }

    @Test
    public void showADNativeFailsWithoutNativeAd() {
        // Without initAD no native ad is loaded, and a wait of 0 lets a plain idle deliver the
        // failure.
        assertFalse(bridge.showADNative(RECEIVER + ",0"));
        idle();
        assertEquals(Arrays.asList(RECEIVER + ".OnADButtonFailedToLoad(native not loaded)"), unity());
    }

    @Test
    public void showADNativeNeedsIntegerWaitTime() {
        initAds();
        // A missing wait and a non-number both return false, and ten seconds of idling shows that
        // nothing was scheduled for either.
        assertFalse(bridge.showADNative(RECEIVER));
        assertFalse(bridge.showADNative(RECEIVER + ",soon"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, unity().size());
    }

    @Test
    public void showADRewardPlaysRewardVideo() {
        initAds();
        assertTrue(bridge.showADReward(RECEIVER));
        idle();
        // The reward stub plays show, video start, finish and close in one go, so a single idle
        // delivers all four in that order.
        assertEquals(Arrays.asList(RECEIVER + ".OnADRewardShow()", RECEIVER + ".OnADRewardVideoStart()",
                RECEIVER + ".OnADRewardVideoFinish(true)", RECEIVER + ".OnADRewardClosed()"), unity());
    }

    @Test
    public void showADButtonShowsInterstitial() {
        initAds();
        assertTrue(bridge.showADButton(RECEIVER));
        idle();
        assertEquals(Arrays.asList(RECEIVER + ".OnADButtonShow()", RECEIVER + ".OnADButtonClosed()"), unity());
    }

    @Test
    public void showsRefuseUntilReady() {
        // Before initAD neither show is allowed.
        assertFalse(bridge.showADReward(RECEIVER));
        assertFalse(bridge.showADButton(RECEIVER));
        initAds();
        // A ready query resets its flag until its answer arrives.
        bridge.isRewardReady(RECEIVER);
        bridge.isInterstitialReady(RECEIVER);
        assertFalse(bridge.showADReward(RECEIVER));
        assertFalse(bridge.showADButton(RECEIVER));
        idle();
        // After idling, both answers are true and arrive in query order.
        assertEquals(Arrays.asList(RECEIVER + ".OnADisRewardReady(true)", RECEIVER + ".OnADisInterstitialReady(true)"), unity());
    }

    @Test
    public void startGameTracesStart() {
        assertTrue(bridge.startGame("level3"));
        // No idling: traces are expected to be logged during the call itself.
        assertEquals(Arrays.asList("level3_start=1"), traces());
    }

    @Test
    public void endGameTracesEveryField() {
        assertTrue(bridge.endGame("level3,true,45,1200"));
        // Input is position,success,seconds,score; mission complete comes first, then one trace
        // per field.
        assertEquals(Arrays.asList("mission complete level3", "level3_end=1", "level3_success=1",
                "level3_second=45", "level3_score=1200"), traces());
    }

    @Test
    public void endGameSkipsFailuresAndNonPositiveNumbers() {
        assertTrue(bridge.endGame("level4,false,0,-5"));
        // With success false and 0 and -5 as the numbers, only the end trace follows mission
        // complete.
        assertEquals(Arrays.asList("mission complete level4", "level4_end=1"), traces());
        ShadowLog.clear();
        // A non-number seconds field makes the call return false, but the traces before it are
        // already logged, and score, though positive, is never reached.
        assertFalse(bridge.endGame("level5,true,fast,10"));
        assertEquals(Arrays.asList("mission complete level5", "level5_end=1", "level5_success=1"), traces());
    }

    @Test
    public void actionTracesTime() {
        // Input is name,time, and the trace is name=time.
        assertTrue(bridge.action("tap,5"));
        assertEquals(Arrays.asList("tap=5"), traces());
    }

    @Test
    public void actionNeedsIntegerTime() {
        // A missing or non-number time returns false and traces nothing.
        assertFalse(bridge.action("tap"));
        assertFalse(bridge.action("tap,later"));
        assertEquals(0, traces().size());
    }

    @Test
    public void initADRefusesWithoutActivity() {
        UnityPlayer.currentActivity = null;
        // With no activity the call returns false, and no message or service follows even after
        // idling.
        assertFalse(bridge.initAD("demo-app", RECEIVER));
        idle();
        assertEquals(0, unity().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void keepAliveServiceInvokesTaskEveryFiveSeconds() {
        assertTrue(bridge.initAD("demo-app", RECEIVER));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Creating the started service lets the SowerService stub post its first schedule, which
        // runs on the first idle; with the five-second gap the test name expects, the task runs at
        // 5 s and 10 s, inside idleFor(10 s), giving two logs.
        Robolectric.buildService(MyKeepAliveService.class, started).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<String> tasks = logs("MyKeepAliveService");
        assertEquals(2, tasks.size());
        assertTrue(tasks.get(0).startsWith("invokeTask "));
    }
}
