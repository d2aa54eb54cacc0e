/*
 * Starts the game's application: setup runs as soon as the base context is attached, and a
 * reporter gets the developer-name string when the app is created.
 */
package com.quanerex.FruitBlend;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import unnamed.AppInitializer;
import unnamed.DevNameReporter;

public class App extends MultiDexApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so MultiDexApplication has already installed the
        // secondary dex files when setup starts.
        AppInitializer.setup(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // The reporter is built and never stored, so all of its work is kicked off by its
        // constructor.
        new DevNameReporter(this, getString(R.string.godev_name));
    }

}
