package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts AppActivity and the game's calls come from -Devents, as
 * code:data pairs split by ';' (see README). Each reply shows as I/Cocos2dxJS: cc.NativeCallJS(...).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String call : System.getProperty("events", "").split(";")) {
            if (!call.isEmpty()) {
                String[] parts = call.split(":", 2);
                AppActivity.onCallFromJavascript(parts[0], parts.length > 1 ? parts[1] : "");
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
