// Stand-in for the ad SDK's init listener.
package cj.mobile.listener;

public interface CJInitListener {
    void initSuccess();

    void initFailed(String error);
}
