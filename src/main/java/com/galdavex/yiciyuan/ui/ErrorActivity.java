/*
 * Error screen that LoadingActivity opens on failure code 5005. Its button copies the support QQ
 * number from the shared MyApp.systemInfoBean to the clipboard. When it is set up, it also asks
 * toolsPresenter to load system info again, sending the device maker, model, package name, channel
 * and a trailing 0.
 */
package com.galdavex.yiciyuan.ui;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.galdavex.yiciyuan.BuildConfig;
import com.galdavex.yiciyuan.R;
import com.galdavex.yiciyuan.ui.tools.BaseActivity;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.ClipboardUtils;

public class ErrorActivity extends BaseActivity {

    private Button button;

    @Override
    public void initVar() {

    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initView() {

        button=findViewById(R.id.button);
    }

    @Override
    public void initAction() {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before system info has loaded, a tap does nothing.
                if(MyApp.systemInfoBean!=null){
                    ClipboardUtils.clip(ErrorActivity.this,MyApp.systemInfoBean.getData().getSystem().getQq(),"客服QQ");
                }
            }
        });

        toolsPresenter.loadingInitialSystemInfo(
                Build.MANUFACTURER,
                Build.MODEL,
                getPackageName(),
                BuildConfig.CHANNEL,
                0

        );
    }

    @Override
    public int setLayout() {
        return R.layout.activity_error;
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the screen comes back to the front.
        DialogDismiss();
    }
}
