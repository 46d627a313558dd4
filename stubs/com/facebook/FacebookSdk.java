// Stand-in for the Facebook SDK's settings: the SDK is not in this repo. It keeps the app id.
package com.facebook;

public class FacebookSdk {
    public static String applicationId;

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }
}
