/*
 * Builds its only view, a text view, in code without a layout resource; LaunchTest recognises this
 * screen by its class alone.
 */
package com.galdavex.yiciyuan.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The screen the launch flow ends on.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("首页");
        setContentView(text);
    }
}
