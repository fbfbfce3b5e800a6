/*
 * The layout is set before the init hooks so that initView can find its views. toolsPresenter is
 * created before them so that every hook can use it. dialog is left for subclasses to assign.
 */
package com.galdavex.yiciyuan.ui.tools;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.galdavex.yiciyuan.presenter.ToolsPresenter;

/**
 * Base of the screens: sets the layout, then initVar, initAttr, initView and initAction in turn.
 */
public abstract class BaseActivity extends Activity {
    protected ToolsPresenter toolsPresenter;
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        toolsPresenter = new ToolsPresenter(this);
        initVar();
        initAttr();
        initView();
        initAction();
    }

    public abstract void initVar();

    public abstract void initAttr();

    public abstract void initView();

    public abstract void initAction();

    public abstract int setLayout();

    public abstract void reloadData();

    public void DialogDismiss() {
        // Does nothing when no dialog is set or the dialog is already closed, so a second call has
        // no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
