// Stand-in for the ad SDK's splash ad: loads and shows a solid placeholder with a word in the
// container, closed after a countdown; fails for an empty ad id or before a successful init.
package cj.mobile;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cj.mobile.listener.CJSplashListener;
import cj.mobile.wm.appsdkdex.WMDexAdHelper;

public class CJSplash {
    public static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadAd(Context context, ViewGroup container, String adId, CJSplashListener listener) {
        handler.post(() -> {
            if (adId == null || adId.isEmpty() || WMDexAdHelper.application == null) {
                listener.onError("400", "no ad for " + adId);
                return;
            }
            TextView view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(230, 81, 0));
            view.setOnClickListener(v -> listener.onClick());
            listener.onLoad();
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onShow();
            handler.postDelayed(() -> {
                container.removeView(view);
                listener.onClose();
            }, SHOW_MILLIS);
        });
    }

    public int getEcpm() {
        return 100;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
