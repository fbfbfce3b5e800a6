package com.galdavex.yiciyuan.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

/**
 * The splash ad: setLoadAd loads it into the container, which shows it once loaded, and LoadAd
 * gets the SDK's events.
 */
public class OpenAdsUtils {
    /**
     * These public flags are not read here; callers set and check them.
     */
    public boolean isclick;
    public boolean isShow;
    public boolean isOpenOther;
    public CJSplash splash = new CJSplash();
    private final Activity activity;
    private final FrameLayout container;
    private final String splashAdId;

    public OpenAdsUtils(Activity activity, FrameLayout container, String splashAdId) {
        this.activity = activity;
        this.container = container;
        this.splashAdId = splashAdId;
    }

    public void setLoadAd(LoadAd loadAd) {
        splash.loadAd(activity, container, splashAdId, loadAd);
    }

    public void destroy() {
        splash.destroy();
    }

    /**
     * Adds nothing, so implementers must supply every CJSplashListener callback.
     */
    public interface LoadAd extends CJSplashListener {
    }
}
