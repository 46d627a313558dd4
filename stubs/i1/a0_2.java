// Stand-in for the Facebook SDK's settings: the SDK is not in this repo. It keeps the app id.
package i1;

public class a0_2 {
    public static String applicationId;

    public static void V(String appId) {
        applicationId = appId;
    }
}
