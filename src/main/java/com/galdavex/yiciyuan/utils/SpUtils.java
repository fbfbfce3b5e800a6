/*
 * Keeps strings in the private shared preferences file named config.
 */
package com.galdavex.yiciyuan.utils;

import android.content.Context;

/**
 * Values kept across launches; an unset key reads as "".
 */
public class SpUtils {
    private static final String NAME = "config";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk later, yet a getString right after already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
