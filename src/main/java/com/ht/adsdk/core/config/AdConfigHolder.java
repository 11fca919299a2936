/*
 * Loads and holds the process-wide ad configuration in static fields. setMetaString reads manifest
 * meta-data, checkSpiltChannel can then replace the channel, and init parses the bundled ad unit
 * asset into gmUnitIdConfig and records device and package identifiers. Later, remote config is
 * fetched either by POST or by GET of a per-channel JSON file and merged into that same
 * gmUnitIdConfig object. Flags from it are persisted through SPUtils, and then the caller's
 * callback runs. setMetaString must run first, because checkSpiltChannel and parseAdUnitIdConfig
 * dereference umengChannel, and the unit ID getters need init to have filled gmUnitIdConfig.
 */
package com.ht.adsdk.core.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.ht.adsdk.core.api.HTApiCallback;
import com.ht.adsdk.core.api.HTApiClient;
import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.model.ApiCallback;
import com.ht.adsdk.core.api.model.ApiRequest;
import com.ht.adsdk.core.api.model.ApiResponse;
import com.ht.adsdk.core.manager.callback.HTCallback;
import com.ht.adsdk.core.utils.ChannelUtils;
import com.ht.adsdk.core.utils.CollectionUtils;
import com.ht.adsdk.core.utils.ConfigUtils;
import com.ht.adsdk.core.utils.DeviceUtils;
import com.ht.adsdk.core.utils.EncryptUtils;
import com.ht.adsdk.core.utils.FileUtils;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.core.utils.JsonUtils;
import com.ht.adsdk.core.utils.SPUtils;
import com.kwai.monitor.payload.TurboHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so these fields act as one shared configuration for the whole process
 * rather than per-instance state.
 */
public class AdConfigHolder {

    private final static String TAG = "HT_AD_" + "AdConfigHolder";

    /**
     * Parsed from the HT_APP_ID meta string with its first character dropped, so it is never null
     * once setMetaString has returned.
     */
    public static Long htAppId;
    public static boolean debug;//是否开发版
    public static String atAppKey;
    public static String ttAppId;
    public static String umengChannel;
    public static String umengAppKey;//umeng_appkey
    public static String mainClassName;
    public static String oaid;
    public static String androidId;
    public static String imei;
    public static String mac;
    /**
     * verCode, verName and packageName are filled by init from the running package, not from
     * meta-data.
     */
    public static Integer verCode;
    public static String verName;
    public static String packageName;
    public static boolean ttAppLogging;
    public static Integer companyCode;
    public static boolean forceAgreePrivacy;
    /**
     * Optional in the manifest; when UNZIP_DATA_TYPE is absent it is 0, not null, because
     * getIntFromMeta falls back to 0.
     */
    public static Integer unzipDataType;
    /**
     * Restored by init from the KEY_ACTIVE preference, defaulting to false on a fresh install.
     */
    public static boolean actived;
    public static boolean addOverlayByWM;
    /**
     * Recomputed by processRemoteConfig on every successful remote response, so it stays false
     * until one arrives.
     */
    public static boolean checkNetwork = false;
    public static boolean pauseBySchedule = false;

