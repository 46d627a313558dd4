// Stand-in for the Facebook app-events logger: no events leave the device here. Activation and
// each event with its params are written to the Android log under the tag "AppEvents".
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppEventsLogger {
    private static final String TAG = "AppEvents";

    public static void activateApp(Application application) {
        Log.i(TAG, "activated for app id " + FacebookSdk.applicationId);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle params) {
        Log.i(TAG, "event " + eventName);
        for (String key : params.keySet()) {
            Log.i(TAG, eventName + ": " + key + "=" + params.getString(key));
        }
    }
}
