/*
 * Shows a short toast through MyApp.context, which is set only after MyApp.onCreate has run.
 */
package com.galdavex.yiciyuan.utils;

import android.widget.Toast;

import com.galdavex.yiciyuan.ui.tools.MyApp;

public class ToastUtil {
    public static void showMessage(String message) {
        Toast.makeText(MyApp.context, message, Toast.LENGTH_SHORT).show();
    }
}
