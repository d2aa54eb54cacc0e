/*
 * Reports the app's package, version and developer as JSON, through the context that
 * AppInitializer.setup stored.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

public class AppDataProvider {
    /**
     * DevNameReporter sets this. While it is null, JSONObject.put removes the key, so the JSON has
     * no developer.
     */
    static String developer;

    /** The app's data as JSON text: package, version name, version code and developer. */
    public static String getData() {
        Context context = AppInitializer.context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new JSONObject().put("packageName", info.packageName).put("versionName", info.versionName)
                    .put("versionCode", info.versionCode).put("developer", developer).toString();
        } catch (Exception e) {
            // A null context, when setup has not run yet, also lands here.
            throw new IllegalStateException(e);
        }
    }
}
