/*
 * Holds a server answer whose data object carries a single privacy policy string.
 */
package com.galdavex.yiciyuan.bean;

public class AgreementBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String privacyPolicy;

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }
    }
}
