/*
 * Lays out the policy text above one button in a vertical LinearLayout built in code. The button
 * only calls dismiss, so nothing here records that the user agreed. Showing the dialog and
 * reacting to it are left to the caller.
 */
package com.galdavex.yiciyuan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the privacy policy; its one button closes it.
 */
public class AgreementDialog extends Dialog {
    public AgreementDialog(Context context, String privacyPolicy) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(privacyPolicy);
        Button button = new Button(context);
        button.setText("同意");
        button.setOnClickListener(view -> dismiss());
        layout.addView(text);
        layout.addView(button);
        setContentView(layout);
    }
}
