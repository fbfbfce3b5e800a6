/*
 * Subclasses add one method per endpoint on top of post. post turns name and value pairs into a
 * form, sends it, and parses the JSON answer once to pick a callback. The OkHttpClient and Gson
 * are static, so all presenters share one client and its connection pool. BaseActivity gives each
 * screen an instance for loadingInitialSystemInfo.
 */
package com.galdavex.yiciyuan.presenter;

import android.content.Context;
import android.util.Log;

import com.galdavex.yiciyuan.R;
import com.galdavex.yiciyuan.bean.SystemInfoBean;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms with the stored TOKEN to the app's server; code 200 answers success with the bean,
 * other codes and network errors (-1) answer fail, on OkHttp's thread.
 */
public class ToolsPresenter {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    protected final Context context;

    public ToolsPresenter(Context context) {
        this.context = context;
    }

    /**
     * params must come in name, value pairs, and an odd count throws
     * ArrayIndexOutOfBoundsException; e.g. ("uuid", "u1", "model", "m") becomes the form
     * uuid=u1&model=m.
     */
    protected <T> void post(String path, Class<T> type, Consumer<T> success, BiConsumer<Integer, String> fail, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // An unset TOKEN reads as "", so the header goes out empty rather than missing.
        Request request = new Request.Builder()
                .url(context.getString(R.string.server_url) + path)
                .header("token", SpUtils.getString(context, "TOKEN"))
                .post(form.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail.accept(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, whole, and must be a JSON object with an integer code.
                JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                int code = json.get("code").getAsInt();
                if (code == 200) {
                    // Gson maps the whole answer, so beans reach the payload through a data field
                    // and ignore keys they do not declare.
                    success.accept(gson.fromJson(json, type));
                } else {
                    fail.accept(code, json.get("message").getAsString());
                }
            }
        });
    }

    /**
     * Keeps the system info in MyApp.systemInfoBean.
     */
    public void loadingInitialSystemInfo(String manufacturer, String model, String packageName, String channel, int type) {
        // type is sent as text, e.g. 2 becomes "2"; failures are only logged.
        post("system", SystemInfoBean.class, bean -> MyApp.systemInfoBean = bean,
                (code, message) -> Log.e("ToolsPresenter", code + ":" + message),
                "manufacturer", manufacturer, "model", model, "packageName", packageName, "channel", channel, "type", type + "");
    }
}
