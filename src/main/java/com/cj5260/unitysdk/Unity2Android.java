/*
 * Bridges a Unity game to an Android ad SDK and an event tracker. Unity calls the public methods
 * with plain string arguments, and each returns a boolean at once while most ad work is queued as
 * a Runnable on MainHandler. Ad results come back later through OnAdCallback subclasses, which
 * post again to MainHandler and forward each event by name to a Unity GameObject with
 * UnityPlayer.UnitySendMessage. The single AdDelegate and the two readiness flags are shared
 * state: initAD and the isInterstitialReady/isRewardReady queries set the flags, and
 * showADButton/showADReward go ahead only while the matching flag is true. initAD is the only
 * method that starts SowerService and calls AdDelegate.onCreate, so the other ad methods rely on
 * it having run first, while startGame, endGame and action parse comma-separated strings into
 * TraceHelpter events.
 */
package com.cj5260.unitysdk;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.seed.adsdk.service.SowerService;
import com.splink.ads.AdMgr;
import com.splink.ads.platforms.base.AdDelegate;
import com.splink.ads.platforms.base.OnAdCallback;
import com.splink.ads.util.Slog;
import com.splink.ads.util.TraceHelpter;
import com.unity3d.player.UnityPlayer;

/**
 * Every field is per instance, so the cached Activity, the delegate and both readiness flags are
 * shared only between calls made on the same Unity2Android object. A second instance would start
 * with null and false values and would need its own initAD.
 */
public class Unity2Android {
    /**
     * One tag for every Log.d call here, so filtering logcat by it shows the whole bridge trace.
     * That trace includes the MainLooper True/False lines, which record on which thread each step
     * ran.
     */
    private static final String LOG_TAG = "【com.cj5260.unitysdk:20190405】【AD】【splink】";

    /**
     * Cached Activity. It stays null until a reflective lookup succeeds, so a failed lookup is
     * tried again on the next getActivity call rather than being remembered.
     */
    private Activity _unityActivity;
    /**
     * One AdDelegate for the object's lifetime. initAD sets its preload flags and creates it, and
     * every query and show method below reuses the same instance rather than making a new one.
     */
    protected AdDelegate mAdDelegate = new AdDelegate();
    /**
     * Cleared synchronously by isInterstitialReady(String) and set true by any onAdLoaded from
     * AdDelegate.isInterstitialReady; showADButton reads it as its gate. Because it is a boxed
     * Boolean, "" + value gives the text "true" or "false" that is sent to Unity.
     */
    protected Boolean isInterstitialReady = false;
    /**
     * Reward counterpart of isInterstitialReady. It is cleared by isRewardReady(String), set true
     * by reward onAdLoaded callbacks, and read by showADReward before it shows anything.
     */
    protected Boolean isRewardReady = false;

