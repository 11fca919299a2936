/*
 * A singleton that runs integer-coded ad commands on the main thread. Callers on any thread post a
 * code, optionally with a Bundle and a delay, through send. handleMsg switches on the code and
 * forwards it to an AdManager sub-manager or back into Ads. Codes 6, 17, 27 and 28 read extras
 * from the message's Bundle, and codes with no case are ignored.
 */
package com.ht.adsdk.manager.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.ya.Ads;

import java.util.ArrayList;

public class HTHandler {

    /**
     * Created eagerly when the class loads, so the Handler below exists before any caller reaches
     * getInstance.
     */
    private static final HTHandler singleton = new HTHandler();
    /**
     * Bound to the main Looper, so handleMsg runs on the UI thread whichever thread calls send;
     * the method reference serves as the Handler.Callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMsg);

    private HTHandler() {

    }

    public static HTHandler getInstance(){
        return singleton;
    }

    /**
     * Posts a message that has only a code. Cases that read extras then see Bundle defaults: false
     * for booleans, 0 for ints and null for strings.
     */
    public void send(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Used for codes that need extras; Ads.triggerScene posts codes 27 and 28 this way.
     */
    public void send(Message msg, long delayMillis) {
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    @SuppressWarnings("all")
    private boolean handleMsg(Message msg) {
        switch (msg.what) {
            case 2:
                // Each banner manager loads only when its paired native banner manager reports
                // isInitial() false. The two pairs are checked independently, so neither, one or
                // both may load.
                if(!AdManager.getInstance().getNativeBannerManager().isInitial()) {
                    AdManager.getInstance().getBannerManager().loadBannerAd();
                }
                if(!AdManager.getInstance().getNativeBanner2Manager().isInitial()) {
                    AdManager.getInstance().getBanner2Manager().loadBannerAd();
                }
                break;
            case 3:
                AdManager.getInstance().getNativeBannerManager().show();
                break;
            case 4:
                AdManager.getInstance().getNativeBanner2Manager().show();
                break;
            case 6:
                // A missing "isBanner2" key reads as false and refreshes the first banner pair.
                boolean isBanner2 = msg.getData().getBoolean("isBanner2");
                if(!isBanner2) {
                    if(!AdManager.getInstance().getNativeBannerManager().isInitial()) {
                        AdManager.getInstance().getBannerManager().refreshBanner();
                    }
                } else {
                    if(!AdManager.getInstance().getNativeBanner2Manager().isInitial()) {
                        AdManager.getInstance().getBanner2Manager().refreshBanner();
                    }
                }
                break;
            case 16:
                // The second self-render manager is shown before the first.
                AdManager.getInstance().getSelfRender2Manager().showNativeAd();
                AdManager.getInstance().getSelfRenderManager().showNativeAd();
                break;
            case 17:
                // Without the "isSelfRender2" flag the first self-render manager is refreshed.
                boolean isSelfRender2 = msg.getData().getBoolean("isSelfRender2");
                if(isSelfRender2) {
                    AdManager.getInstance().getSelfRender2Manager().refreshNativeAd();
                } else {
                    AdManager.getInstance().getSelfRenderManager().refreshNativeAd();
                }
                break;
            case 19:
                AdManager.getInstance().showComplexAd(AdConfigHolder.gmUnitIdConfig.getEnterAdType());
                break;
            case 23:
                AdManager.getInstance().getApplogManager().startApplog();
                break;
            case 24:
                AdManager.getInstance().getNetworkManager().hideLostDialog();
                break;
            case 25:
                AdManager.getInstance().getNetworkManager().showLostDialog();
                break;
            case 26:
                AdManager.getInstance().getShilingManager().showShilingIcon();
                break;
            case 27:
                // The adType chosen in Ads.triggerScene comes back through Ads.showComplexAd,
                // which logs it and calls AdManager.
                Ads.showComplexAd(msg.getData().getInt("adType"));
                break;
            case 28: {
                String toastStr = msg.getData().getString("scene");
                // Only Ads.triggerScene posts this code, and only in debug mode. A missing "scene"
                // key shows "null" inside the brackets.
                Toast.makeText(AdManager.getInstance().getApplication(), "触发场景: [" + toastStr + "]", Toast.LENGTH_SHORT).show();
                break;
            }
            case 29:
                AdManager.getInstance().getInsertManager().showInterAd();
                break;
            case 30:
                AdManager.getInstance().getFullVideoManager().showInterAd();
                break;
            case 31:
                AdManager.getInstance().getRewardManager().showRewardAd(false);
                break;
            case 32:
                AdManager.getInstance().getCountdownManager().pauseAfterCountdown();
                break;
            case 33:
                AdManager.getInstance().getCountdownManager().showCountdownWindow();
                break;
            case 102:
                Ads.showInsert();
                break;
            case 103:
                Ads.showFullVideo();
                break;
            case 104:
                // An empty list reaches AdsListener.showRewardVideoFailure when the call is
                // throttled or skipped, and that method returns early on an empty list, so no
                // integration callback fires.
                Ads.showRewardVideo(new ArrayList<>());
                break;
        }
        // True is returned for every code, matched or not, so the Handler never passes the message
        // on to its own handleMessage.
        return true;
    }
}
