/*
 * Holds the ad settings as one mutable bean, with a setter for every field and getters for most.
 * Every field is a boxed type or a JSONObject, so each starts as null and stays null until its
 * setter runs; code that unboxes an Integer, Double or Boolean getter must handle that null.
 * AdManager.attach reads the native banner, native banner 2, feed, insert and full-video ids once,
 * when the main activity is created, and passes those strings to the managers it builds. A later
 * setter call changes what later reads see, but not the strings already passed. ExampleRunner
 * labels bannerUnitId as coming from the asset, and insertAdType and sceneConfig from the remote
 * config.
 */
package com.ht.adsdk.core.config;

import org.json.JSONObject;

/**
 * The ad settings that AdConfigHolder reads from the config asset and the remote config.
 */
public class AdUnitIdConfig {

    /**
     * Plain enums whose constant names are their only data; valueOf throws
     * IllegalArgumentException on text that matches no constant exactly, case included.
     */
    public enum Align {
        LEFT, CENTER, RIGHT
    }

    public enum Pos {
        TOP, BOTTOM
    }

    private String appId;
    private String appName;
    private String appSecret;
    private Integer orientation;
    private Boolean rotatable;
    /**
     * One String unit id per ad slot, kept exactly as set; null means the setter never ran, and
     * attach passes the ids it reads into manager constructors even when they are null.
     */
    private String bannerUnitId;
    private String splashUnitId;
    private String insertUnitId;
    private String interFullUnitId;
    private String rewardUnitId;
    private String feedUnitId;
    private String selfRenderUnitId;
    private String selfRender2UnitId;
    private String banner2UnitId;
    private String nativeBannerUnitId;
    private String nativeBanner2UnitId;
    /**
     * Banner sizes are Doubles and margins are Integers, so unboxing any of them before a config
     * has set it throws NullPointerException.
     */
    private Double bannerWidth;
    private Double bannerHeight;
    private Integer bannerDelay;
    /**
     * Positions and alignments are free Strings rather than Align or Pos values, so any text set
     * here is kept as it is.
     */
    private String bannerPos;
    private String bannerAlign;
    private Integer bannerMargin;
    private Boolean bannerFullScreen;
    private String banner2Pos;
    private String banner2Align;
    private Integer banner2Margin;
    private Double banner2Width;
    private Double banner2Height;
    private Boolean banner2FullScreen;
    /**
     * The self-render slots keep separate X and Y margins and separate refresh periods for the
     * first and second instance, each null until set.
     */
    private String selfRenderPos;
    private String selfRenderAlign;
    private Integer selfRenderMarginX;
    private Integer selfRenderMarginY;
    private String selfRender2Pos;
    private String selfRender2Align;
    private Integer selfRender2MarginX;
    private Integer selfRender2MarginY;
    private Integer selfRenderSize;
    private Double selfRenderAlpha;
    private Integer selfRenderRefreshSecond;
    private Integer selfRender2RefreshSecond;
    /**
     * Counts, periods and ad types are stored as given; this class puts no range or bit rule on
     * them.
     */
    private Integer skipRewardCount;
    private Boolean showSelfRender;
    private Boolean showBanner2;
    private Integer timingInterPeriod;
    private Integer rewardTimingInsert;
    private Integer rewardTimingInsertAdType;
    private Boolean rewardFirstInsert;
    private Boolean rewardFirstFullVideo;
    private Integer fullVideoTimesInsert;
    private Integer fullVideoTimesInsertAdType;
    private Integer insertCoolDownSecond;
    private Integer timingAdModel;
    private Integer timingAdType;
    private Integer insertAdType;
    private Integer fullVideoAdType;
    private Integer enterAdType;
    private Integer afterRewardAdType;
    private Integer sceneCoolDownSecond;
    /**
     * The setter keeps the caller's JSONObject itself and the getter returns that same object, so
     * changes made through either reference show up in the config.
     */
    private JSONObject sceneConfig;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public Integer getOrientation() {
        return orientation;
    }

    public void setOrientation(Integer orientation) {
        this.orientation = orientation;
    }

