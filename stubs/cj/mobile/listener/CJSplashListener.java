// Stand-in for the ad SDK's splash ad listener.
package cj.mobile.listener;

public interface CJSplashListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String message);
}
