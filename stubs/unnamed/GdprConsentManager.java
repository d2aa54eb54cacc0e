package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent service, which is not rebuilt: asks once whether ads may be
 * personalised, naming the privacy policy, and keeps the answer in preferences.
 */
public class GdprConsentManager {
    private final Activity activity;
    private final String privacyUrl;
    private boolean debug;

    public GdprConsentManager(Activity activity, String publisherIds, String privacyUrl) {
        this.activity = activity;
        this.privacyUrl = privacyUrl;
    }

    /** In debug mode the question is asked every time. */
    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void requestConsent() {
        SharedPreferences prefs = activity.getSharedPreferences("gdpr", Activity.MODE_PRIVATE);
        if (prefs.contains("consent") && !debug) return;
        new AlertDialog.Builder(activity).setTitle("Consent").setCancelable(false)
                .setMessage("May ads be personalised for you? Privacy policy: " + privacyUrl)
                .setPositiveButton("Yes", (d, w) -> prefs.edit().putBoolean("consent", true).apply())
                .setNegativeButton("No", (d, w) -> prefs.edit().putBoolean("consent", false).apply())
                .show();
    }
}