    // Reads UnityPlayer.currentActivity via reflection and caches it
    Activity getActivity(){
        Log.d(LOG_TAG,"getActivity：Start");
        // Only the first successful lookup is stored. Once it is set, later calls skip reflection
        // and return the cached object, even if Unity's current activity changes afterwards.
        if (_unityActivity == null){
            try {
                Log.d(LOG_TAG,"getActivity：init Class");
                // The class is looked up by name at run time instead of reading the imported
                // UnityPlayer field directly, so a missing class ends in the logged
                // ClassNotFoundException branch below rather than in an error thrown here.
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                Log.d(LOG_TAG,"getActivity：get Activity");
                // Field.get on a static field ignores its argument, so passing the Class object
                // works. A failing cast throws ClassCastException, which, like every other
                // unchecked exception, is not caught here and reaches the caller.
                Activity activity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
                Log.d(LOG_TAG,"getActivity：set _unityActivity");
                _unityActivity = activity;
            } catch (ClassNotFoundException e) {
                Log.d(LOG_TAG,"getActivity：ClassNotFoundException——" + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.d(LOG_TAG,"getActivity：IllegalAccessException——" + e.getMessage());
            } catch (NoSuchFieldException e) {
                Log.d(LOG_TAG,"getActivity：NoSuchFieldException——" + e.getMessage());
            }
        }
        Log.d(LOG_TAG,"getActivity：End");
        return  _unityActivity;
    }
    /**
     * The toast is posted through MainHandler, as Unity calls from its own thread, which has no
     * Looper. This method returns true once the toast is queued.
     */
    public boolean showToast(final String content) {
        Log.d(LOG_TAG,"showToast：Start");
        // getActivity is called when the Runnable runs, not now, so the toast uses whatever
        // Activity is cached at that moment. Anything thrown inside run() happens later and is not
        // caught by this try.
        try {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }catch (Exception e){
            Log.d(LOG_TAG,"showToast：Exception——" + e.getMessage());
        }
        Log.d(LOG_TAG,"showToast：End");
        return true;
    }
    /**
     * Sends a fixed round-trip message: the GameObject named by object receives OnMessage with the
     * argument "showMessage". Returns true once the Runnable is queued, and false only if queuing
     * throws.
     */
    public boolean showMessage(final String object){
        try {
            Log.d(LOG_TAG,"showMessage：Start");
            // Logs whether the caller is on the main thread. Comparing this with the same check
            // inside run() shows on which thread MainHandler runs the posted Runnable.
            Log.d(LOG_TAG,"showMessage：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_TAG,"showMessage：MainHandler Start");
                    Log.d(LOG_TAG,"showMessage：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                    // UnitySendMessage takes a GameObject name, a method name and a single string
                    // argument. That is why every result in this class, booleans included, is sent
                    // to Unity as a string.
                    UnityPlayer.UnitySendMessage(object, "OnMessage", "showMessage");
                    Log.d(LOG_TAG,"showMessage：MainHandler End");
                }
            });
            Log.d(LOG_TAG,"showMessage：End");
            return true;
        }catch (Exception e){
            Log.d(LOG_TAG,"showMessage：Exception——" + e.getMessage());
            return false;
        }
    }
    /**
     * Runs three stages in order and returns false at the first one that throws: enable SDK
     * logging, start SowerService with the app id, then queue the AdDelegate setup. A true result
     * means only that the setup was queued; ad load results arrive later as
     * OnADisInterstitialReady and OnADisRewardReady messages to object.
     */
    public boolean initAD(String app_id, final String object){
        boolean result = false;
        try{
            Log.d(LOG_TAG,"initAD：Start");
            // Each stage has its own try so the log names the stage that failed, and the early
            // return keeps the later stages from running after a failure.
            try{
                Log.d(LOG_TAG,"initAD：Slog Start");
                Slog.enableLog();
                Log.d(LOG_TAG,"initAD：Slog End");
            }catch (Exception e){
                Log.d(LOG_TAG,"initAD：Slog Exception——" + e.getMessage());
                return result;
            }
            try{
                Log.d(LOG_TAG,"initAD：SowerService Start");
                // getActivity() must already resolve here. If it returns null, getApplication()
                // throws NullPointerException, this stage logs it, and initAD returns false
                // without queuing the AdDelegate setup.
                SowerService.start(getActivity().getApplication(), app_id);
                Log.d(LOG_TAG,"initAD：SowerService End");
            }catch (Exception e){
                Log.d(LOG_TAG,"initAD：SowerService Exception——" + e.getMessage());
                return result;
            }
            try{
                Log.d(LOG_TAG,"initAD： MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                // The delegate setup runs later inside the Runnable, so failures there are not
                // reflected in initAD's return value and are not caught by the surrounding try
                // blocks.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(LOG_TAG,"initAD：mAdDelegate MainHandler Start");
                        Log.d(LOG_TAG,"initAD：mAdDelegate MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                        Log.d(LOG_TAG,"initAD：mAdDelegate preLoad Start");
                        // The three preload flags are written on the same thread just before
                        // onCreate, so they are already set when onCreate runs with them.
                        mAdDelegate.preLoadNativeOnCreate = true;
                        mAdDelegate.preLoadRewardOnCreate = true;
                        mAdDelegate.preLoadInterstitialOnCreate = true;
                        Log.d(LOG_TAG,"initAD：mAdDelegate preLoad End");
                        Log.d(LOG_TAG,"initAD：mAdDelegate create Start");
                        // onCreate receives the Activity resolved when the Runnable runs. Stage
                        // two already needed it to be non-null, so the cached value is reused
                        // here.
                        mAdDelegate.onCreate(getActivity());
                        Log.d(LOG_TAG,"initAD：mAdDelegate create End");
                        // Registers a readiness listener for interstitials right after creation.
                        // Both of its callbacks report the current flag value, so the game gets a
                        // first readiness answer without calling isInterstitialReady(String)
                        // itself.
                        mAdDelegate.isInterstitialReady(new OnAdCallback(){
                            @Override
                            public void onAdLoaded() {
                                try{
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdLoaded Start");
                                    // The flag is set before the message is queued, so the posted
                                    // Runnable reads true when it builds its argument, and
                                    // showADButton can go ahead from this point on.
                                    isInterstitialReady = true;
                                    // super.onAdLoaded() runs after the flag update. If it throws,
                                    // the flag stays true but the Unity message is skipped,
                                    // because the catch below swallows the exception and only logs
                                    // it.
                                    super.onAdLoaded();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdLoaded MainHandler Start");
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                // The argument is built when this second Runnable
                                                // runs, not when it is posted. If
                                                // isInterstitialReady(String) clears the flag in
                                                // between, Unity receives "false".
                                                UnityPlayer.UnitySendMessage(object, "OnADisInterstitialReady", "" + isInterstitialReady);
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdLoaded MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdLoaded End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(String msg) {
                                try{
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad Start");
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad——" + msg);
                                    super.onAdFailedToLoad(msg);
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainHandler Start");
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADisInterstitialReady", "" + isInterstitialReady);
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad Exception——" + e.getMessage());
                                }
                            }
                        });
                        // Reward listener registered the same way as the interstitial one. It
                        // updates isRewardReady and reports it to object through OnADisRewardReady
                        // from both the loaded and the failed callbacks.
                        mAdDelegate.isRewardReady(new OnAdCallback(){
                            @Override
                            public void onAdLoaded() {
                                try{
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdLoaded Start");
                                    // Setting this flag is what lets showADReward pass its gate.
                                    // It stays true until isRewardReady(String) clears it.
                                    isRewardReady = true;
                                    super.onAdLoaded();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdLoaded MainHandler Start");
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADisRewardReady", "" + isRewardReady);
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdLoaded MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdLoaded End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(String msg) {
                                try{
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad Start");
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad——" + msg);
                                    // As for interstitials, a reward load failure keeps the flag
                                    // and reports its value, so an earlier success still shows up
                                    // as "true" here.
                                    super.onAdFailedToLoad(msg);
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad MainHandler Start");
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADisRewardReady", "" + isRewardReady);
                                                Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isRewardReady onAdFailedToLoad Exception——" + e.getMessage());
                                }
                            }
                        });
                        Log.d(LOG_TAG,"initAD：mAdDelegate MainHandler End");
                    }
                });
            }catch (Exception e){
                Log.d(LOG_TAG,"initAD：mAdDelegate Exception——" + e.getMessage());
                return result;
            }
            Log.d(LOG_TAG,"initAD：End");
            // Reached only when all three stages ran without throwing. The outer catch covers just
            // the statements that sit outside the three inner try blocks.
            result = true;
        }
        catch (Exception e){
            Log.d(LOG_TAG,"initAD：Exception——" + e.getMessage());
        }
        return result;
    }
    /**
     * Runs synchronously on the caller's thread, unlike the ad methods. It turns on AdMgr debug
     * mode and registers deviceID as a test device, and returns false only if either call throws.
     */
    public boolean testAD(String deviceID){
        try{
            Log.d(LOG_TAG,"testAD：Start");
            Log.d(LOG_TAG,"testAD：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
            // Both calls go through the AdMgr class rather than the AdDelegate field, so they
            // affect the SDK as a whole and not only this object's delegate.
            AdMgr.enableDebug();
            AdMgr.addTestDevice(deviceID);
            Log.d(LOG_TAG,"testAD：End");
            return true;
        }catch (Exception e){
            Log.d(LOG_TAG,"testAD：Exception——" + e.getMessage());
            return false;
        }
    }
    /**
     * Starts a fresh readiness check: the flag is cleared now and set again only if the delegate
     * reports a loaded interstitial. The answer reaches Unity as OnADisInterstitialReady on
     * object, with "true" or "false"; the returned boolean only says whether the check was queued.
     */
    public boolean isInterstitialReady(final String object){
        boolean result = false;
        try{
            Log.d(LOG_TAG,"isInterstitialReady：Start");
            // The flag is cleared before posting, so a showADButton call made during the wait
            // refuses to show instead of relying on the result of an earlier check.
            isInterstitialReady =  false;
            Log.d(LOG_TAG,"isInterstitialReady：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_TAG,"isInterstitialReady：MainHandler Start");
                    Log.d(LOG_TAG,"isInterstitialReady：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                    // The delegate query is issued from inside the Runnable, so it passes through
                    // MainHandler in the same way as initAD's setup does.
                    mAdDelegate.isInterstitialReady(new OnAdCallback(){
                        @Override
                        public void onAdLoaded() {
                            try{
                                Log.d(LOG_TAG,"isInterstitialReady：onAdLoaded Start");
                                // Same ordering as in initAD: the flag becomes true first, and the
                                // posted message then reads it.
                                isInterstitialReady = true;
                                super.onAdLoaded();
                                if (object != null && object != "") {
                                    Log.d(LOG_TAG,"isInterstitialReady：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"isInterstitialReady：onAdLoaded MainHandler Start");
                                            Log.d(LOG_TAG,"isInterstitialReady：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            // Example: when an interstitial loads and object is
                                            // "AdRoot", this sends UnitySendMessage("AdRoot",
                                            // "OnADisInterstitialReady", "true").
                                            UnityPlayer.UnitySendMessage(object, "OnADisInterstitialReady", "" + isInterstitialReady);
                                            Log.d(LOG_TAG,"isInterstitialReady：onAdLoaded MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"isInterstitialReady：onAdLoaded End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"isInterstitialReady：onAdLoaded Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onAdFailedToLoad(String msg) {
                            try{
                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad Start");
                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad——" + msg);
                                // A failure keeps the flag that was just cleared, so this normally
                                // reports "false", unless another loaded callback has set the flag
                                // in the meantime.
                                super.onAdFailedToLoad(msg);
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainHandler Start");
                                            Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            UnityPlayer.UnitySendMessage(object, "OnADisInterstitialReady", "" + isInterstitialReady);
                                            Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"initAD：mAdDelegate isInterstitialReady onAdFailedToLoad Exception——" + e.getMessage());
                            }
                        }
                    });
                    Log.d(LOG_TAG,"isInterstitialReady：End");
                }
            });
            Log.d(LOG_TAG,"isInterstitialReady：End");
            result = true;
        }
        catch (Exception e){
            Log.d(LOG_TAG,"isInterstitialReady：Exception——" + e.getMessage());
        }
        return result;
    }
    /**
     * Reward counterpart of isInterstitialReady(String). It clears isRewardReady, queues
     * AdDelegate.isRewardReady, and reports the flag to object as OnADisRewardReady from both the
     * loaded and the failed callbacks.
     */
    public boolean isRewardReady(final String object){
        boolean result = false;
        try{
            Log.d(LOG_TAG,"isRewardReady：Start");
            // Clearing the flag here makes showADReward return false until a new onAdLoaded
            // arrives for this check.
            isRewardReady = false;
            Log.d(LOG_TAG,"isRewardReady：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_TAG,"isRewardReady：MainHandler Start");
                    Log.d(LOG_TAG,"isRewardReady：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                    mAdDelegate.isRewardReady(new OnAdCallback(){
                        @Override
                        public void onAdLoaded() {
                            try{
                                Log.d(LOG_TAG,"isRewardReady：onAdLoaded Start");
                                // Once set, the flag lets the next showADReward call queue a show.
                                // The message below then carries "true".
                                isRewardReady = true;
                                super.onAdLoaded();
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"isRewardReady：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"isRewardReady：onAdLoaded MainHandler Start");
                                            Log.d(LOG_TAG,"isRewardReady：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            UnityPlayer.UnitySendMessage(object, "OnADisRewardReady", "" + isRewardReady);
                                            Log.d(LOG_TAG,"isRewardReady：onAdLoaded MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"isRewardReady：onAdLoaded End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"isRewardReady：onAdLoaded Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onAdFailedToLoad(String msg) {
                            try{
                                Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad Start");
                                Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad——" + msg);
                                super.onAdFailedToLoad(msg);
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad MainHandler Start");
                                            Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            // Sends whatever the flag holds when this Runnable
                                            // runs, which is usually the "false" set at the start
                                            // of the check.
                                            UnityPlayer.UnitySendMessage(object, "OnADisRewardReady", "" + isRewardReady);
                                            Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"isRewardReady：onAdFailedToLoad Exception——" + e.getMessage());
                            }
                        }
                    });
                    Log.d(LOG_TAG,"isRewardReady：MainHandler End");
                }
            });
            Log.d(LOG_TAG,"isRewardReady：End");
            result = true;
        }
        catch (Exception e){
            Log.d(LOG_TAG,"isRewardReady：Exception——" + e.getMessage());
        }
        return result;
    }
    /**
     * Banner ads are not passed to AdDelegate. The method only queues a toast with a fixed text on
     * the cached Activity, and it returns false on every path, so callers always see false.
     */
    public boolean showADBanner(final String object){
        try{
            Log.d(LOG_TAG,"showADBanner：Start");
            if (object != null || object != "") {
                Log.d(LOG_TAG,"showADBanner：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(LOG_TAG,"showADBanner：MainHandler Start");
                        Log.d(LOG_TAG,"showADBanner：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                        // The toast is created when the Runnable runs, using getActivity() at that
                        // time. A failure here is outside the method's try block.
                        Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT)
                                .show();
                        Log.d(LOG_TAG,"showADBanner：MainHandler End");
                    }
                });
            }
            Log.d(LOG_TAG,"showADBanner：End");
        }catch (Exception e){
            Log.d(LOG_TAG,"showADBanner：Exception——" + e.getMessage());
        }
        return false;
    }
    /**
     * Takes one string "objectName,waitTime" because Unity passes a single argument. For example
     * "AdRoot,3000" gives object "AdRoot" and waitTime 3000, which are handed to
     * AdDelegate.popNative with the callback. Always returns false; outcomes reach Unity only
     * through the OnADButton* messages.
     */
    public boolean showADNative(final String data){
        try{
            // split(",") drops trailing empty parts, so both "AdRoot" and "AdRoot," give a single
            // element and datas[1] throws ArrayIndexOutOfBoundsException. That exception, and a
            // non-numeric wait such as "AdRoot,x", are caught below before anything is posted.
            String[] datas = data.split(",");
            final String object = datas[0];
            // parseInt limits the wait to the int range and rejects surrounding spaces, so
            // "AdRoot, 3000" fails. The parsed int is then widened to long for popNative.
            final long waitTime = Integer.parseInt(datas[1]);
            Log.d(LOG_TAG,"showADNative：Start");
            Log.d(LOG_TAG,"showADNative：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Log.d(LOG_TAG,"showADNative：MainHandler Start");
                    Log.d(LOG_TAG,"showADNative：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                    // popNative gets the callback and the wait time together. The callback
                    // forwards show, load, failure, close, click and video events to the same
                    // GameObject.
                    mAdDelegate.popNative(new OnAdCallback(){
                        @Override
                        public void onAdShow() {
                            try{
                                Log.d(LOG_TAG,"showADNative：onAdShow Start");
                                super.onAdShow();
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"showADNative：onAdShow MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"showADNative：onAdShow MainHandler Start");
                                            Log.d(LOG_TAG,"showADNative：onAdShow MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            // Native events use the same OnADButton* method names
                                            // as showADButton, so the receiving GameObject cannot
                                            // tell the two ad kinds apart by method name alone.
                                            UnityPlayer.UnitySendMessage(object, "OnADButtonShow", "");
                                            Log.d(LOG_TAG,"showADNative：onAdShow MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"showADNative：onAdShow End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"showADNative：onAdShow Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onAdFailedToLoad(String msg) {
                            try{
                                Log.d(LOG_TAG,"showADNative：onAdFailedToLoad Start");
                                Log.d(LOG_TAG,"showADNative：onAdFailedToLoad——" + msg);
                                super.onAdFailedToLoad(msg);
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"showADNative：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"showADNative：onAdFailedToLoad MainHandler Start");
                                            Log.d(LOG_TAG,"showADNative：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            // Unlike the other events, a load failure passes the
                                            // SDK's msg text as the argument, so Unity receives
                                            // the reason string.
                                            UnityPlayer.UnitySendMessage(object, "OnADButtonFailedToLoad", msg);
                                            Log.d(LOG_TAG,"showADNative：onAdFailedToLoad MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"showADNative：onAdFailedToLoad End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"showADNative：onAdFailedToLoad Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onAdLoaded() {
                            try{
                                Log.d(LOG_TAG,"showADNative：onAdLoaded Start");
                                super.onAdLoaded();
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"showADNative：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"showADNative：onAdLoaded MainHandler Start");
                                            Log.d(LOG_TAG,"showADNative：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            // The loaded event carries an empty string argument,
                                            // as do show, close, click and video start.
                                            UnityPlayer.UnitySendMessage(object, "OnADButtonLoaded", "");
                                            Log.d(LOG_TAG,"showADNative：onAdLoaded MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"showADNative：onAdLoaded End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"showADNative：onAdLoaded Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onAdClosed() {
                            try{
                                Log.d(LOG_TAG,"showADNative：onAdClosed Start");
                                super.onAdClosed();
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"showADNative：onAdClosed MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"showADNative：onAdClosed MainHandler Start");
                                            Log.d(LOG_TAG,"showADNative：onAdClosed MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            UnityPlayer.UnitySendMessage(object, "OnADButtonClosed", "");
                                            Log.d(LOG_TAG,"showADNative：onAdClosed MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"showADNative：onAdClosed End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"showADNative：onAdClosed Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onAdClick() {
                            try{
                                Log.d(LOG_TAG,"showADNative：onAdClick Start");
                                super.onAdClick();
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"showADNative：onAdClick MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"showADNative：onAdClick MainHandler Start");
                                            Log.d(LOG_TAG,"showADNative：onAdClick MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            UnityPlayer.UnitySendMessage(object, "OnADButtonClick", "");
                                            Log.d(LOG_TAG,"showADNative：onAdClick MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"showADNative：onAdClick End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"showADNative：onAdClick Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onVideoStart() {
                            try{
                                Log.d(LOG_TAG,"showADNative：onVideoStart Start");
                                super.onVideoStart();
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"showADNative：onVideoStart MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"showADNative：onVideoStart MainHandler Start");
                                            Log.d(LOG_TAG,"showADNative：onVideoStart MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            UnityPlayer.UnitySendMessage(object, "OnADButtonVideoStart", "");
                                            Log.d(LOG_TAG,"showADNative：onVideoStart MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"showADNative：onVideoStart End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"showADNative：onVideoStart Exception——" + e.getMessage());
                            }
                        }
                        @Override
                        public void onVideoFinish(boolean finished) {
                            try{
                                Log.d(LOG_TAG,"showADNative：onVideoFinish Start");
                                Log.d(LOG_TAG,"showADNative：onVideoFinish——" + finished);
                                super.onVideoFinish(finished);
                                if (object != null || object != "") {
                                    Log.d(LOG_TAG,"showADNative：onVideoFinish MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                    MainHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(LOG_TAG,"showADNative：onVideoFinish MainHandler Start");
                                            Log.d(LOG_TAG,"showADNative：onVideoFinish MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                            // finished is sent as "true" or "false" through string
                                            // concatenation. It is the only native event besides
                                            // failure that carries a value.
                                            UnityPlayer.UnitySendMessage(object, "OnADButtonVideoFinish","" + finished);
                                            Log.d(LOG_TAG,"showADNative：onVideoFinish MainHandler End");
                                        }
                                    });
                                }
                                Log.d(LOG_TAG,"showADNative：onVideoFinish End");
                            }catch (Exception e){
                                Log.d(LOG_TAG,"showADNative：onVideoFinish Exception——" + e.getMessage());
                            }
                        }
                    },waitTime);
                    Log.d(LOG_TAG,"showADNative：MainHandler End");
                }
            });
            Log.d(LOG_TAG,"showADNative：End");
        }catch (Exception e){
            Log.d(LOG_TAG,"showADNative：Exception——" + e.getMessage());
        }
        return false;
    }
    /**
     * Like showADBanner, it only queues a fixed-text toast, but it returns true unless posting
     * throws, so a true result here does not mean an ad was shown.
     */
    public boolean showADWelcome(final String object){
        boolean result = false;
        try{
            Log.d(LOG_TAG,"showADWelcome：Start");
            if (object != null || object != "") {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(LOG_TAG,"showADWelcome：MainHandler Start");
                        Log.d(LOG_TAG,"showADWelcome：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                        // The text is fixed and does not depend on object, which is used only in
                        // the guard above.
                        Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT)
                                .show();
                        Log.d(LOG_TAG,"showADWelcome：MainHandler End");
                    }
                });
            }
            Log.d(LOG_TAG,"showADWelcome：End");
            result = true;
        }catch (Exception e){
            Log.d(LOG_TAG,"showADWelcome：Exception——" + e.getMessage());
        }
        return result;
    }
    /**
     * Shows a rewarded video only while isRewardReady is true; otherwise it returns false without
     * queuing anything or notifying Unity. Events from AdDelegate.showReward go to object as
     * OnADReward* messages, for example OnADRewardVideoFinish with "true" or "false".
     */
    public boolean showADReward(final String object){
        boolean result = false;
        try{
            Log.d(LOG_TAG,"showADReward：Start");
            Log.d(LOG_TAG,"showADReward：isRewardReady " + isRewardReady);
            // The flag is read on the caller's thread and is not cleared after a show. A second
            // call therefore passes this gate again, until isRewardReady(String) clears the flag
            // or a new check runs.
            if (isRewardReady){
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(LOG_TAG,"showADReward：MainHandler Start");
                        Log.d(LOG_TAG,"showADReward：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                        // showReward is called inside the Runnable, so any exception from it
                        // happens after this method has already returned true.
                        mAdDelegate.showReward(new OnAdCallback(){
                            @Override
                            public void onAdShow() {
                                try{
                                    Log.d(LOG_TAG,"showADReward：onAdShow Start");
                                    super.onAdShow();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdShow MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdShow MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdShow MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADRewardShow", "");
                                                Log.d(LOG_TAG,"showReward：onAdShow MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADReward：onAdShow End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADReward：onAdShow Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(String msg) {
                                try{
                                    Log.d(LOG_TAG,"showADReward：onAdFailedToLoad Start");
                                    Log.d(LOG_TAG,"showADReward：onAdFailedToLoad——" + msg);
                                    super.onAdFailedToLoad(msg);
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                // The SDK's failure text is forwarded as the
                                                // argument, so Unity can log or show the reason.
                                                UnityPlayer.UnitySendMessage(object, "OnADRewardFailedToLoad", msg);
                                                Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADReward：onAdFailedToLoad End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADReward：onAdFailedToLoad Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdLoaded() {
                                try{
                                    Log.d(LOG_TAG,"showADReward：onAdLoaded Start");
                                    super.onAdLoaded();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdLoaded MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADRewardLoaded", "");
                                                Log.d(LOG_TAG,"showReward：onAdLoaded MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADReward：onAdLoaded End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADReward：onAdLoaded Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdClosed() {
                                try{
                                    Log.d(LOG_TAG,"showADReward：onAdClosed Start");
                                    super.onAdClosed();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdClosed MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdClosed MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdClosed MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                // The close event carries no value. The outcome of
                                                // the video is reported separately by
                                                // OnADRewardVideoFinish.
                                                UnityPlayer.UnitySendMessage(object, "OnADRewardClosed", "");
                                                Log.d(LOG_TAG,"showReward：onAdClosed MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADReward：onAdClosed End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADReward：onAdClosed Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdClick() {
                                try{
                                    Log.d(LOG_TAG,"showADReward：onAdClick Start");
                                    super.onAdClick();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdClick MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdClick MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdClick MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADRewardClick", "");
                                                Log.d(LOG_TAG,"showReward：onAdClick MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADReward：onAdClick End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADReward：onAdClick Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onVideoStart() {
                                try{
                                    Log.d(LOG_TAG,"showADReward：onVideoStart Start");
                                    super.onVideoStart();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onVideoStart MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onVideoStart MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onVideoStart MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADRewardVideoStart", "");
                                                Log.d(LOG_TAG,"showReward：onVideoStart MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADReward：onVideoStart End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADReward：onVideoStart Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onVideoFinish(boolean finished) {
                                try{
                                    Log.d(LOG_TAG,"showADReward：onVideoFinish Start");
                                    Log.d(LOG_TAG,"showADReward：onVideoFinish——" + finished);
                                    super.onVideoFinish(finished);
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onVideoFinish MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onVideoFinish MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onVideoFinish MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                // This is the only reward event that carries a
                                                // value: finished is sent as the text "true" or
                                                // "false", while the other events send an empty
                                                // string or the failure msg.
                                                UnityPlayer.UnitySendMessage(object, "OnADRewardVideoFinish","" + finished);
                                                Log.d(LOG_TAG,"showReward：onVideoFinish MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADReward：onVideoFinish End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADReward：onVideoFinish Exception——" + e.getMessage());
                                }
                            }
                        });
                        Log.d(LOG_TAG,"showADReward：MainHandler End");
                    }
                });
                Log.d(LOG_TAG,"showADReward：End");
                // true means only that the show was queued. A failure inside the Runnable or the
                // SDK is not seen here.
                result = true;
            }
        }catch (Exception e){
            Log.d(LOG_TAG,"showADReward：Exception——" + e.getMessage());
        }
        return result;
    }
    /**
     * Interstitial counterpart of showADReward. It is gated on isInterstitialReady, queues
     * AdDelegate.showInterstitial, and forwards its events to object as OnADButton* messages.
     */
    public boolean showADButton(final String object){
        boolean result = false;
        try{
            Log.d(LOG_TAG,"showADButton：Start");
            Log.d(LOG_TAG,"showADButton：isInterstitialReady " + isInterstitialReady);
            // Same gate rule as for rewards: the flag is not cleared by showing, so repeated calls
            // keep passing until isInterstitialReady(String) clears it.
            if(isInterstitialReady){
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(LOG_TAG,"showADButton：MainHandler Start");
                        Log.d(LOG_TAG,"showADButton：MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                        // The callback passed here maps show, load, failure, close, click and
                        // video events onto the OnADButton* names also used by showADNative.
                        mAdDelegate.showInterstitial(new OnAdCallback(){
                            @Override
                            public void onAdShow() {
                                try{
                                    Log.d(LOG_TAG,"showADButton：onAdShow Start");
                                    super.onAdShow();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdShow MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdShow MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdShow MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADButtonShow", "");
                                                Log.d(LOG_TAG,"showReward：onAdShow MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADButton：onAdShow End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADButton：onAdShow Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(String msg) {
                                try{
                                    Log.d(LOG_TAG,"showADButton：onAdFailedToLoad Start");
                                    Log.d(LOG_TAG,"showADButton：onAdFailedToLoad——" + msg);
                                    super.onAdFailedToLoad(msg);
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                // The failure text from the SDK becomes the message
                                                // argument, just as in showADNative.
                                                UnityPlayer.UnitySendMessage(object, "OnADButtonFailedToLoad", msg);
                                                Log.d(LOG_TAG,"showReward：onAdFailedToLoad MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADButton：onAdFailedToLoad End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADButton：onAdFailedToLoad Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdLoaded() {
                                try{
                                    Log.d(LOG_TAG,"showADButton：onAdLoaded Start");
                                    super.onAdLoaded();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdLoaded MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdLoaded MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADButtonLoaded", "");
                                                Log.d(LOG_TAG,"showReward：onAdLoaded MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADButton：onAdLoaded End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADButton：onAdLoaded Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdClosed() {
                                try{
                                    Log.d(LOG_TAG,"showADButton：onAdClosed Start");
                                    super.onAdClosed();
                                    if (object != null || object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdClosed MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdClosed MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdClosed MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADButtonClosed", "");
                                                Log.d(LOG_TAG,"showReward：onAdClosed MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADButton：onAdClosed End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADButton：onAdClosed Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onAdClick() {
                                try{
                                    Log.d(LOG_TAG,"showADButton：onAdClick Start");
                                    super.onAdClick();
                                    if (object != null && object != "") {
                                        Log.d(LOG_TAG,"showReward：onAdClick MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onAdClick MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onAdClick MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADButtonClick", "");
                                                Log.d(LOG_TAG,"showReward：onAdClick MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADButton：onAdClick End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADButton：onAdClick Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onVideoStart() {
                                try{
                                    Log.d(LOG_TAG,"showADButton：onVideoStart Start");
                                    super.onVideoStart();
                                    if (object != null && object != "") {
                                        Log.d(LOG_TAG,"showReward：onVideoStart MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onVideoStart MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onVideoStart MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                UnityPlayer.UnitySendMessage(object, "OnADButtonVideoStart", "");
                                                Log.d(LOG_TAG,"showReward：onVideoStart MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADButton：onVideoStart End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADButton：onVideoStart Exception——" + e.getMessage());
                                }
                            }
                            @Override
                            public void onVideoFinish(boolean finished) {
                                try{
                                    Log.d(LOG_TAG,"showADButton：onVideoFinish Start");
                                    Log.d(LOG_TAG,"showADButton：onVideoFinish——" + finished);
                                    super.onVideoFinish(finished);
                                    if (object != null && object != "") {
                                        Log.d(LOG_TAG,"showReward：onVideoFinish MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                        MainHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.d(LOG_TAG,"showReward：onVideoFinish MainHandler Start");
                                                Log.d(LOG_TAG,"showReward：onVideoFinish MainLooper " + (Looper.myLooper() == Looper.getMainLooper()? "True" : "False"));
                                                // Sends finished as "true" or "false". The argument
                                                // is built from the callback parameter captured by
                                                // the inner Runnable.
                                                UnityPlayer.UnitySendMessage(object, "OnADButtonVideoFinish","" + finished);
                                                Log.d(LOG_TAG,"showReward：onVideoFinish MainHandler End");
                                            }
                                        });
                                    }
                                    Log.d(LOG_TAG,"showADButton：onVideoFinish End");
                                }catch (Exception e){
                                    Log.d(LOG_TAG,"showADButton：onVideoFinish Exception——" + e.getMessage());
                                }
                            }
                        });
                        Log.d(LOG_TAG,"showADButton：MainHandler End");
                    }
                });
                Log.d(LOG_TAG,"showADButton：End");
                // The return value reflects only the gate and the post, not whether an
                // interstitial actually appeared.
                result = true;
            }
        }catch (Exception e){
            Log.d(LOG_TAG,"showADButton：Exception——" + e.getMessage());
        }
        return result;
    }

    /**
     * Records one tracking event named position plus "_start" with the value "1"; for example
     * "level3" records level3_start = 1. Runs synchronously and returns false only if the tracker
     * call throws.
     */
    public boolean startGame(String position){
        boolean result = false;
        try{
            Log.d(LOG_TAG,"startGame：Start");
            Log.d(LOG_TAG,"startGame：" + position);
            // TraceHelpter.instance receives the cached Activity. If getActivity returns null,
            // that null is passed on, and any resulting exception is caught below.
            TraceHelpter.instance(getActivity()).doTrace(position + "_start", "1");
            Log.d(LOG_TAG,"startGame：End");
            result = true;
        }catch (Exception e){
            Log.d(LOG_TAG,"startGame：Exception——" + e.getMessage());
        }
        return result;
    }
    /**
     * Parses "position[,success[,seconds[,score]]]" and records mission completion plus end,
     * success, time and score events. Example: "level3,true,45,1200" records
     * onMissionComplete(level3), level3_end=1, level3_success=1, level3_second=45 and
     * level3_score=1200.
     */
    public boolean endGame(String data){
        boolean result = false;
        try{
            // result starts true and is set false only by the catch. An exception after some
            // events were recorded therefore returns false, but it does not undo the events
            // already sent.
            result = true;
            Log.d(LOG_TAG,"endGame：Start");
            Log.d(LOG_TAG,"endGame：" + data);
            // With "level3" alone, only completion and level3_end are recorded. With "level3,,45",
            // the empty success part becomes false and level3_second=45 is still recorded.
            String[] datas = data.split(",");
            final String position = datas[0];
            try{
                // Completion reporting has its own try, so a failure there never stops the _end
                // event that follows.
                TraceHelpter.instance(getActivity()).onMissionComplete(position);
            }catch (Exception ignored){}
            TraceHelpter.instance(getActivity()).doTrace(position + "_end", "1");
            if (datas.length>1){
                // parseBoolean never throws. Any text other than "true" in any letter case,
                // including an empty part, counts as false, and then no success event is recorded.
                Boolean success = Boolean.parseBoolean(datas[1]);
                if (datas.length>1){
                    if(success){
                        TraceHelpter.instance(getActivity()).doTrace(position + "_success", "1");
                    }
                }
                if (datas.length>2){
                    // A non-numeric seconds part, for example "level3,true,abc", throws
                    // NumberFormatException. That skips the score event and makes endGame return
                    // false.
                    Integer second =  Integer.parseInt(datas[2]);
                    // Zero or negative values are not recorded, so "level3,true,0,1200" records
                    // the score but no second event.
                    if (second != null && second > 0)
                    {
                        TraceHelpter.instance(getActivity()).doTrace(position + "_second", "" + second);
                    }
                }
                if (datas.length>3){
                    // The score follows the same rules as seconds: it must parse as an int, and it
                    // is recorded only when greater than zero.
                    Integer score = Integer.parseInt(datas[3]);
                    if (score != null && score > 0)
                    {
                        TraceHelpter.instance(getActivity()).doTrace(position + "_score", "" + score);
                    }
                }
            }
            Log.d(LOG_TAG,"endGame：End");
        }catch (Exception e){
            Log.d(LOG_TAG,"endGame：Exception——" + e.getMessage());
            result = false;
        }
        return result;
    }
    /**
     * Records one tracking event from "name,value"; for example "tap,5" records tap with the value
     * "5". The value must be an int, so "tap,5.5" or "tap" makes the method return false without
     * recording anything.
     */
    public boolean action(String data){
        boolean result = true;
        try{
            Log.d(LOG_TAG,"action：Start");
            String[] datas = data.split(",");
            String action = datas[0];
            // Parsing and then concatenating normalises the value, so "tap,+05" is recorded as
            // "5".
            Integer time = Integer.parseInt(datas[1]);
            Log.d(LOG_TAG,"action：" + action + "，" + time);
            // Unlike startGame and endGame, the event name is used as given, with no suffix added.
            TraceHelpter.instance(getActivity()).doTrace(action, "" + time);
            Log.d(LOG_TAG,"action：End");
        }catch (Exception e){
            Log.d(LOG_TAG,"report：Exception——" + e.getMessage());
            result = false;
        }
        return result;
    }
}
