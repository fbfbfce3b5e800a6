// Stand-in for the device-risk SDK: init finishes with 10000 for a non-empty app key, and the
// device token is made from that key.
package net.security.device.api;

import android.content.Context;

import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice instance = new SecurityDevice();
    private String appKey;

    public static SecurityDevice getInstance() {
        return instance;
    }

    public void initWithOptions(Context context, String appKey, Object options, SecurityInitListener listener) {
        this.appKey = appKey == null || appKey.isEmpty() ? null : appKey;
        listener.onInitFinish(this.appKey == null ? 10001 : 10000);
    }

    public SecurityToken getDeviceToken() {
        SecurityToken result = new SecurityToken();
        result.code = appKey == null ? 10001 : 10000;
        result.token = appKey == null ? null : UUID.nameUUIDFromBytes(appKey.getBytes()).toString();
        return result;
    }
}
