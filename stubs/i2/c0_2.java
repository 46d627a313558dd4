// Stand-in for the Facebook login manager. Sign-in is not rebuilt: the request is logged under the
// tag "FacebookLogin" and no token changes.
package i2;

import android.app.Activity;
import android.util.Log;

import java.util.Collection;

public class c0_2 {
    private static final c0_2 instance = new c0_2();

    public static c0_2 f() {
        return instance;
    }

    public void i(Activity activity, Collection<String> permissions) {
        Log.i("FacebookLogin", "sign-in asked with " + permissions);
    }
}
