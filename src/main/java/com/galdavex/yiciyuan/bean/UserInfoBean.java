/*
 * Gson target for the user answer; its data object carries the user's id string.
 */
package com.galdavex.yiciyuan.bean;

public class UserInfoBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;

        public String getId() {
            return id;
        }
    }
}
