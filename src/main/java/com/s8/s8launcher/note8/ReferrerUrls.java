package com.s8.s8launcher.note8;

import com.s8.s8launcher.note8.util.AnalyticsUtils;

/**
 * Play Store referrer parameters for some packages.
 * 
 *
 */
public final class ReferrerUrls {

  /**
   * get referrer
   * 
   * @param packageName
   * @return  referrer, or null if the package has none
   */
  public static String getReferrerUrl(String packageName) {
    // Only these two exact, case-sensitive package names get a value. Only the first also logs an
    // analytics event. Every other name, and null, returns null.
    if (packageName != null) {
      if (packageName.equals("com.uc.browser.en")) {
        try {
          AnalyticsUtils.logEvent("AppInstall_AD", "gotoPlayStore_UC", "label");
        } catch (Exception e) {
          
        }
        return "com.uc.browser.en&referrer=utm_source%3Dtestuser%2540example";
      } else if (packageName.equals("com.UCMobile.intl")) {
        return "com.UCMobile.intl&referrer=utm_source%3Dtestuser%2540example";
      }
    }
    return null;
  }
}
