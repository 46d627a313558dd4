// Stand-in for the Facebook login manager. Sign-in is not rebuilt: the request is logged under the
// tag "FacebookLogin" and no token changes.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("FacebookLogin", "sign-in asked with " + permissions);
    }
}
