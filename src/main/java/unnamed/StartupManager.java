/*
 * Completes a one-shot startup on the main looper and passes that completion to listeners, and
 * shows two dialogs that lead to the store. start only posts the completion. Until the completion
 * runs, addListener queues listeners; after it has run, addListener calls them at once. destroy
 * drops both a pending completion and the queue. The rate dialog remembers a Rate click in the
 * "rate" preferences.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Runs the game's startup on the main looper and shows its update and rate dialogs. */
public class StartupManager {
    public interface StartupListener {
        void onSukses();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<StartupListener> listeners = new ArrayList<>();
    /**
     * Becomes true only inside start's posted task, never in start itself, so a listener added
     * right after start is still queued.
     */
    private boolean done;

    public StartupManager(Activity activity) {
    }

    public void start() {
        handler.post(() -> {
            done = true;
            for (StartupListener listener : listeners) listener.onSukses();
            // Clearing means each queued listener fires once, even if start is called twice.
            listeners.clear();
        });
    }

    /** A listener added after startup completed is called at once. */
    public void addListener(StartupListener listener) {
        if (done) listener.onSukses();
        else listeners.add(listener);
    }

    public void destroy() {
        // Removes the posted completion, so done stays false; listeners added later are queued and
        // never called unless start runs again.
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    /** A dialog that cannot be cancelled; its button opens this app's store page. */
    public void showMessage(Activity activity, String text) {
        new AlertDialog.Builder(activity).setMessage(text).setCancelable(false)
                .setPositiveButton("Update", (d, w) -> PlayStoreHelper.openPlayStore(activity)).show();
    }

    /** The rate dialog, skipped once the user chose Rate. */
    public void showRateDialog(Activity activity) {
        // A missing key counts as not rated, so the dialog shows until Rate is clicked; Later
        // stores nothing.
        if (!rated(activity).getBoolean("rated", false)) showRateDialogGame(activity);
    }

    public void showRateDialogGame(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Rate Us").setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", (d, w) -> {
                    // The flag is written before the store opens, so it is kept even if opening
                    // the store throws.
                    rated(activity).edit().putBoolean("rated", true).apply();
                    PlayStoreHelper.openPlayStore(activity);
                })
                .setNegativeButton("Later", null).show();
    }

    private static SharedPreferences rated(Activity activity) {
        return activity.getSharedPreferences("rate", Activity.MODE_PRIVATE);
    }
}
