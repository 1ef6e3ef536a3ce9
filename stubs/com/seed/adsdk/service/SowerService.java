/*
 * Stand-in for the keep-alive SDK's SowerService, which can't be had here. start() starts each service
 * of the app's manifest that extends it; once created, a service calls invokeTask() on the main looper
 * every gap seconds, the gap read each time the next call is scheduled.
 */
package com.seed.adsdk.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

public class SowerService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int invokeTaskGap = 60;
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            invokeTask();
            scheduleTask();
        }
    };

    public static void start(Application app, String appId) throws PackageManager.NameNotFoundException, ClassNotFoundException {
        Log.i("SowerService", "start " + appId);
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo service : services) {
            Class<?> type = Class.forName(service.name);
            if (SowerService.class.isAssignableFrom(type)) {
                app.startService(new Intent(app, type));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Scheduled once the subclass's onCreate has returned, so that the gap it sets is used.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scheduleTask();
            }
        });
    }

    private void scheduleTask() {
        handler.postDelayed(task, invokeTaskGap * 1000L);
    }

    protected void setInvokeTaskGap(int seconds) {
        invokeTaskGap = seconds;
    }

    protected void invokeTask() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
