/*
 * Checks the activity's utility calls (toast, update notice, app data, rate dialog, store and
 * privacy links, vibration) through Robolectric's records of toasts, dialogs, started intents and
 * vibrator time. Intents are read in the order they were started.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDataProvider;

public class UtilsTest extends GameTest {
    static final String STORE = "market://details?id=com.quanerex.FruitBlend";

    /** Installs an app of the given package that opens https links. */
    void installBrowser(String packageName) throws Exception {
        ComponentName browser = new ComponentName(packageName, "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity adds CATEGORY_DEFAULT, so the filter needs that category to
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    Intent started() {
        // Each call removes and returns the oldest started intent not yet read, so reads must
        // follow the order of the starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void toastShowsMessageButNotNull() {
        activity.showToast("Saved");
        activity.showToast(null);
        idle();
        // A null message must not show a toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateNoticeCannotBeCancelledAndOpensStore() {
        activity.checkAppAntiBadai();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The notice text must equal the activity's Antibadai field.
        assertEquals(activity.Antibadai, shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(STORE, started().getDataString());
    }

    @Test
    public void appDataIsSentToGame() {
        activity.requestDataApp();
        // The message must carry exactly AppDataProvider's JSON inside the parentheses.
        assertEquals(List.of("InitAds.receiveOnDataApp(" + AppDataProvider.getData() + ")"), received());
    }

    @Test
    public void rateDialogOpensStoreAndIsSkippedOnceRated() {
        activity.showRateUsDialog();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking Rate stores the rated flag and starts the store intent.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(STORE, started().getDataString());
        activity.showRateUsDialog();
        // Once rated, showRateUsDialog shows nothing, so the latest dialog is still the first one.
        assertEquals(rate, ShadowAlertDialog.getLatestAlertDialog());
        activity.showRateUsDialogGame();
        // showRateUsDialogGame ignores the flag and always builds a new dialog.
        assertNotSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storeCallsOpenStoreApp() {
        activity.openApplicationPlayStore();
        assertEquals(STORE, started().getDataString());
        activity.moreAppOnApplicationPlayStore();
        assertEquals("market://search?q=pub:Quanerex", started().getDataString());
    }

    @Test
    public void storeCallsFallBackToWebWithoutStoreApp() throws Exception {
        installBrowser("web");
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.openApplicationPlayStore();
        assertEquals("https://play.google.com/store/apps/details?id=com.quanerex.FruitBlend", started().getDataString());
        activity.moreAppOnApplicationPlayStore();
        assertEquals("https://play.google.com/store/apps/developer?id=Quanerex", started().getDataString());
    }

    @Test
    public void privacyPageOpensInChromeElseAnyBrowser() throws Exception {
        activity.openPrivacyURL();
        Intent intent = started();
        // With no com.android.chrome package installed, the intent names no package, so any
        // browser may take it.
        assertNull(intent.getPackage());
        installBrowser("com.android.chrome");
        // Once that package can handle https, the next intent must be aimed at it.
        activity.openPrivacyURL();
        // The first intent's data must be the privacyUrl string resource.
        assertEquals(List.of(activity.getString(R.string.privacyUrl), "com.android.chrome"),
                List.of(intent.getDataString(), started().getPackage()));
    }

    @Test
    public void vibratesForGivenTimeElse40Ms() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        activity.Vibrate("250");
        // A numeric string is used as the vibration time in milliseconds.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        activity.Vibrate("abc");
        // Text that does not parse falls back to 40 ms.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void zeroVibratesDefaultWithoutCrash() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        activity.Vibrate("0");
        // Zero also gives 40 ms, and the activity must not finish because of it.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        assertFalse(activity.isFinishing());
    }
}
