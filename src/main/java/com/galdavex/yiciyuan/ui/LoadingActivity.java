/*
 * Startup screen that logs the device in, loads shared settings and user data into MyApp, then
 * shows an optional splash ad before opening MainActivity. LoadingPresenter sends each request and
 * answers through the LoadingView callbacks, which chain the steps. A token, or a home list when a
 * token is already saved, leads to system info; system info leads to user info; and user info
 * decides on the ad. The ad callbacks share flags on OpenAdsUtils with onPause and onResume, so
 * MainActivity opens when the user comes back from an ad that opened another screen.
 */
package com.galdavex.yiciyuan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;

import com.galdavex.yiciyuan.BuildConfig;
import com.galdavex.yiciyuan.R;
import com.galdavex.yiciyuan.bean.AgreementBean;
import com.galdavex.yiciyuan.bean.ComicListBean;
import com.galdavex.yiciyuan.bean.ResultBean;
import com.galdavex.yiciyuan.bean.ResultBean2;
import com.galdavex.yiciyuan.bean.SystemInfoBean;
import com.galdavex.yiciyuan.bean.UserInfoBean;
import com.galdavex.yiciyuan.presenter.LoadingPresenter;
import com.galdavex.yiciyuan.ui.dialog.AgreementDialog;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.EquipmentInfo;
import com.galdavex.yiciyuan.utils.OpenAdsUtils;
import com.galdavex.yiciyuan.utils.SpUtils;
import com.galdavex.yiciyuan.utils.StringUtils;
import com.galdavex.yiciyuan.utils.ToastUtil;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecurityToken;

public class LoadingActivity extends Activity implements LoadingPresenter.LoadingView  {
    private LoadingPresenter presenter;
    /**
     * Built only when an ad is to be shown and null otherwise, so each lifecycle method checks it
     * before touching its flags.
     */
    private OpenAdsUtils openAdsUtils;
    private FrameLayout fl_splash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        presenter=new LoadingPresenter(LoadingActivity.this,this);


        fl_splash=findViewById(R.id.fl_splash);

