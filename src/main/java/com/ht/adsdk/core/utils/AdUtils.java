/*
 * Picks the ad type to show for a scene from the scene config in AdConfigHolder.gmUnitIdConfig.
 * The scene's JSON object maps numeric ad-type keys to ad values. The method walks those keys to
 * find the caller's current type, the largest key and, once the cooldown since
 * HTMonitor.adLastShowTime has passed, the next larger key. It writes progress into the caller's
 * sceneAdTypeToShowMap, which is reset to 0 after the largest type, so repeated calls cycle
 * through the types.
 */
package com.ht.adsdk.core.utils;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 根据场景取对应广告类型.
 */
public class AdUtils {

  public static Integer getComplexAdTypeByScene(String scene, Integer nCurrentType,
      Map<String, Integer> sceneAdTypeToShowMap) {
    try {
      if (AdConfigHolder.gmUnitIdConfig.getSceneConfig() == null
          || !AdConfigHolder.gmUnitIdConfig.getSceneConfig().has(scene)) {
        return 0;
      }

      JSONObject sceneConfigJson = AdConfigHolder.gmUnitIdConfig.getSceneConfig().optJSONObject(scene);
      if (sceneConfigJson == null) {
        return 0;
      }

      // Scene "0" never cools down. Elapsed time is truncated to whole seconds and must exceed the
      // limit: with a 30 s limit, 30999 ms gives 30 and does not count, but 31000 ms does.
      boolean adCooledDown =
          !scene.equals("0") && AdConfigHolder.gmUnitIdConfig.getSceneCoolDownSecond() > 0
              && HTMonitor.adLastShowTime > 0 && (System.currentTimeMillis() - HTMonitor.adLastShowTime) / 1000
              > AdConfigHolder.gmUnitIdConfig.getSceneCoolDownSecond();

      //config.json里面的广告配置key(广告位置)的集合
      Iterator<String> it = sceneConfigJson.keys();

      //广告key集合中的最大值
      int maxSceneKeyInt = 0;
      //比当前广告位置大的最小广告位置(next)
      int nextSceneKeyInt = 0;
      //取出当前场景的配置，有可能为空
      int currentSceneKeyInt = 0;

      //查询nextKey
      while (it.hasNext()) {
        String sKey = it.next();
        // A non-numeric key throws NumberFormatException, which the catch turns into a 0 result.
        int currentKeyInt = Integer.parseInt(sKey);

        if (currentKeyInt == nCurrentType) {
          currentSceneKeyInt = currentKeyInt;
        }
        //获取最大值
        if (currentKeyInt > maxSceneKeyInt) {
          maxSceneKeyInt = currentKeyInt;
        }
        //广告间隔大于N秒则展示next
        if (adCooledDown && nCurrentType < currentKeyInt &&
            (nextSceneKeyInt == 0 || nextSceneKeyInt > currentKeyInt)) {
          // Keeps the smallest key above nCurrentType: for keys {1,3,5} and current 2, the result
          // is 3.
          nextSceneKeyInt = currentKeyInt;
        }
      }

      /**当前类型不在场景配置中，且存在next
       * 则使用next
       */
      if (currentSceneKeyInt == 0 && nextSceneKeyInt > 0) {
        //next 小于最大值时，记录到 sceneAdTypeToShowMap
        if (nextSceneKeyInt < maxSceneKeyInt) {
          sceneAdTypeToShowMap.put(scene, nextSceneKeyInt);
        }
        currentSceneKeyInt = nextSceneKeyInt;
      }

      if (currentSceneKeyInt > 0) {
        //如果是最大值，则重头开始
        if (currentSceneKeyInt >= maxSceneKeyInt) {
          sceneAdTypeToShowMap.put(scene, 0);
        }
        //取出当前场景的广告id(config.json)
        return sceneConfigJson.optInt(String.valueOf(currentSceneKeyInt));
      }
    } catch (Exception e) {
      HTLog.e("getComplexAd fail.", e);
    }
    // Also reached when the current type is missing and no next key qualifies.
    return 0;
  }
}
