/*
 * Keeps app state in the private app_data preferences and in memory: a device id that is made once
 * and stored, and a forced-update flag that lasts only as long as this instance. getInstance
 * stores the application context rather than the context of the caller, and builds a new instance
 * only when that context differs.
 */
package com.lanlelor.orderserv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import java.util.UUID;

/**
 * The app's stored state: the device id and the forced-update flag.
 */
public class AppDataManager {
    private static final String DEVICE_ID = "device_id";
    private static AppDataManager instance;
    private static boolean networkAvailable;

    private final Context context;
    private final SharedPreferences preferences;
    private boolean forceUpdateNeeded;

    private AppDataManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public static synchronized AppDataManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application)
            instance = new AppDataManager(application);
        return instance;
    }

    public static void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    public String getDeviceId() {
        String deviceId = preferences.getString(DEVICE_ID, null);
        // The first call makes a random UUID and stores it, so later calls and later launches
        // return the same id; apply writes the value in the background.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public boolean isForceUpdateNeeded() {
        return forceUpdateNeeded;
    }

    public void setForceUpdateNeeded(boolean needed) {
        forceUpdateNeeded = needed;
    }

    public Vibrator getVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
