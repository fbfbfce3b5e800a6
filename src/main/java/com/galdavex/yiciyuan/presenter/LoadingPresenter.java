/*
 * Wraps ToolsPresenter.post with one method per endpoint. Form fields go in as alternating name
 * and value arguments, and the view's methods go in as the two outcomes. No answer is checked or
 * stored here; each goes straight to the view.
 */
package com.galdavex.yiciyuan.presenter;

import android.content.Context;

import com.galdavex.yiciyuan.bean.AgreementBean;
import com.galdavex.yiciyuan.bean.ComicListBean;
import com.galdavex.yiciyuan.bean.ResultBean;
import com.galdavex.yiciyuan.bean.ResultBean2;
import com.galdavex.yiciyuan.bean.SystemInfoBean;
import com.galdavex.yiciyuan.bean.UserInfoBean;

/**
 * The splash screen's requests; each answers through the matching LoadingView callback, or fail.
 */
public class LoadingPresenter extends ToolsPresenter {
    private final LoadingView view;

    public LoadingPresenter(Context context, LoadingView view) {
        super(context);
        this.view = view;
    }

    /**
     * Still sends the TOKEN header, empty before one is stored; on success getData holds the new
     * token, which LaunchTest expects saved under TOKEN.
     */
    public void getToken(String uuid, String manufacturer, String model, String channel) {
        post("token", ResultBean.class, view::userTokenSuccess, view::fail,
                "uuid", uuid, "manufacturer", manufacturer, "model", model, "channel", channel);
    }

    /**
     * Sends no fields, and since ComicListBean has no fields, success only signals code 200;
     * LaunchTest expects this call first whenever a token is stored.
     */
    public void getHomeSelectedList() {
        post("home", ComicListBean.class, view::homeSelectedList, view::fail);
    }

    /**
     * Same endpoint as ToolsPresenter.loadingInitialSystemInfo but without the type field, and the
     * bean goes to the view instead of MyApp.
     */
    public void loadingInitialSystemInfo(String manufacturer, String model, String packageName, String channel) {
        post("system", SystemInfoBean.class, view::loadingInitialSystemInfo, view::fail,
                "manufacturer", manufacturer, "model", model, "packageName", packageName, "channel", channel);
    }

    public void getFindUserInfo() {
        post("user", UserInfoBean.class, view::findUserInfo, view::fail);
    }

    public void getRisk(String code, String token, String manufacturer, String model, String oaid) {
        post("risk", ResultBean.class, view::getRisk, view::fail,
                "code", code, "token", token, "manufacturer", manufacturer, "model", model, "oaid", oaid);
    }

    /**
     * Reports an ad event; the server keeps the fifteen values in this order.
     */
    public void adInfo(String... info) {
        // Values must not contain commas, since all are joined into one info field, e.g. ("a",
        // "b") sends info=a,b; LaunchTest reads the user id at index 9.
        post("adInfo", ResultBean.class, view::adInfo, view::fail, "info", String.join(",", info));
    }

    public interface LoadingView {
        void userTokenSuccess(ResultBean resultBean);

        void adInfo(ResultBean resultBean);

        void homeSelectedList(ComicListBean bean);

        void loadingInitialSystemInfo(SystemInfoBean systemInfoBean);

        void findUserInfo(UserInfoBean userInfoBean);

        void getAgreement(AgreementBean agreementBean, int code);

        void fail(int code, String message);

        void getRisk(ResultBean resultBean);

        void getAdGrouping(ResultBean2 resultBean2, String code);
    }
}
