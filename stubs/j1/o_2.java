// Stand-in for the Facebook app-events logger: no events leave the device here. Activation and
// each event with its params are written to the Android log under the tag "AppEvents".
package j1;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class o_2 {
    private static final String TAG = "AppEvents";

    public static void a(Application application) {
        Log.i(TAG, "activated for app id " + i1.a0_2.applicationId);
    }

    public static o_2 d(Context context) {
        return new o_2();
    }

    public void c(String eventName, Bundle params) {
        Log.i(TAG, "event " + eventName);
        for (String key : params.keySet()) {
            Log.i(TAG, eventName + ": " + key + "=" + params.getString(key));
        }
    }
}
