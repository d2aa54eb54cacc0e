/*
 * Opens store pages for this app or for a developer, giving one shared launcher a store-app path
 * and a web path.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens store pages in the store app, or on the web when nothing handles market:// links. */
public class PlayStoreHelper {
    public static void openPlayStore(Activity activity) {
        String page = "details?id=" + activity.getPackageName();
        open(activity, page, page);
    }

    public static void openMoreApps(Activity activity, String devName) {
        // The store app gets a publisher search and the web gets the developer page; Uri.encode
        // turns a space into %20.
        open(activity, "search?q=pub:" + Uri.encode(devName), "developer?id=" + Uri.encode(devName));
    }

    private static void open(Activity activity, String market, String web) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + market)));
        } catch (ActivityNotFoundException e) {
            // If nothing handles https either, ActivityNotFoundException reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + web)));
        }
    }
}
