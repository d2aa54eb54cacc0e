/*
 * Checks the app start, the game screen's startup, its forwarding to the player, and its exit and
 * consent dialogs, each on the activity that GameTest launches before every test. The player stub
 * logs each forwarded call under "UnityPlayer", and the lifecycle test compares only the first
 * word of each entry.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quanerex.FruitBlend.App;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import unnamed.AppDataProvider;
import unnamed.StartupManager;

public class GameScreenTest extends GameTest {
    @Test
    public void appStartHandsDeveloperNameToAppData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The expected JSON requires that App has already run setup and set the developer name;
        // the version name and code come from the package info.
        assertEquals("{\"packageName\":\"com.quanerex.FruitBlend\",\"versionName\":\"1.0\",\"versionCode\":1,\"developer\":\"Quanerex\"}",
                AppDataProvider.getData());
    }

    @Test
    public void showsUnityViewAndLoadsInterstitialsOnStartup() {
        // The player's view must sit directly inside the unity_player_layout container.
        assertSame(activity.findViewById(R.id.unity_player_layout), activity.mUnityPlayer.getView().getParent());
        assertTrue(activity.iklanClass.isAnyInterstitialLoaded());
    }

    @Test
    public void startupListenerAddedLateIsCalledOnceAndNoneAfterDestroy() {
        // calls[0] counts the listener added after completion, and calls[1] counts the one added
        // before destroy.
        int[] calls = new int[2];
        StartupManager done = new StartupManager(activity);
        done.start();
        // Runs the posted completion, so done is already true when the late listener is added.
        idle();
        done.addListener(() -> calls[0]++);
        StartupManager destroyed = new StartupManager(activity);
        destroyed.start();
        destroyed.addListener(() -> calls[1]++);
        // destroy removes the pending completion before idle can run it, so calls[1] stays 0.
        destroyed.destroy();
        idle();
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }

    @Test
    public void forwardsLifecycleAndInputToPlayer() {
        controller.newIntent(new Intent("next"));
        controller.pause().resume();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // Three memory calls but only two lowMemory entries are expected, so one of these three
        // must not reach the player.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(false);
        // This constructor builds an ACTION_MULTIPLE key event; together with the key-up, touch
        // and hover events it makes the four injectEvent entries.
        activity.dispatchKeyEvent(new KeyEvent(0, "x", 0, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 0, 0, 0));
        // Stop and destroy together add only one entry, so the expected tail is pause then quit.
        controller.pause().stop().destroy();
        List<String> calls = ShadowLog.getLogsForTag("UnityPlayer").stream()
                .map(item -> item.msg.split(" ")[0]).collect(Collectors.toList());
        assertEquals(List.of("newIntent", "pause", "resume", "lowMemory", "lowMemory", "configurationChanged",
                "windowFocusChanged", "injectEvent", "injectEvent", "injectEvent", "injectEvent", "pause", "quit"), calls);
    }

    @Test
    public void quitKillsProcessAndUnloadMovesTaskBack() {
        activity.onUnityPlayerQuitted();
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backKeyAsksBeforeExit() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Game", shadowOf(dialog).getTitle());
        click(AlertDialog.BUTTON_NEGATIVE);
        // The negative button must close the dialog and leave the activity running.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        // This must show the dialog again, because the next click goes to the latest alert dialog.
        activity.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentIsAskedOnceNamingPrivacyPage() {
        // Relies on the consent dialog from launch still being the latest alert dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(activity.getString(R.string.privacyUrl)));
        // The answer is stored in the "gdpr" preferences, which the second launch in this same
        // test still sees.
        click(AlertDialog.BUTTON_POSITIVE);
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        // No new dialog means a stored answer skips the question; this holds only while debug mode
        // is off.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
