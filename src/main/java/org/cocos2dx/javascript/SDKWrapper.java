package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Keeps the context and the game view for the activity's lifetime. Each SDK is called from
 * AppActivity itself, so the lifecycle calls have nothing to hand on.
 */
public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();
    Context context;
    GLSurfaceView glSurfaceView;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        this.glSurfaceView = view;
        this.context = context;
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onStart() {}

    public void onStop() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onNewIntent(Intent intent) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onRestart() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onBackPressed() {}
}
