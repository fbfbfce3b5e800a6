package com.galdavex.yiciyuan.utils;

import android.provider.Settings;

import com.galdavex.yiciyuan.ui.tools.MyApp;

import java.util.UUID;

public class EquipmentInfo {
    /**
     * Derived from the device's Android id, so it is the same on every launch.
     */
    public static String getUUID() {
        String androidId = Settings.Secure.getString(MyApp.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a missing id into "null", so every such device gets one shared
        // UUID. nameUUIDFromBytes gives the same UUID for the same bytes.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
    }
}
