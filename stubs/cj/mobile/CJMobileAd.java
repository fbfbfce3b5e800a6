// Stand-in for the ad SDK's entry point (the real SDK cannot be had here): init succeeds for any
// non-empty app key, and the settings are only kept.
package cj.mobile;

import android.content.Context;

import cj.mobile.listener.CJInitListener;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;

public class CJMobileAd {
    public static boolean privacy;
    public static boolean canUseAppList = true;
    public static String appUserId;

    public static void init(Context context, String appKey, CJInitListener listener) {
        if (appKey == null || appKey.isEmpty()) {
            WMDexAdHelper.application = null;
            listener.initFailed("empty app key");
        } else {
            WMDexAdHelper.application = context.getApplicationContext();
            listener.initSuccess();
        }
    }

    public static void privacyCompliance(Context context, boolean agreed) {
        privacy = agreed;
    }

    public static void isCanUseAppList(boolean can) {
        canUseAppList = can;
    }

    public static void setAppUserId(String userId) {
        appUserId = userId;
    }
}
