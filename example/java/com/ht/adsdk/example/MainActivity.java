package com.ht.adsdk.example;

import android.app.Activity;

/**
 * The host game's main activity (meta-data MAIN_ACTIVITY): the SDK adds its ads to its window.
 */
public class MainActivity extends Activity {
}
