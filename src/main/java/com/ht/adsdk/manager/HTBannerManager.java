/*
 * Shows a top or bottom banner through ATBannerView, for either the primary slot or the second
 * slot chosen by isBanner2. The constructor runs init. init checks the unit IDs, builds the view
 * in initAdLoader and asks HTHandler to send message 2 after a delay. On the first load callback,
 * addBannerView wraps the view in a container placed over the activity's decor view. Clicks and
 * closes hide the view and post message 6 after 90 s. refreshBanner makes the hidden view visible
 * again.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTBannerManager;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.core.utils.HTUIUtils;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.manager.utils.HTAdInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class HTBannerManager implements IHTBannerManager {

  private static final String TAG = "HT_AD_" + "HTBannerManager";
  private Activity activity;
  private final boolean isBanner2;
  /**
   * Set by the first onBannerLoaded, so the view is attached only once. Later loads update the
   * same view.
   */
  private boolean mLoaded;
  private FrameLayout bannerContainer;
  private ATBannerView mBannerView;
  /**
   * Every public method except destroy does nothing while this is false. It is also cleared when
   * attaching the view fails.
   */
  private boolean isInitial;

  public HTBannerManager(Activity activity, boolean isBanner2) {
    this.activity = activity;
    this.isBanner2 = isBanner2;
    this.init();
  }

  @Override
  public boolean init() {
    isInitial = true;

    // The second slot also needs the primary unit ID, plus its own ID and the show flag.
    if (TextUtils.isEmpty(AdConfigHolder.gmUnitIdConfig.getBannerUnitId())) {
      isInitial = false;
    } else if (isBanner2) {
      if (TextUtils.isEmpty(AdConfigHolder.gmUnitIdConfig.getBanner2UnitId()) || !AdConfigHolder.gmUnitIdConfig
          .getShowBanner2()) {
        isInitial = false;
      }
    }

    if (isInitial) {
      initAdLoader();

      int showDelaySeconds = AdConfigHolder.gmUnitIdConfig.getBannerDelay();
      // Sets a floor of 5 s: a configured delay of 3 sends message 2 after 5000 ms.
      if (showDelaySeconds < 5) {
        showDelaySeconds = 5;
      }
      HTHandler.getInstance()
          .send(2, showDelaySeconds * 1000L);
    }

    return isInitial;
  }

  @Override
  public boolean isInit() {
    return isInitial;
  }

  @Override
  public void loadBannerAd() {
    if (isInitial) {
      load();
    }
  }

  @Override
  public void refreshBanner() {
    if (!isInitial) {
      return;
    }
    // Reverses the View.GONE set by closeBanner. It relies on initAdLoader having created
    // mBannerView, which init does whenever isInitial is true.
    if (mBannerView.getVisibility() == View.GONE) {
      mBannerView.setVisibility(View.VISIBLE);
    }
  }

  private void load() {
    mBannerView.loadAd();
  }

  private void initAdLoader() {
    int bannerWidth, bannerHeight;

    Map<String, Object> localExtra = new HashMap<>();
    // An orientation other than portrait always uses half the configured width in dp. Portrait
    // uses the full screen width when full screen is set.
    if (!AdConfigHolder.gmUnitIdConfig.getOrientation()
        .equals(Configuration.ORIENTATION_PORTRAIT)) {
      bannerWidth = HTUIUtils.dip2px(activity,
          AdConfigHolder.gmUnitIdConfig.getBannerWidth() / 2F);
    } else {
      if (AdConfigHolder.gmUnitIdConfig.getBannerFullScreen()) {
        bannerWidth = activity.getResources()
            .getDisplayMetrics().widthPixels;
      } else {
        bannerWidth = HTUIUtils.dip2px(activity,
            AdConfigHolder.gmUnitIdConfig.getBannerWidth() / 2F);
      }
    }

    // Height follows the configured aspect ratio: for a 600 by 100 config, the ratio is 6, so a
    // 900 px width gives a 150 px height.
    float widthHeightRatio = (float) (AdConfigHolder.gmUnitIdConfig.getBannerWidth() / AdConfigHolder.gmUnitIdConfig.getBannerHeight());
    bannerHeight = (int) (bannerWidth / widthHeightRatio);
    // The same pixel size goes to the ad network as local extras and to the view's layout
    // parameters.
    localExtra.put("key_width", bannerWidth);
    localExtra.put("key_height", bannerHeight);

    mBannerView = new ATBannerView(activity);
    if (!isBanner2) {
      mBannerView.setPlacementId(AdConfigHolder.gmUnitIdConfig.getBannerUnitId());
    } else {
      mBannerView.setPlacementId(AdConfigHolder.gmUnitIdConfig.getBanner2UnitId());
    }
    mBannerView.setLocalExtra(localExtra);
    mBannerView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));
    mBannerView.setBannerAdListener(new ATBannerExListener() {
      @Override
      public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

      }

      @Override
      public void onDownloadConfirm(Context context, ATAdInfo atAdInfo,
          ATNetworkConfirmInfo aTNetworkConfirmInfo) {

      }

      @Override
      public void onBannerLoaded() {
        HTLog.d(TAG, "onBannerLoaded");
        // Automatic refreshes report through onBannerAutoRefreshed, so this branch only attaches
        // the view for the first load.
        if (!mLoaded) {
          addBannerView();
          mLoaded = true;
        }
      }

      @Override
      public void onBannerFailed(AdError adError) {
        HTLog.d(TAG, "onBannerLoaded, adError:" + adError.getFullErrorInfo());
      }

      @Override
      public void onBannerClicked(ATAdInfo atAdInfo) {
        HTStat.getInstance()
            .adClick(activity, AdEnums.AdType.BANNER,
                AdConfigHolder.gmUnitIdConfig.getBannerUnitId(),
                HTAdInfoUtils.toHTAdInfo(atAdInfo));
        // A click both records the click and hides the banner, starting the same 90 s message as a
        // close.
        closeBanner();
      }

      @Override
      public void onBannerShow(ATAdInfo atAdInfo) {
        HTLog.d(TAG, "onBannerShow, ecpm: " + atAdInfo.getEcpm() + ", revenue: "
            + atAdInfo.getPublisherRevenue());
        HTStat.getInstance()
            .adShow(activity, AdEnums.AdType.BANNER,
                AdConfigHolder.gmUnitIdConfig.getBannerUnitId(),
                HTAdInfoUtils.toHTAdInfo(atAdInfo));
      }

      @Override
      public void onBannerClose(ATAdInfo atAdInfo) {
        closeBanner();
      }

      @Override
      public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        HTLog.d(TAG, "bannerAutoRefreshed, atAdInfo:" + atAdInfo.getNetworkFirmId());
        // Each automatic refresh is recorded as a new show, the same as onBannerShow.
        HTStat.getInstance()
            .adShow(activity, AdEnums.AdType.BANNER,
                AdConfigHolder.gmUnitIdConfig.getBannerUnitId(),
                HTAdInfoUtils.toHTAdInfo(atAdInfo));
      }

      @Override
      public void onBannerAutoRefreshFail(AdError adError) {
        HTLog.d(TAG, "BannerRefreshError:" + adError.getFullErrorInfo());
      }
    });
  }

  private ViewGroup getDecorView(Activity activity) {
    return (ViewGroup) activity.getWindow().getDecorView();
  }

  private void addBannerView() {
    try {
      // The container is created once. If it already exists, nothing is re-added.
      if (bannerContainer == null) {
        bannerContainer = new FrameLayout(activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        String align = !isBanner2 ? AdConfigHolder.gmUnitIdConfig.getBannerAlign() : AdConfigHolder.gmUnitIdConfig.getBanner2Align();
        int gravity = 0;
        // The configured margin is in doubled dp units, halved before conversion: 40 becomes 20
        // dp.
        Integer margin = !isBanner2 ? AdConfigHolder.gmUnitIdConfig.getBannerMargin() : AdConfigHolder.gmUnitIdConfig.getBanner2Margin();

        if (align.equals(AdUnitIdConfig.Align.LEFT.name())) {
          gravity = Gravity.START;
          if (margin > 0) {
            params.leftMargin = HTUIUtils.dip2px(activity, margin.floatValue() / 2);
          }
        } else if (align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
          gravity = Gravity.END;
          if (margin > 0) {
            params.rightMargin = HTUIUtils.dip2px(activity, margin.floatValue() / 2);
          }
        } else {
          // Centered banners shift by the margin's sign: a positive value sets a left margin, and
          // zero or negative sets a right margin of its absolute value, so -20 gives 10 dp on the
          // right.
          gravity = Gravity.CENTER_HORIZONTAL;
          if (margin > 0) {
            params.leftMargin = HTUIUtils.dip2px(activity, margin.floatValue() / 2);
          } else {
            params.rightMargin = HTUIUtils
                .dip2px(activity, Math.abs(margin.floatValue()) / 2);
          }
        }

        String pos = !isBanner2 ? AdConfigHolder.gmUnitIdConfig.getBannerPos() : AdConfigHolder.gmUnitIdConfig.getBanner2Pos();

        // Any position other than TOP places the banner at the bottom.
        int g = pos.equals(AdUnitIdConfig.Pos.TOP.name()) ? Gravity.TOP : Gravity.BOTTOM;
        params.gravity = gravity | g;

        bannerContainer.addView(mBannerView);
        // The feed manager's getBottomViewIndex chooses where the container sits in the decor
        // view's child order.
        getDecorView(activity)
            .addView(bannerContainer,
                AdManager.getInstance().getFeedManager().getBottomViewIndex(), params);
      }
    } catch (Throwable e) {
      HTLog.e("addBannerView fail", e);
      // After a failure isInitial is false, so refreshBanner returns early. destroy still
      // releases the banner view.
      isInitial = false;
    }
  }

  @Override
  public void destroy() {
    // Returns when the view was never built, which happens when init found the unit IDs missing.
    if (mBannerView == null) {
      return;
    }
    bannerContainer = null;
    this.activity = null;
    if (mBannerView != null) {
      mBannerView.destroy();
    }
  }

  private void closeBanner() {
    mBannerView.setVisibility(View.GONE);

    // The message carries isBanner2 so the handler can tell which slot closed. It is sent 90 s
    // after the banner is hidden.
    Message message = new Message();
    message.what = 6;
    Bundle bundle = new Bundle();
    bundle.putBoolean("isBanner2", isBanner2);
    message.setData(bundle);
    HTHandler.getInstance()
        .send(message, 1000 * 90L);
  }
}
