/*
 * Returns the privacy-policy and user-protocol page addresses for AdConfigHolder.companyCode.
 * Codes 2 and 3 have their own pages, and any other code gets the default page.
 */
package com.ht.adsdk.core.utils;

import com.ht.adsdk.core.config.AdConfigHolder;

public class PrivacyUtils {
  public static String getPrivacyPolicy() {
    switch (AdConfigHolder.companyCode) {
      case 2:
        return "https://y.publisher.example/web/ztj/privacy-policy.html";
      case 3:
        return "https://y.publisher.example/web/hj/privacy-policy.html";
      default:
        return "https://y.publisher.example/web/ht/privacy-policy.html";
    }
  }

  public static String getUserProtocol() {
    // Uses the same code-to-page mapping as getPrivacyPolicy, so the two switches must change
    // together.
    switch (AdConfigHolder.companyCode) {
      case 2:
        return "https://y.publisher.example/web/ztj/user-protocol.html";
      case 3:
        return "https://y.publisher.example/web/hj/user-protocol.html";
      default:
        return "https://y.publisher.example/web/ht/user-protocol.html";
    }
  }
}
