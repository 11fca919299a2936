/*
 * Forwards a click on the banner's close label to the manager's close method, which destroys the
 * ad and detaches its view.
 */
package com.ht.adsdk.manager;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final HTNativeBannerManager manager;

    CloseClickListener(HTNativeBannerManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.close();
    }
}
