/*
 * Registers a default-network callback on the application's ConnectivityManager once, at
 * construction. Only while AdConfigHolder.checkNetwork is true does it forward connection changes
 * to HTHandler, as messages sent with no delay. The dialog is built lazily on the first
 * showLostDialog call and then reused for every later loss. Its show and hide methods use the
 * activity, so they must run where that activity's UI can be touched.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.manager.handler.HTHandler;

/**
 * Watches connectivity. When the network check is on, a loss sends 25 and a return sends 24, which
 * show and hide a dialog that asks the player to reconnect.
 */
public class HTNetworkManager {

    private final Activity mActivity;
    private AlertDialog mLostDialog;

    public HTNetworkManager(Activity activity) {
        this.mActivity = activity;
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // checkNetwork is read on every event, so changing it later takes effect without
                // registering again.
                if (AdConfigHolder.checkNetwork) {
                    HTHandler.getInstance().send(24, 0);
                }
            }

            @Override
            public void onLost(Network network) {
                if (AdConfigHolder.checkNetwork) {
                    HTHandler.getInstance().send(25, 0);
                }
            }
        });
    }

    public void showLostDialog() {
        // The dialog is built once and reused, so repeated losses show the same instance instead
        // of stacking new ones.
        if (mLostDialog == null) {
            // Because the dialog cannot be cancelled, neither the back button nor a tap outside
            // closes it; only hideLostDialog does.
            mLostDialog = new AlertDialog.Builder(mActivity)
                    .setTitle("网络已断开")
                    .setMessage("请检查网络连接，恢复后即可继续游戏")
                    .setCancelable(false)
                    .create();
        }
        mLostDialog.show();
    }

    public void hideLostDialog() {
        // Before any loss has shown the dialog, it is still null and this does nothing.
        if (mLostDialog != null) {
            mLostDialog.dismiss();
        }
    }
}
