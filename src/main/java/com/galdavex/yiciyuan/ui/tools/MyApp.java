package com.galdavex.yiciyuan.ui.tools;

import android.app.Application;
import android.content.Context;

import com.galdavex.yiciyuan.bean.SystemInfoBean;
import com.galdavex.yiciyuan.bean.UserInfoBean;

/**
 * The application: values shared by the screens, and the context for code that has none.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate; ToastUtil and EquipmentInfo throw NullPointerException if called before
     * then.
     */
    public static Context context;
    public static SystemInfoBean systemInfoBean;
    public static UserInfoBean userInfoBean;
    public static int motivateNum;
    public static int motivateSum;
    public static boolean isNoRisk;
    /**
     * "" until set, never null.
     */
    public static String OAID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
