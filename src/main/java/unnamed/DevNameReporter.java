/*
 * Each construction overwrites the shared developer name, so the last one built is what getData
 * reports.
 */
package unnamed;

import android.content.Context;

/** Hands the developer name to AppDataProvider. */
public class DevNameReporter {
    public DevNameReporter(Context context, String devName) {
        AppDataProvider.developer = devName;
    }
}
