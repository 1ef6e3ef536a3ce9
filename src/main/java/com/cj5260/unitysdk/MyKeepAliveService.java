/*
 * Extends SowerService so that, once created, it sets a task gap of 5, and each invokeTask call
 * logs the current time under the class's simple name.
 */
package com.cj5260.unitysdk;

import android.util.Log;

import com.seed.adsdk.service.SowerService;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyKeepAliveService extends SowerService {
    @Override
    public void onCreate() {
        super.onCreate();
        setInvokeTaskGap(5);
    }

    protected void invokeTask() {
        Date now = new Date();
        // The pattern labels each date and time field in Chinese and ends with the weekday name
        // (E), in the default locale.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 E ");

        Log.i(getClass().getSimpleName(), "invokeTask " + myFmt.format(now));
    }
}