    /**
     * Required keys throw a RuntimeException when missing: MAIN_ACTIVITY, UMENG_APPKEY,
     * UMENG_CHANNEL, HT_APP_ID, and a non-zero COMPANY_CODE. TT_APP_ID, AT_APPKEY and
     * UNZIP_DATA_TYPE may be absent. The boolean flags default to false.
     */
    public static void setMetaString(Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            mainClassName = getStringFromMeta(bundle, "MAIN_ACTIVITY", false);
            umengAppKey = getStringFromMeta(bundle, "UMENG_APPKEY", false);
            umengChannel = getStringFromMeta(bundle, "UMENG_CHANNEL", false);
            mainClassName = AdConfigHolder.getStringFromMeta(bundle, "MAIN_ACTIVITY", false);

            htAppId = getLongFromMeta(bundle, "HT_APP_ID", false);
            // TT_APP_ID is read as an int and may be absent, in which case ttAppId becomes the
            // string "0" rather than null.
            ttAppId = getIntFromMeta(bundle, "TT_APP_ID", true).toString();
            atAppKey = getStringFromMeta(bundle, "AT_APPKEY", true);

            //渠道为dev时为开发版
            debug = umengChannel.equals("dev");

            // The int value 0 here means either an explicit 0 or no entry; the two cases cannot be
            // told apart.
            unzipDataType = getIntFromMeta(bundle, "UNZIP_DATA_TYPE", true);

            forceAgreePrivacy = getBooleanFromMeta(bundle, "FORCE_AGREE_PRIVACY", false);

            companyCode = getIntFromMeta(bundle, "COMPANY_CODE", false);
            addOverlayByWM = getBooleanFromMeta(bundle, "ADD_OVERLAY_BY_WM", false);
            pauseBySchedule = getBooleanFromMeta(bundle, "PAUSE_BY_SCHEDULE", false);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry for our own package name is turned into an unchecked
            // exception, so startup fails fast instead of running with unset fields.
            throw new RuntimeException("getMetaString fail.", e);
        }
    }

    /**
     * 检测是否头条/快手分包，需要单独处理渠道号
     */
    public static void checkSpiltChannel(Context context) {
        // Only channels starting with "toutiao" or "kuaishou" consult a split-package SDK. An
        // empty or null result keeps the manifest channel. This must run before init so
        // parseAdUnitIdConfig sees the final channel.
        if (umengChannel.startsWith("toutiao")) {
            String spiltChannel = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(spiltChannel)) {
                umengChannel = spiltChannel;
                Log.d(TAG, "设置头条分包渠道号：" + spiltChannel);
            }
        } else if (umengChannel.startsWith("kuaishou")) {
            String spiltChannel = TurboHelper.getChannel(context);
            if (!TextUtils.isEmpty(spiltChannel)) {
                umengChannel = spiltChannel;
                Log.d(TAG, "设置快手分包渠道号：" + spiltChannel);
            }
        }
    }

    /**
     * Depends on setMetaString having set umengChannel; the asset chosen for gmUnitIdConfig is
     * decided by it.
     */
    public static void init(Context context) {
        // Built from the bundled asset only; remote values are merged into this same object later
        // by processRemoteConfig.
        gmUnitIdConfig = AdConfigHolder.parseAdUnitIdConfig(context);

        AdConfigHolder.actived = SPUtils.getBoolean(context, "KEY_ACTIVE", false);

        AdConfigHolder.androidId = DeviceUtils.getAndroidId(context);
        AdConfigHolder.mac = DeviceUtils.getMacAddress(context);
        AdConfigHolder.verCode = DeviceUtils.getPackageVersionCode(context);
        AdConfigHolder.verName = DeviceUtils.getPackageVersionName(context);
        AdConfigHolder.packageName = context.getPackageName();

        // The API client is initialised last, after the identifiers above are populated.
        HTApiClient.getInstance().init();
    }

    /**
     * With canNull true a missing key returns null, so optional callers must handle null
     * themselves.
     */
    private static String getStringFromMeta(Bundle bundle, String name, boolean canNull) {
        String value = bundle.getString(name);
        if (value == null && !canNull) {
            throw new RuntimeException("please set " + name);
        }
        return value;
    }

    /**
     * Bundle.getInt returns 0 both for a missing key and for a key of another type, so a required
     * value of 0 also throws. For example, COMPANY_CODE set to 0 fails with "please set
     * COMPANY_CODE".
     */
    private static Integer getIntFromMeta(Bundle bundle, String name, boolean canNull) {
        int value = bundle.getInt(name, 0);
        if (value == 0 && !canNull) {
            throw new RuntimeException("please set " + name);
        }
        return value;
    }

    // 值带有一个前缀字符，解析时跳过
    private static Long getLongFromMeta(Bundle bundle, String name, boolean canNull) {
        // Android stores purely numeric meta-data as a number, and Bundle.getString returns null
        // for that, so the value needs a non-digit first character. For example, "A123" yields
        // 123. An optional missing key yields 0L. A value without the prefix loses its first digit
        // ("5123" gives 123), and non-numeric text throws NumberFormatException.
        String value = bundle.getString(name);
        if (value == null) {
            if (!canNull) {
                throw new RuntimeException("please set " + name);
            } else {
                return 0L;
            }
        }
        return Long.parseLong(value.substring(1));
    }

    /**
     * The Boolean default is auto-unboxed; every caller in this class passes false.
     */
    private static boolean getBooleanFromMeta(Bundle bundle, String name, Boolean defalutValue) {
        return bundle.getBoolean(name, defalutValue);
    }

    //AD ADID配置
    public static AdUnitIdConfig gmUnitIdConfig;

    /**
     * Never returns null: on any failure the returned config keeps only what was set before the
     * exception.
     */
    private static AdUnitIdConfig parseAdUnitIdConfig(Context ctx) {
        AdUnitIdConfig config = new AdUnitIdConfig();
        try {
            String jsonStr;
            // The placeholder channel loads a plain-text asset. Every other channel loads an
            // encrypted asset, both named by ConfigUtils.getConfigName.
            if (AdConfigHolder.umengChannel.equals("CHANNEL_PLACEHOLDER")) {
                String configName = ConfigUtils.getConfigName(true);
                jsonStr = FileUtils.getStrFromAsset(configName, ctx);
            } else {
                String configName = ConfigUtils.getConfigName(false);
                byte[] encryptBytes = FileUtils.getBytesFromAsset(configName, ctx);
                // The decryption key is the MD5 of the running package name, so the encrypted
                // asset only decodes inside a package with the matching name.
                String key = EncryptUtils.md5(ctx.getPackageName());
                jsonStr = new String(EncryptUtils.decrypt(encryptBytes, key), StandardCharsets.UTF_8);
            }
            // Only the length is logged, keeping the decrypted content out of the log.
            HTLog.d(TAG, "parseConfig, length=" + jsonStr.length());

            JSONObject jobj = new JSONObject(jsonStr);
            config.setAppId(jobj.optString("appId", ""));
            config.setAppName(jobj.optString("appName", ""));
            config.setAppSecret(jobj.optString("appSecret", ""));

            // Missing keys fall back to fixed defaults, e.g. portrait orientation and a 640 x 100
            // banner with a 10 delay.
            config.setOrientation(jobj.optInt("orientation", Configuration.ORIENTATION_PORTRAIT));
            config.setRotatable(jobj.optBoolean("rotatable", false));

            config.setBannerUnitId(jobj.optString("bannerUnitId", ""));
            config.setSplashUnitId(jobj.optString("splashUnitId", ""));
            config.setInsertUnitId(jobj.optString("insertUnitId", ""));
            config.setInterFullUnitId(jobj.optString("interFullUnitId", ""));
            config.setRewardUnitId(jobj.optString("rewardUnitId", ""));
            config.setFeedUnitId(jobj.optString("feedUnitId", ""));
            config.setSelfRenderUnitId(jobj.optString("selfRenderUnitId", ""));
            config.setSelfRender2UnitId(jobj.optString("selfRender2UnitId", ""));

            config.setBanner2UnitId(jobj.optString("banner2UnitId", ""));
            config.setNativeBannerUnitId(jobj.optString("nativeBannerUnitId", ""));
            config.setNativeBanner2UnitId(jobj.optString("nativeBanner2UnitId", ""));

            config.setBannerWidth(jobj.optDouble("bannerWidth", 640));
            config.setBannerHeight(jobj.optDouble("bannerHeight", 100));
            config.setBannerDelay(jobj.optInt("bannerDelay", 10));
            config.setBannerPos(jobj.optString("bannerPos", ""));
            config.setBannerAlign(jobj.optString("bannerAlign", AdUnitIdConfig.Align.CENTER.name()));
            config.setBannerMargin(jobj.optInt("bannerMargin", 0));
            config.setBannerFullScreen(jobj.optBoolean("bannerFullScreen", true));
            config.setBanner2Pos(jobj.optString("banner2Pos", ""));
            config.setBanner2Align(jobj.optString("banner2Align", AdUnitIdConfig.Align.CENTER.name()));
            config.setBanner2Margin(jobj.optInt("banner2Margin", 0));
            // These fallbacks read the banner values set a few lines above, so that order must be
            // kept. For example, bannerWidth 720 with no banner2Width gives banner2Width 720.
            config.setBanner2Width(jobj.optDouble("banner2Width", config.getBannerWidth()));
            config.setBanner2Height(jobj.optDouble("banner2Height", config.getBannerHeight()));
            config.setBanner2FullScreen(jobj.optBoolean("banner2FullScreen", config.getBannerFullScreen()));
            config.setSelfRenderPos(jobj.optString("selfRenderPos", AdUnitIdConfig.Pos.TOP.name()));
            config.setSelfRenderAlign(jobj.optString("selfRenderAlign", AdUnitIdConfig.Align.LEFT.name()));
            config.setSelfRenderMarginX(jobj.optInt("selfRenderMarginX", 0));
            config.setSelfRenderMarginY(jobj.optInt("selfRenderMarginY", 0));
            config.setSelfRender2Pos(jobj.optString("selfRender2Pos", AdUnitIdConfig.Pos.TOP.name()));
            config.setSelfRender2Align(jobj.optString("selfRender2Align", AdUnitIdConfig.Align.LEFT.name()));
            config.setSelfRender2MarginX(jobj.optInt("selfRender2MarginX", 0));
            config.setSelfRender2MarginY(jobj.optInt("selfRender2MarginY", 0));
            config.setSelfRenderSize(jobj.optInt("selfRenderSize", 75));
            config.setSelfRenderAlpha(jobj.optDouble("selfRenderAlpha", 1d));
            config.setSelfRenderRefreshSecond(jobj.optInt("selfRenderRefreshSecond", 15));
            config.setSelfRender2RefreshSecond(jobj.optInt("selfRender2RefreshSecond", 60));
            config.setSkipRewardCount(jobj.optInt("skipRewardCount", 0));

            // optString returns an empty string when the key is absent, so sceneConfig stays unset
            // rather than being set from empty text.
            if (!TextUtils.isEmpty(jobj.optString("sceneConfig"))) {
                config.setSceneConfig(JsonUtils.toJSONObject(jobj.optString("sceneConfig")));
            }

            // The same base parser is reused on the remote response in processRemoteConfig.
            parseBaseConfig(config, jobj);
        } catch (Exception e) {
            // Covers a missing asset, a decryption failure and malformed JSON alike; the caller
            // still receives the partly filled config.
            HTLog.e(TAG, "htgm加载失败", e);
        }
        return config;
    }

    /**
     * Every key has a default, so a JSON object lacking a key resets that field. For example, if
     * the asset set timingInterPeriod to 120 and a remote response omits it, the value becomes 90.
     */
    public static void parseBaseConfig(AdUnitIdConfig config, JSONObject jobj) {
        config.setShowSelfRender(jobj.optBoolean("showSelfRender", true));

        config.setShowBanner2(jobj.optBoolean("showBanner2", true));

        config.setTimingInterPeriod(jobj.optInt("timingInterPeriod", 90));
        config.setRewardTimingInsert(jobj.optInt("rewardTimingInsert", 3));
        config.setRewardTimingInsertAdType(jobj.optInt("rewardTimingInsertAdType", 7));
        config.setRewardFirstInsert(jobj.optBoolean("rewardFirstInsert", false));
        config.setRewardFirstFullVideo(jobj.optBoolean("rewardFirstFullVideo", false));
        config.setFullVideoTimesInsert(jobj.optInt("fullVideoTimesInsert", 0));
        config.setFullVideoTimesInsertAdType(jobj.optInt("fullVideoTimesInsertAdType", 1));
        config.setInsertCoolDownSecond(jobj.optInt("insertCoolDownSecond", 0));
        config.setTimingAdModel(jobj.optInt("timingAdModel", 3));
        config.setTimingAdType(jobj.optInt("timingAdType", 2));
        config.setInsertAdType(jobj.optInt("insertAdType", 4));
        config.setFullVideoAdType(jobj.optInt("fullVideoAdType", 1));
        config.setEnterAdType(jobj.optInt("enterAdType", 0));
        config.setAfterRewardAdType(jobj.optInt("afterRewardAdType", 4));
        config.setSceneCoolDownSecond(jobj.optInt("sceneCoolDownSecond", 60));
    }

    /**
     * Sends an empty parameter map. The callback may be null. On success processRemoteConfig
     * invokes it; on failure it is invoked directly so the caller can continue without remote
     * values.
     */
    public static void updateRemoteConfigAsync(final Context ctx, final HTCallback callback) {
        // 配置接口入参
        Map<String, String> params = new HashMap<>();

        // 获取配置
        HTApiClient.getInstance().asyncPost("/track/getConfig", params, new HTApiCallback() {
            @Override
            public void onSuccess(String apiResonse) {
                processRemoteConfig(ctx, callback, apiResonse);
            }

            @Override
            public void onFail(String errMsg) {
                Log.d(TAG, "getRemoteConfig fail: " + errMsg);

                if (callback != null) {
                    callback.process();
                }
            }
        });
    }

    /**
     * Builds the path from channel and app ID, e.g. channel "dev" and htAppId 123 give
     * "/gmconfig/dev_123.json". The callback must be non-null here, since every path calls
     * process() on it directly.
     */
    public static void updateRemoteConfigAsyncByCdn(final Context ctx, final HTCallback callback) {
        String url = "/gmconfig/" + AdConfigHolder.umengChannel + "_" + AdConfigHolder.htAppId + ".json";
        ApiRequest request = new ApiRequest(HttpMethod.GET, url);
        HTApiClient.getInstance().sendAsyncRequest(request, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception exception) {
                HTLog.e("updateRemoteConfigAsyncByCdn fail", exception);
                callback.process();
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                try {
                    // Any status other than 200, including redirects, is treated as a failure and
                    // falls back to the current config.
                    if (response.getCode() != 200) {
                        HTLog.d("updateRemoteConfigAsyncByCdn fail, code=" + response.getCode());
                        callback.process();
                    } else {
                        if (response.getBody() != null) {
                            // The body bytes are decoded with the platform default charset.
                            processRemoteConfig(ctx, callback, new String(response.getBody()));
                        } else {
                            HTLog.d("updateRemoteConfigAsyncByCdn fail, body is null");
                            callback.process();
                        }
                    }
                } catch (Throwable e) {
                    // Any throwable from handling the response still ends by calling the callback,
                    // so the caller is not left waiting.
                    HTLog.e("unknown error", e);
                    callback.process();
                }
            }
        });
    }

    /**
     * Requires init to have run, since gmUnitIdConfig is updated in place. Steps: persist the
     * KEY_REVIEWING and KEY_SKIP_ANTI_ADDICT flags, optionally store an attribution channel,
     * recompute checkNetwork, then merge base, extra and scene config before calling back.
     */
    private static void processRemoteConfig(Context ctx, HTCallback callback, String apiResonse) {
        JSONObject jobj = JsonUtils.toJSONObject(apiResonse);

        // A missing flag is treated as false and is saved, overwriting any previously stored
        // value.
        boolean reviewing = jobj.optBoolean("KEY_REVIEWING", false);
        //保存审核标签
        SPUtils.putBoolean(ctx, "KEY_REVIEWING", reviewing);
        //防沉迷标签
        SPUtils.putBoolean(ctx, "KEY_SKIP_ANTI_ADDICT", jobj.optBoolean("KEY_SKIP_ANTI_ADDICT", false));
        //归因渠道
        if (ChannelUtils.ifResetChannelByRemote()) {
            // The attribution channel is only stored in preferences; umengChannel itself is left
            // unchanged. An empty value or one equal to the current channel is not written.
            String channle = jobj.optString("KEY_TRACK_CHANNEL");
            if (!TextUtils.isEmpty(channle) && !channle.equals(umengChannel)) {
                Log.d(TAG, "获取到归因渠道号: " + channle);
                SPUtils.putString(ctx, "KEY_TRACK_CHANNEL", channle);
            }
        }
        // 加载广告的达到的条件下打开广告网络检查
        AdConfigHolder.checkNetwork = (!reviewing && ChannelUtils.needAd());

        //基础配置
        parseBaseConfig(AdConfigHolder.gmUnitIdConfig, jobj);

        try {
            //配置转换
            String extraCfgStr = jobj.has("adExtraConfig") ? jobj.getString("adExtraConfig") : "";
            // adExtraConfig is a JSON string nested inside the response and is parsed a second
            // time. Unlike the base keys, its keys only override fields they name.
            if (!TextUtils.isEmpty(extraCfgStr)) {
                JSONObject extraCfg = JsonUtils.toJSONObject(extraCfgStr);
                parseExtraConfig(AdConfigHolder.gmUnitIdConfig, extraCfg);
            }

            // A non-empty adSceneConfig replaces the whole scene config object rather than merging
            // into it.
            String sceneConfigStr = jobj.optString("adSceneConfig");
            if (!TextUtils.isEmpty(sceneConfigStr)) {
                JSONObject sceneConfig = JsonUtils.toJSONObject(sceneConfigStr);
                AdConfigHolder.gmUnitIdConfig.setSceneConfig(sceneConfig);
            }
        } catch (JSONException e) {
            // Only a JSONException is caught here. The base config and stored flags have already
            // been applied, and the callback still runs below.
            Log.d(TAG, "getExtraConfig fail: " + apiResonse);
        }

        if (callback != null) {
            callback.process();
        }
    }

    /**
     * Only keys present in extraCfg change the config, with one exception: banner2 width, height
     * and full-screen are always reset to the banner values when absent. For example, an extra
     * config holding only bannerWidth 720 also sets banner2Width to 720.
     */
    public static void parseExtraConfig(AdUnitIdConfig config, JSONObject extraCfg) {
        if (extraCfg.has("feedUnitId")) {
            config.setFeedUnitId(extraCfg.optString("feedUnitId"));
        }
        if (extraCfg.has("selfRenderUnitId")) {
            config.setSelfRenderUnitId(extraCfg.optString("selfRenderUnitId"));
        }
        if (extraCfg.has("selfRender2UnitId")) {
            config.setSelfRender2UnitId(extraCfg.optString("selfRender2UnitId"));
        }
        if (extraCfg.has("banner2UnitId")) {
            config.setBanner2UnitId(extraCfg.optString("banner2UnitId"));
        }
        if (extraCfg.has("nativeBannerUnitId")) {
            config.setNativeBannerUnitId(extraCfg.optString("nativeBannerUnitId"));
        }
        if (extraCfg.has("nativeBanner2UnitId")) {
            config.setNativeBanner2UnitId(extraCfg.optString("nativeBanner2UnitId"));
        }
        if (extraCfg.has("bannerWidth")) {
            config.setBannerWidth(extraCfg.optDouble("bannerWidth"));
        }
        if (extraCfg.has("bannerHeight")) {
            config.setBannerHeight(extraCfg.optDouble("bannerHeight"));
        }
        if (extraCfg.has("bannerDelay")) {
            config.setBannerDelay(extraCfg.optInt("bannerDelay"));
        }
        if (extraCfg.has("bannerPos")) {
            config.setBannerPos(extraCfg.optString("bannerPos"));
        }
        if (extraCfg.has("bannerAlign")) {
            config.setBannerAlign(extraCfg.optString("bannerAlign"));
        }
        if (extraCfg.has("bannerMargin")) {
            config.setBannerMargin(extraCfg.optInt("bannerMargin"));
        }
        if (extraCfg.has("bannerFullScreen")) {
            config.setBannerFullScreen(extraCfg.optBoolean("bannerFullScreen"));
        }
        if (extraCfg.has("banner2Pos")) {
            config.setBanner2Pos(extraCfg.optString("banner2Pos"));
        }
        if (extraCfg.has("banner2Align")) {
            config.setBanner2Align(extraCfg.optString("banner2Align"));
        }
        if (extraCfg.has("banner2Margin")) {
            config.setBanner2Margin(extraCfg.optInt("banner2Margin"));
        }
        // The fallbacks use the banner values as they stand after this object's own overrides
        // above, so bannerWidth must be handled before banner2Width.
        if (extraCfg.has("banner2Width")) {
            config.setBanner2Width(extraCfg.optDouble("banner2Width"));
        } else {
            config.setBanner2Width(config.getBannerWidth());
        }
        if (extraCfg.has("banner2Height")) {
            config.setBanner2Height(extraCfg.optDouble("banner2Height"));
        } else {
            config.setBanner2Height(config.getBannerHeight());
        }
        if (extraCfg.has("banner2FullScreen")) {
            config.setBanner2FullScreen(extraCfg.optBoolean("banner2FullScreen"));
        } else {
            config.setBanner2FullScreen(config.getBannerFullScreen());
        }
        if (extraCfg.has("selfRenderPos")) {
            config.setSelfRenderPos(extraCfg.optString("selfRenderPos"));
        }
        if (extraCfg.has("selfRenderAlign")) {
            config.setSelfRenderAlign(extraCfg.optString("selfRenderAlign"));
        }
        if (extraCfg.has("selfRenderMarginX")) {
            config.setSelfRenderMarginX(extraCfg.optInt("selfRenderMarginX"));
        }
        if (extraCfg.has("selfRenderMarginY")) {
            config.setSelfRenderMarginY(extraCfg.optInt("selfRenderMarginY"));
        }
        if (extraCfg.has("selfRenderSize")) {
            config.setSelfRenderSize(extraCfg.optInt("selfRenderSize"));
        }
        if (extraCfg.has("selfRenderAlpha")) {
            config.setSelfRenderAlpha(extraCfg.optDouble("selfRenderAlpha"));
        }
        if (extraCfg.has("selfRenderRefreshSecond")) {
            config.setSelfRenderRefreshSecond(extraCfg.optInt("selfRenderRefreshSecond"));
        }
        if (extraCfg.has("skipRewardCount")) {
            config.setSkipRewardCount(extraCfg.optInt("skipRewardCount"));
        }
        if (extraCfg.has("selfRender2Pos")) {
            config.setSelfRender2Pos(extraCfg.optString("selfRender2Pos"));
        }
        if (extraCfg.has("selfRender2Align")) {
            config.setSelfRender2Align(extraCfg.optString("selfRender2Align"));
        }
        if (extraCfg.has("selfRender2MarginX")) {
            config.setSelfRender2MarginX(extraCfg.optInt("selfRender2MarginX"));
        }
        if (extraCfg.has("selfRender2MarginY")) {
            config.setSelfRender2MarginY(extraCfg.optInt("selfRender2MarginY"));
        }
        if (extraCfg.has("selfRender2RefreshSecond")) {
            config.setSelfRender2RefreshSecond(extraCfg.optInt("selfRender2RefreshSecond"));
        }
    }


    //快速获取各类广告的Unit ID
    public static String[] getInterstitialAutoLoadUnitIds() {
        // Results are collected through CollectionUtils.addAndCheckEmpty, with the insert ID
        // placed before the interstitial-full ID. Like every getter below, it needs gmUnitIdConfig
        // set by init.
        List<String> lists = new ArrayList<>();
        CollectionUtils.addAndCheckEmpty(lists, gmUnitIdConfig.getInsertUnitId());
        CollectionUtils.addAndCheckEmpty(lists, gmUnitIdConfig.getInterFullUnitId());
        return lists.toArray(new String[0]);
    }

    /**
     * Returns the reward unit ID, filtered through the same helper.
     */
    public static String[] getRewardAutoLoadUnitIds() {
        List<String> lists = new ArrayList<>();
        CollectionUtils.addAndCheckEmpty(lists, gmUnitIdConfig.getRewardUnitId());
        return lists.toArray(new String[0]);
    }

    /**
     * Self-render IDs are returned in order: first, then second.
     */
    public static String[] getNativeAutoLoadUnitIds() {
        List<String> lists = new ArrayList<>();
        CollectionUtils.addAndCheckEmpty(lists, gmUnitIdConfig.getSelfRenderUnitId());
        CollectionUtils.addAndCheckEmpty(lists, gmUnitIdConfig.getSelfRender2UnitId());
        return lists.toArray(new String[0]);
    }

    /**
     * Returns the feed unit ID, used for native express loading.
     */
    public static String[] getNativeExpressLoadUnitIds() {
        List<String> lists = new ArrayList<>();
        CollectionUtils.addAndCheckEmpty(lists, gmUnitIdConfig.getFeedUnitId());
        return lists.toArray(new String[0]);
    }
}
