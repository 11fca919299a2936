/*
 * Starts the SDK once per process: onCreate runs the superclass setup, then hands this Application
 * to AdManager's init.
 */
package com.ht.adsdk.example;

import android.app.Application;

import com.ht.adsdk.boot.AdManager;

/**
 * The host game's Application: it starts the SDK.
 */
public class ExampleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().init(this);
    }
}
