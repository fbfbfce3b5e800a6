package com.galdavex.yiciyuan.bean;

/**
 * A server answer whose data is plain text.
 */
public class ResultBean {
    private String message;
    /**
     * Must be a JSON string; an object here makes Gson throw.
     */
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
