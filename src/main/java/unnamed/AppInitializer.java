/*
 * Holds the context that AppDataProvider.getData reads, so setup must run before any getData call.
 */
package unnamed;

import android.content.Context;

public class AppInitializer {
    static Context context;

    /** Keeps the given context itself: during attachBaseContext the application context is still null. */
    public static void setup(Context context) {
        AppInitializer.context = context;
    }
}
