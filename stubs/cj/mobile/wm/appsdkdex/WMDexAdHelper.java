// Stand-in for the ad SDK's holder of the application, set by CJMobileAd.init.
package cj.mobile.wm.appsdkdex;

import android.content.Context;

public class WMDexAdHelper {
    public static Context application;
}
