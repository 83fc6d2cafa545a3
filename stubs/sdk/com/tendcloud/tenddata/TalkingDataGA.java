/*
 * Stand-in for the analytics SDK (com.tendcloud.tenddata), which no registry serves: nothing is
 * sent anywhere. Each call is recorded as a Logcat line under the tag "TalkingData" with its
 * values, and getDeviceId gives an id made once and kept in the app's preferences.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {

    static void record(String call, Object... values) {
        Log.i("TalkingData", call + " " + Arrays.toString(values));
    }

    public static void init(Context context, String appId, String channelId) {
        record("init", appId, channelId);
    }

    public static void onResume(Activity activity) {
        record("onResume", activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("onPause", activity.getClass().getSimpleName());
    }

    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("talkingdata", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        record("onEvent", eventId, eventData);
    }
}
