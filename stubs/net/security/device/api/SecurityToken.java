// Stand-in for the device-risk SDK's device token.
package net.security.device.api;

public class SecurityToken {
    public int code;
    public String token;
}
