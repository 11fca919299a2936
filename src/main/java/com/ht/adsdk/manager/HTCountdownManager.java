/*
 * Shows a floating 3-second countdown before a complex ad. startCountdown stores the ad type and
 * sends message 33 only when AdManager reports that type as ready. showCountdownWindow shows the
 * window and starts the timer. When the timer ends, it sends message 32 if
 * AdConfigHolder.pauseBySchedule is set, otherwise message 27 carrying the stored ad type.
 * pauseAfterCountdown calls Ads.pause and sends message 27 after 500 ms.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;

import com.hjq.window.EasyWindow;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.R;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.manager.IHTCountdownManager;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.ya.Ads;

public class HTCountdownManager implements IHTCountdownManager {

  private Activity mActivity;
  private EasyWindow<?> mEasyWindow;
  private CountDownTimer mCountDownTimer;
  /**
   * Set by startCountdown and read by sendComplexAdShowMsg, which unboxes it. So startCountdown
   * must run before any show message is built.
   */
  private Integer mAdType;

  public HTCountdownManager(Activity activity) {
    this.mActivity = activity;
    this.mEasyWindow = EasyWindow.with(activity)
        .setContentView(R.layout.com_ht_adsdk_toast_countdown)
        .setGravity(Gravity.CENTER | Gravity.TOP)
        .setYOffset(100)
        .setWindowAlpha(0.8F)
        .setText(android.R.id.message, "即将进入广告");

    this.mCountDownTimer = new CountDownTimer(3000L, 1000L) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Rounds up to whole seconds: 2999 ms left shows 3, and 1990 ms shows 2.
        mEasyWindow
            .setText(millisUntilFinished / 1000 + 1 + "秒后进入广告");
      }

      @Override
      public void onFinish() {
        mEasyWindow.cancel();
        if (AdConfigHolder.pauseBySchedule) {
          HTHandler.getInstance().send(32, 0L);
        } else {
          sendComplexAdShowMsg(0);
        }
      }
    };
  }

  @Override
  public void startCountdown(Integer adType) {
    this.mAdType = adType;
    if (!AdManager.getInstance().isComplexAdReady(mAdType)) {
      return;
    }

    HTHandler.getInstance().send(33, 0L);
  }

  @Override
  public void showCountdownWindow() {
    try {
      mEasyWindow.show();
      mCountDownTimer.start();
    } catch (Exception e) {
      HTLog.d("showCountdownWindow fail.");
      // If the window cannot be shown, the countdown is skipped and the ad message is sent at
      // once.
      sendComplexAdShowMsg(0);
    }
  }

  @Override
  public void pauseAfterCountdown() {
    Ads.pause();
    sendComplexAdShowMsg(500);
  }

  @Override
  public void destroy() {
    this.mActivity = null;
    // Canceling the timer prevents onFinish from touching the window after it has been released.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
      mCountDownTimer = null;
    }

    if (mEasyWindow != null) {
      mEasyWindow.cancel();
      mEasyWindow = null;
    }
  }

  private void sendComplexAdShowMsg(long delay) {
    Message message = new Message();
    Bundle bundle = new Bundle();
    bundle.putInt("adType", mAdType);
    message.setData(bundle);
    // The ad type travels in the bundle under "adType" with message code 27.
    message.what = 27;
    HTHandler.getInstance().send(message, delay);
  }
}
