/*
 * Stand-in for the ad SDK's callback base class, which can't be had here: each callback does nothing
 * until a caller overrides it.
 */
package com.splink.ads.platforms.base;

public class OnAdCallback {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(String msg) {
    }

    public void onAdShow() {
    }

    public void onAdClosed() {
    }

    public void onAdClick() {
    }

    public void onVideoStart() {
    }

    public void onVideoFinish(boolean finished) {
    }
}
