/*
 * Mirrors the system answer, which Gson fills by field name. data holds the splash ad keys, two
 * motivate counts and a QQ string, and each is null or zero when the JSON lacks it. ToolsPresenter
 * keeps the bean in MyApp.systemInfoBean, while LoadingPresenter hands it to its view.
 */
package com.galdavex.yiciyuan.bean;

public class SystemInfoBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private NewAd newAd;
        private Ad ad;
        private SystemSetting system;

        public NewAd getNewAd() {
            return newAd;
        }

        public Ad getAd() {
            return ad;
        }

        public SystemSetting getSystem() {
            return system;
        }
    }

    /**
     * LaunchTest blanks appkey or splashAd to steer the launch away from the splash ad.
     */
    public static class NewAd {
        private String appkey;
        private String splashAd;

        public String getAppkey() {
            return appkey;
        }

        public String getSplashAd() {
            return splashAd;
        }
    }

    public static class Ad {
        private int motivateNum;
        private int motivateSum;

        public int getMotivateNum() {
            return motivateNum;
        }

        public int getMotivateSum() {
            return motivateSum;
        }
    }

    public static class SystemSetting {
        private String qq;

        public String getQq() {
            return qq;
        }
    }
}