        // Prints only whether a token is stored and masks its value.
        System.out.println("token:"+(SpUtils.getString(this,"TOKEN").equals("")?"":"***"));
        //登录
        if(SpUtils.getString(this,"TOKEN").equals("")){
            // With no saved token, the device registers with its UUID, maker, model and channel,
            // and userTokenSuccess continues the chain.
            presenter.getToken(
                    EquipmentInfo.getUUID(),
                    Build.MANUFACTURER ,
                    Build.MODEL ,
                    BuildConfig.CHANNEL );
        }else{
            // With a saved token, the home list is fetched instead; its content is not used, and
            // its arrival only moves on to loading system info.
            presenter.getHomeSelectedList();
        }
        // This check only shows a warning; the request above has been sent either way.
        if(!isNetwork()){
            ToastUtil.showMessage("网络未连接");
        }
    }

    /**
     * Finishing this screen keeps Back in MainActivity from returning to the splash.
     */
    private void jumpMainActivity(){
        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
        startActivity(intent);
        LoadingActivity.this.finish();
    }

    @Override
    public void userTokenSuccess(ResultBean resultBean) {
        // The saved token makes the next launch take the home-list path in onCreate.
        SpUtils.putString(LoadingActivity.this,"TOKEN",resultBean.getData());
        Log.e("ContentValues","返回数据:"+resultBean.getMessage());
        // Goes through the handler so getData runs on the handler's thread, which is the main
        // thread because the Activity builds this field.
        handler.sendEmptyMessage(1);
    }
    /**
     * Only message 1 is handled; the token and home-list callbacks both send it to start getData.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                getData();
            }
        }
    };
    @Override
    public void adInfo(ResultBean resultBean) {

    }

    @Override
    public void homeSelectedList(ComicListBean bean) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void loadingInitialSystemInfo(SystemInfoBean systemInfoBean) {
        // A null result ends the chain here, and nothing in this method opens MainActivity.
        if(systemInfoBean==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //百川初始化
                initAds(systemInfoBean.getData().getNewAd().getAppkey());
                // The ad SDK is initialised with the appkey first, then the result and its two
                // motivate counters go into MyApp for other screens.
                MyApp.systemInfoBean=systemInfoBean;
                MyApp.motivateNum=systemInfoBean.getData().getAd().getMotivateNum();
                MyApp.motivateSum=systemInfoBean.getData().getAd().getMotivateSum();
                // User info is requested only after system info is stored, because findUserInfo
                // reads MyApp.systemInfoBean for the splash ad id.
                presenter.getFindUserInfo();
            }
        });

    }

    @Override
    public void findUserInfo(UserInfoBean userInfoBean) {

        // A null data body stops here without opening MainActivity.
        if(userInfoBean.getData()==null){
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApp.userInfoBean=userInfoBean;

                //百川广告
                if(MyApp.systemInfoBean != null && !StringUtils.isEmpty(MyApp.systemInfoBean.getData().getNewAd().getSplashAd())){
                    // Set up only when system info carries a non-empty splash ad id; otherwise
                    // MainActivity follows at once.
                    openAdsUtils=new OpenAdsUtils(LoadingActivity.this,fl_splash,MyApp.systemInfoBean.getData().getNewAd().getSplashAd());
                    // An error jumps on at once, and a click sets isclick. On close, an unclicked
                    // ad jumps now, while a clicked one jumps now only if isOpenOther is unset.
                    // Otherwise onResume makes the jump when the user returns.
                    openAdsUtils.setLoadAd(new OpenAdsUtils.LoadAd() {
                        @Override
                        public void onError(String code, String message) {
                            jumpMainActivity();

                        }

                        @Override
                        public void onClick() {
                            openAdsUtils.isclick=true;
                        }

                        @Override
                        public void onClose() {
                            if(!openAdsUtils.isclick){
                                jumpMainActivity();
                            }else{
                                if(!openAdsUtils.isOpenOther){
                                    jumpMainActivity();
                                }
                            }
                        }


                        @Override
                        public void onShow() {
                            openAdsUtils.isShow=true;
                            // Reports the shown ad's eCPM, turned into text by concatenation, as
                            // the price with ad opportunity "2".
                            UploadAdinfo(openAdsUtils.splash.getEcpm()+"",MyApp.userInfoBean.getData().getId(),"2");
                        }

                        @Override
                        public void onLoad() {

                        }
                    });
                }else{
                    jumpMainActivity();
                }
            }
        });


    }

    @Override
    public void getAgreement(AgreementBean agreementBean, int code) {
        if(agreementBean.getData()==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgreementDialog agreementDialog=new AgreementDialog(LoadingActivity.this,agreementBean.getData().getPrivacyPolicy());
                // With setCancelable false, Back and outside taps do not dismiss the dialog, so
                // closing it is left to AgreementDialog.
                agreementDialog.setCancelable(false);
                agreementDialog.show();
            }
        });

    }

    @Override
    public void fail(int code, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes 5003 and 5004 request a new token, which restarts the chain through
                // userTokenSuccess. Code 5005 replaces this screen with ErrorActivity, and any
                // other code is ignored.
                switch (code){
                    case 5003:
                    case 5004:
                        presenter.getToken(
                                EquipmentInfo.getUUID(),
                                Build.MANUFACTURER ,
                                Build.MODEL ,
                                BuildConfig.CHANNEL );
                        break;
                    case 5005:
                        startActivity(new Intent(LoadingActivity.this, ErrorActivity.class));
                        finish();
                }
            }
        });
    }
    /**
     * Runs from the handler after login or the home list and sends maker, model, package name and
     * channel; the answer arrives in loadingInitialSystemInfo.
     */
    public void getData(){

        System.out.println("查找时间-加载系统数据："+System.currentTimeMillis());
        presenter.loadingInitialSystemInfo(
                Build.MANUFACTURER,
                Build.MODEL,
                getPackageName(),
                BuildConfig.CHANNEL


        );



    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set only after onShow, so leaving before the ad appears does not count as
        // opening another screen.
        if(openAdsUtils!=null) {
            if (openAdsUtils.isShow) {
                openAdsUtils.isOpenOther = true;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(openAdsUtils!=null) {
            // A click followed by a return here opens MainActivity, covering the case where
            // onClose skipped the jump because isOpenOther was set.
            if (openAdsUtils.isclick) {
                jumpMainActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(openAdsUtils!=null) {
            // Releases the ad's resources along with the screen.
            openAdsUtils.destroy();
        }
    }

    @Override
    public void getRisk(ResultBean resultBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Boolean.valueOf is true only for the text "true" in any case. Null or other text
                // goes straight to MainActivity.
                MyApp.isNoRisk=Boolean.valueOf(resultBean.getData()) ;
                Log.e("风险识别请求10",MyApp.isNoRisk+"");
                if(MyApp.isNoRisk){
                    // The same splash-ad set-up as in findUserInfo, run only when the risk result
                    // is true.
                    if(MyApp.systemInfoBean != null && !StringUtils.isEmpty(MyApp.systemInfoBean.getData().getNewAd().getSplashAd())){
                        openAdsUtils=new OpenAdsUtils(LoadingActivity.this,fl_splash,MyApp.systemInfoBean.getData().getNewAd().getSplashAd());
                        openAdsUtils.setLoadAd(new OpenAdsUtils.LoadAd() {
                            @Override
                            public void onError(String code, String message) {
                                jumpMainActivity();

                            }

                            @Override
                            public void onClick() {
                                openAdsUtils.isclick=true;
                            }

                            @Override
                            public void onClose() {
                                if(!openAdsUtils.isclick){
                                    jumpMainActivity();
                                }else{
                                    if(!openAdsUtils.isOpenOther){
                                        jumpMainActivity();
                                    }
                                }
                            }


                            @Override
                            public void onShow() {
                                openAdsUtils.isShow=true;
                                UploadAdinfo(openAdsUtils.splash.getEcpm()+"",MyApp.userInfoBean.getData().getId(),"2");
                            }

                            @Override
                            public void onLoad() {

                            }
                        });
                    }else{
                        jumpMainActivity();
                    }
                }else{
                    jumpMainActivity();
                }
            }
        });

    }

    @Override
    public void getAdGrouping(ResultBean2 resultBean2, String code) {
        if(resultBean2==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemInfoBean systemInfoBean=MyApp.systemInfoBean;
            }
        });
    }


    /**
     * 网络是否连接
     */
    private boolean isNetwork(){
        // Counts as connected only with Wi-Fi or cellular transport plus the internet capability;
        // other transports such as Ethernet return false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    if (hasInternetConnection(connectivityManager)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * 检查是否有网络
     */
    public  boolean hasInternetConnection(ConnectivityManager connectivityManager) {
        // Reads the active network's capabilities again; NET_CAPABILITY_INTERNET says the network
        // should reach the internet, not that it has been validated.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    //百川广告初始化
    private void initAds(String appKey){
        // On success, the SDK is given privacy compliance true, app-list use is turned off, and a
        // fixed user id string is set; a failed init is ignored.
        CJMobileAd.init(LoadingActivity.this,  appKey, new CJInitListener() {
            @Override
            public void initSuccess() {
                // 百川合规方法
                CJMobileAd.privacyCompliance(WMDexAdHelper.application, true);
                // 禁止百川收集应用列表
                CJMobileAd.isCanUseAppList(false);


                // 若开发者拥有自己的用户id，则可传给百川
                CJMobileAd.setAppUserId("传入app的用户唯一标识");
            }

            @Override
            public void initFailed(String error) {
            }
        });
    }

    //阿里风险识别
    private void initAliyunDevice() {
        Log.e("风险识别请求0:",getResources().getString(R.string.aliyun_appkey));
        SecurityDevice.getInstance().initWithOptions(LoadingActivity.this,getResources().getString(R.string.aliyun_appkey),null, new SecurityInitListener()
        {
            @Override
            public void onInitFinish(int code) {
                // 耗时操作不宜放在主线程执行, 建议由应用在自己的线程里调用SecurityDevice获取deviceToken
                Log.e("风险识别请求：",""+code);
                // The token is fetched only when init reports 10000; any other code skips the risk
                // check and opens MainActivity.
                if(code==10000){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The two-second wait and the token call run on a new thread, so
                                // the main thread is not blocked; the result goes to
                                // presenter.getRisk and comes back in getRisk.
                                Thread.sleep(2000);
                                SecurityToken result = SecurityDevice.getInstance().getDeviceToken();
                                Log.e("风险识别请求1：",""+result.code);
                                Log.e("风险识别请求2：",result.token==null?"null":"***");
                                Log.e("风险识别请求3：",MyApp.OAID);
                                presenter.getRisk(result.code+"",result.token, Build.MANUFACTURER ,Build.MODEL,MyApp.OAID);
                            } catch (InterruptedException e) {
                                // An interrupt opens MainActivity and then rethrows as a
                                // RuntimeException.
                                jumpMainActivity();
                                throw new RuntimeException(e);
                            }
                        }
                    }).start();
                }else{
                    jumpMainActivity();
                }
            }
        });
    }

    public void UploadAdinfo(String price,String userId,String advertOpportunity){
        // Only price, user id, ad opportunity and the BuildConfig channel carry data; every other
        // field is sent as the text "0".
        presenter.adInfo("0", "0", "0", "0",  "0",  "0", price, "0", "0", userId, advertOpportunity, "0", "0", "0", BuildConfig.CHANNEL);
    }


}
