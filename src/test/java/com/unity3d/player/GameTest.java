/*
 * Base for the Robolectric tests. Each test gets a freshly set-up activity whose startup has
 * already run, and helpers to drain the main looper, press dialog buttons and read the messages
 * sent to the game.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts App and UnityPlayerActivity through the manifest, as Android does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Kept so that tests can drive later lifecycle steps such as pause, stop, destroy and
     * newIntent.
     */
    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity activity;

    /** Launches the game screen and runs its startup; the log then starts empty. */
    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Posted startup work, such as interstitial loads, must finish before tests assert on
        // flags like isAnyInterstitialLoaded.
        idle();
        ShadowLog.clear();
    }

    /** Runs the main looper, delayed tasks included. */
    static void idle() {
        // Also moves the clock past delayed posts, such as the placeholder ad's dismiss 3000 ms
        // after it is shown.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    /** Clicks a button of the latest alert dialog and runs what it posts. */
    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs whatever the button's handler posted, such as a reload, before the test
        // asserts.
        idle();
    }

    /** What the game received through UnitySendMessage. */
    static List<String> received() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
