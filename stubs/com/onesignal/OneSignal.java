// Stand-in for the push SDK: its server is not reachable here. It keeps the app id, answers the
// notification request from the POST_NOTIFICATIONS permission state without a prompt, and keeps
// the push user's tags.
package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class OneSignal {
    static Context context;
    static String appId;
    private static final Notifications notifications = new Notifications();
    private static final User user = new User();

    public static void initWithContext(Context context, String appId) {
        OneSignal.context = context;
        OneSignal.appId = appId;
    }

    public static Notifications getNotifications() {
        return notifications;
    }

    public static User getUser() {
        return user;
    }

    public static class Notifications {
        public void requestPermission(boolean fallbackToSettings, Consumer<Continue.Result> continuation) {
            continuation.accept(new Continue.Result(context.checkSelfPermission(
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED));
        }
    }

    public static class User {
        public final Map<String, String> tags = new HashMap<>();

        public void addTag(String key, String value) {
            tags.put(key, value);
            Log.i("Push", "tag " + key + "=" + value + " for app " + appId);
        }
    }
}
