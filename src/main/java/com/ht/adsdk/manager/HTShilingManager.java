/*
 * Adds one age-rating icon, 40 dp square, to the activity's window at the top left. The icon view
 * is kept, so later calls add nothing more.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ht.adsdk.R;
import com.ht.adsdk.core.utils.HTUIUtils;

/**
 * The age-rating (适龄提示) icon at the top left of the main activity.
 */
public class HTShilingManager {

    private final Activity mActivity;
    /**
     * Null until the first show. Nothing here clears it, so once set every later show returns at
     * the early check.
     */
    private ImageView mIconView;

    public HTShilingManager(Activity activity) {
        this.mActivity = activity;
    }

    public void showShilingIcon() {
        if (mIconView != null) {
            return;
        }
        mIconView = new ImageView(mActivity);
        mIconView.setImageResource(R.drawable.com_ht_adsdk_shiling_icon);
        // The same dp value converted for this activity's density serves as both width and height.
        // The icon goes straight on the decor view, above the content, with its gravity carried by
        // FrameLayout params.
        int size = HTUIUtils.dip2px(mActivity, 40);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mIconView,
                new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }
}