    public void setRotatable(Boolean rotatable) {
        this.rotatable = rotatable;
    }

    /**
     * Not used by attach, which builds both banner managers from the activity and a flag alone.
     */
    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public void setBannerUnitId(String bannerUnitId) {
        this.bannerUnitId = bannerUnitId;
    }

    public void setSplashUnitId(String splashUnitId) {
        this.splashUnitId = splashUnitId;
    }

    /**
     * attach reads this for the manager built with AdType.INTERSTITIAL.
     */
    public String getInsertUnitId() {
        return insertUnitId;
    }

    public void setInsertUnitId(String insertUnitId) {
        this.insertUnitId = insertUnitId;
    }

    /**
     * attach reads this for the manager built with AdType.FULL_VIDEO, an instance of the same
     * HTInterManager class as the insert manager.
     */
    public String getInterFullUnitId() {
        return interFullUnitId;
    }

    public void setInterFullUnitId(String interFullUnitId) {
        this.interFullUnitId = interFullUnitId;
    }

    /**
     * attach builds the reward manager from the activity alone, without this id.
     */
    public String getRewardUnitId() {
        return rewardUnitId;
    }

    public void setRewardUnitId(String rewardUnitId) {
        this.rewardUnitId = rewardUnitId;
    }

    /**
     * attach passes this id to the feed manager along with its logging callback.
     */
    public String getFeedUnitId() {
        return feedUnitId;
    }

    public void setFeedUnitId(String feedUnitId) {
        this.feedUnitId = feedUnitId;
    }

    /**
     * attach builds both self-render managers from the activity and a flag alone, without these
     * ids.
     */
    public String getSelfRenderUnitId() {
        return selfRenderUnitId;
    }

    public void setSelfRenderUnitId(String selfRenderUnitId) {
        this.selfRenderUnitId = selfRenderUnitId;
    }

    public String getSelfRender2UnitId() {
        return selfRender2UnitId;
    }

    public void setSelfRender2UnitId(String selfRender2UnitId) {
        this.selfRender2UnitId = selfRender2UnitId;
    }

    public String getBanner2UnitId() {
        return banner2UnitId;
    }

    public void setBanner2UnitId(String banner2UnitId) {
        this.banner2UnitId = banner2UnitId;
    }

    /**
     * attach passes this id to the native banner manager built with false; the native banner 2 id
     * goes to the one built with true.
     */
    public String getNativeBannerUnitId() {
        return nativeBannerUnitId;
    }

    public void setNativeBannerUnitId(String nativeBannerUnitId) {
        this.nativeBannerUnitId = nativeBannerUnitId;
    }

    public String getNativeBanner2UnitId() {
        return nativeBanner2UnitId;
    }

    public void setNativeBanner2UnitId(String nativeBanner2UnitId) {
        this.nativeBanner2UnitId = nativeBanner2UnitId;
    }

