package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt: a plain view that logs each call
 * it gets. UnitySendMessage logs what the game would receive under the tag "Unity".
 */
public class UnityPlayer extends FrameLayout {
    /**
     * Unlike Unity, the events argument is ignored and never called back.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        setFocusable(true);
    }

    /**
     * This only logs, unlike Unity, which passes the text to the named GameObject's method.
     */
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + "(" + text + ")");
    }

    private static void log(String call) {
        Log.i("UnityPlayer", call);
    }

    public View getView() {
        return this;
    }

    public void newIntent(Intent intent) { log("newIntent " + intent); }

    public void quit() { log("quit"); }

    public void pause() { log("pause"); }

    public void resume() { log("resume"); }

    public void lowMemory() { log("lowMemory"); }

    public void configurationChanged(Configuration config) { log("configurationChanged " + config); }

    public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        log("injectEvent " + event);
        return true;
    }
}
