package com.galdavex.yiciyuan.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import cj.mobile.CJSplash;
import cj.mobile.listener.CJSplashListener;

/**
 * Loads the splash ad into the container, shows it once loaded, and passes the SDK's events on to
 * LoadAd.
 */
public class OpenAdsUtils implements CJSplashListener {
    public boolean isclick;
    public boolean isShow;
    public boolean isOpenOther;
    public CJSplash splash = new CJSplash();
    private final FrameLayout container;
    private LoadAd loadAd;

    public OpenAdsUtils(Activity activity, FrameLayout container, String splashAdId) {
        this.container = container;
        splash.loadAd(activity, splashAdId, this);
    }

    public void setLoadAd(LoadAd loadAd) {
        this.loadAd = loadAd;
    }

    public void destroy() {
        splash.destroy();
    }

    @Override
    public void onLoad() {
        loadAd.onLoad();
        splash.showAd(container);
    }

    @Override
    public void onShow() {
        loadAd.onShow();
    }

    @Override
    public void onClick() {
        loadAd.onClick();
    }

    @Override
    public void onClose() {
        loadAd.onClose();
    }

    @Override
    public void onError(String code, String message) {
        loadAd.onError(code, message);
    }

    public interface LoadAd {
        void onError(String num, String num2);

        void onClick();

        void onClose();

        void onShow();

        void onLoad();
    }
}