    public Double getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(Double bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public Double getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(Double bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    /**
     * ExampleRunner prints this value after the main activity starts; if no config has set it, it
     * prints null.
     */
    public Integer getBannerDelay() {
        return bannerDelay;
    }

    public void setBannerDelay(Integer bannerDelay) {
        this.bannerDelay = bannerDelay;
    }

    public String getBannerPos() {
        return bannerPos;
    }

    public void setBannerPos(String bannerPos) {
        this.bannerPos = bannerPos;
    }

    public String getBannerAlign() {
        return bannerAlign;
    }

    public void setBannerAlign(String bannerAlign) {
        this.bannerAlign = bannerAlign;
    }

    public Integer getBannerMargin() {
        return bannerMargin;
    }

    public void setBannerMargin(Integer bannerMargin) {
        this.bannerMargin = bannerMargin;
    }

    /**
     * A three-state Boolean whose null means never set: Boolean.TRUE.equals(value) tests it
     * without unboxing, whereas a plain if on a null value throws NullPointerException.
     */
    public Boolean getBannerFullScreen() {
        return bannerFullScreen;
    }

    public void setBannerFullScreen(Boolean bannerFullScreen) {
        this.bannerFullScreen = bannerFullScreen;
    }

    public String getBanner2Pos() {
        return banner2Pos;
    }

    public void setBanner2Pos(String banner2Pos) {
        this.banner2Pos = banner2Pos;
    }

    public String getBanner2Align() {
        return banner2Align;
    }

    public void setBanner2Align(String banner2Align) {
        this.banner2Align = banner2Align;
    }

    public Integer getBanner2Margin() {
        return banner2Margin;
    }

    public void setBanner2Margin(Integer banner2Margin) {
        this.banner2Margin = banner2Margin;
    }

    public Double getBanner2Width() {
        return banner2Width;
    }

    public void setBanner2Width(Double banner2Width) {
        this.banner2Width = banner2Width;
    }

    public Double getBanner2Height() {
        return banner2Height;
    }

    public void setBanner2Height(Double banner2Height) {
        this.banner2Height = banner2Height;
    }

    public Boolean getBanner2FullScreen() {
        return banner2FullScreen;
    }

    public void setBanner2FullScreen(Boolean banner2FullScreen) {
        this.banner2FullScreen = banner2FullScreen;
    }

    public String getSelfRenderPos() {
        return selfRenderPos;
    }

    public void setSelfRenderPos(String selfRenderPos) {
        this.selfRenderPos = selfRenderPos;
    }

    public String getSelfRenderAlign() {
        return selfRenderAlign;
    }

    public void setSelfRenderAlign(String selfRenderAlign) {
        this.selfRenderAlign = selfRenderAlign;
    }

    public Integer getSelfRenderMarginX() {
        return selfRenderMarginX;
    }

    public void setSelfRenderMarginX(Integer selfRenderMarginX) {
        this.selfRenderMarginX = selfRenderMarginX;
    }

    public Integer getSelfRenderMarginY() {
        return selfRenderMarginY;
    }

    public void setSelfRenderMarginY(Integer selfRenderMarginY) {
        this.selfRenderMarginY = selfRenderMarginY;
    }

    public String getSelfRender2Pos() {
        return selfRender2Pos;
    }

    public void setSelfRender2Pos(String selfRender2Pos) {
        this.selfRender2Pos = selfRender2Pos;
    }

    public String getSelfRender2Align() {
        return selfRender2Align;
    }

    public void setSelfRender2Align(String selfRender2Align) {
        this.selfRender2Align = selfRender2Align;
    }

    public Integer getSelfRender2MarginX() {
        return selfRender2MarginX;
    }

    public void setSelfRender2MarginX(Integer selfRender2MarginX) {
        this.selfRender2MarginX = selfRender2MarginX;
    }

    public Integer getSelfRender2MarginY() {
        return selfRender2MarginY;
    }

    public void setSelfRender2MarginY(Integer selfRender2MarginY) {
        this.selfRender2MarginY = selfRender2MarginY;
    }

    public Integer getSelfRenderSize() {
        return selfRenderSize;
    }

    public void setSelfRenderSize(Integer selfRenderSize) {
        this.selfRenderSize = selfRenderSize;
    }

    /**
     * Stored without any range check; whatever Double is set is returned unchanged.
     */
    public Double getSelfRenderAlpha() {
        return selfRenderAlpha;
    }

    public void setSelfRenderAlpha(Double selfRenderAlpha) {
        this.selfRenderAlpha = selfRenderAlpha;
    }

    public Integer getSelfRenderRefreshSecond() {
        return selfRenderRefreshSecond;
    }

    public void setSelfRenderRefreshSecond(Integer selfRenderRefreshSecond) {
        this.selfRenderRefreshSecond = selfRenderRefreshSecond;
    }

    public Integer getSelfRender2RefreshSecond() {
        return selfRender2RefreshSecond;
    }

    public void setSelfRender2RefreshSecond(Integer selfRender2RefreshSecond) {
        this.selfRender2RefreshSecond = selfRender2RefreshSecond;
    }

    public Integer getSkipRewardCount() {
        return skipRewardCount;
    }

    public void setSkipRewardCount(Integer skipRewardCount) {
        this.skipRewardCount = skipRewardCount;
    }

    /**
     * The same three-state rule as the full-screen flags applies here.
     */
    public Boolean getShowSelfRender() {
        return showSelfRender;
    }

    public void setShowSelfRender(Boolean showSelfRender) {
        this.showSelfRender = showSelfRender;
    }

    public Boolean getShowBanner2() {
        return showBanner2;
    }

    public void setShowBanner2(Boolean showBanner2) {
        this.showBanner2 = showBanner2;
    }

    public void setTimingInterPeriod(Integer timingInterPeriod) {
        this.timingInterPeriod = timingInterPeriod;
    }

    public void setRewardTimingInsert(Integer rewardTimingInsert) {
        this.rewardTimingInsert = rewardTimingInsert;
    }

    public void setRewardTimingInsertAdType(Integer rewardTimingInsertAdType) {
        this.rewardTimingInsertAdType = rewardTimingInsertAdType;
    }

    public Boolean getRewardFirstInsert() {
        return rewardFirstInsert;
    }

    public void setRewardFirstInsert(Boolean rewardFirstInsert) {
        this.rewardFirstInsert = rewardFirstInsert;
    }

    public Boolean getRewardFirstFullVideo() {
        return rewardFirstFullVideo;
    }

    public void setRewardFirstFullVideo(Boolean rewardFirstFullVideo) {
        this.rewardFirstFullVideo = rewardFirstFullVideo;
    }

    public Integer getFullVideoTimesInsert() {
        return fullVideoTimesInsert;
    }

    public void setFullVideoTimesInsert(Integer fullVideoTimesInsert) {
        this.fullVideoTimesInsert = fullVideoTimesInsert;
    }

    public Integer getFullVideoTimesInsertAdType() {
        return fullVideoTimesInsertAdType;
    }

    public void setFullVideoTimesInsertAdType(Integer fullVideoTimesInsertAdType) {
        this.fullVideoTimesInsertAdType = fullVideoTimesInsertAdType;
    }

    /**
     * Not bounded here, so zero or negative values pass through unchanged to whatever reads them.
     */
    public Integer getInsertCoolDownSecond() {
        return insertCoolDownSecond;
    }

    public void setInsertCoolDownSecond(Integer insertCoolDownSecond) {
        this.insertCoolDownSecond = insertCoolDownSecond;
    }

    public void setTimingAdModel(Integer timingAdModel) {
        this.timingAdModel = timingAdModel;
    }

    public void setTimingAdType(Integer timingAdType) {
        this.timingAdType = timingAdType;
    }

    /**
     * Boxed, so callers get null when no config has set it; ExampleRunner prints that as null.
     */
    public Integer getInsertAdType() {
        return insertAdType;
    }

    public void setInsertAdType(Integer insertAdType) {
        this.insertAdType = insertAdType;
    }

    public Integer getFullVideoAdType() {
        return fullVideoAdType;
    }

    public void setFullVideoAdType(Integer fullVideoAdType) {
        this.fullVideoAdType = fullVideoAdType;
    }

    public Integer getEnterAdType() {
        return enterAdType;
    }

    public void setEnterAdType(Integer enterAdType) {
        this.enterAdType = enterAdType;
    }

    public void setAfterRewardAdType(Integer afterRewardAdType) {
        this.afterRewardAdType = afterRewardAdType;
    }

    /**
     * Like the insert cool-down, stored without bounds and null until set.
     */
    public Integer getSceneCoolDownSecond() {
        return sceneCoolDownSecond;
    }

    public void setSceneCoolDownSecond(Integer sceneCoolDownSecond) {
        this.sceneCoolDownSecond = sceneCoolDownSecond;
    }

    public JSONObject getSceneConfig() {
        return sceneConfig;
    }

    /**
     * Passing null clears the scene table; a non-null object is kept as the same object, not
     * copied.
     */
    public void setSceneConfig(JSONObject sceneConfig) {
        this.sceneConfig = sceneConfig;
    }
}
