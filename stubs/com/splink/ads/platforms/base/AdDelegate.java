/*
 * Stand-in for the ad SDK's AdDelegate, which can't be had here and shows no real ads: onCreate loads
 * each kind whose preload flag is set, and each show plays its callbacks through at once, or answers
 * onAdFailedToLoad when its kind is not loaded.
 */
package com.splink.ads.platforms.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdDelegate {
    public boolean preLoadNativeOnCreate;
    public boolean preLoadRewardOnCreate;
    public boolean preLoadInterstitialOnCreate;
    private boolean nativeLoaded;
    private boolean rewardLoaded;
    private boolean interstitialLoaded;

    public void onCreate(Activity activity) {
        nativeLoaded = preLoadNativeOnCreate;
        rewardLoaded = preLoadRewardOnCreate;
        interstitialLoaded = preLoadInterstitialOnCreate;
    }

    public void isInterstitialReady(OnAdCallback callback) {
        if (interstitialLoaded) {
            callback.onAdLoaded();
        } else {
            callback.onAdFailedToLoad("interstitial not loaded");
        }
    }

    public void isRewardReady(OnAdCallback callback) {
        if (rewardLoaded) {
            callback.onAdLoaded();
        } else {
            callback.onAdFailedToLoad("reward not loaded");
        }
    }

    public void showInterstitial(OnAdCallback callback) {
        if (!interstitialLoaded) {
            callback.onAdFailedToLoad("interstitial not loaded");
            return;
        }
        callback.onAdShow();
        callback.onAdClosed();
    }

    public void showReward(OnAdCallback callback) {
        if (!rewardLoaded) {
            callback.onAdFailedToLoad("reward not loaded");
            return;
        }
        callback.onAdShow();
        callback.onVideoStart();
        callback.onVideoFinish(true);
        callback.onAdClosed();
    }

    public void popNative(final OnAdCallback callback, long waitTime) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!nativeLoaded) {
                    callback.onAdFailedToLoad("native not loaded");
                    return;
                }
                callback.onAdLoaded();
                callback.onAdShow();
            }
        }, waitTime);
    }
}
