/*
 * Starts LoadingActivity under Robolectric against a fresh AppServer for each test. Each test
 * checks which screen the launch ends on, which paths reached the server and in what order, and
 * what was stored. Requests are real HTTP calls answered on other threads, so waitFor sleeps and
 * drains the main looper. MyApp's beans are static and outlive a test, hence the reset in setUp.
 */
package com.galdavex.yiciyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.FrameLayout;

import com.galdavex.yiciyuan.ui.ErrorActivity;
import com.galdavex.yiciyuan.ui.LoadingActivity;
import com.galdavex.yiciyuan.ui.MainActivity;
import com.galdavex.yiciyuan.ui.tools.MyApp;
import com.galdavex.yiciyuan.utils.EquipmentInfo;
import com.galdavex.yiciyuan.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cj.mobile.CJSplash;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    private ActivityController<LoadingActivity> loading;

    @Before
    public void setUp() throws Exception {
        MyApp.systemInfoBean = null;
        MyApp.userInfoBean = null;
        // The server rereads its settings file, so splashAd edits last only for this test.
        server = RunApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs up to 500 rounds of 10 ms, about five seconds, then returns quietly even if done never
     * held, so the next assertion fails instead; each round runs posted callbacks.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Class<?> next() throws Exception {
        // Peeking leaves the intent queued, so two calls see the same activity; null when none
        // started.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    private FrameLayout start() {
        // Clears intents from an earlier launch in the same test, so only this launch's start is
        // seen.
        shadowOf(app).clearNextStartedActivities();
        loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        return loading.get().findViewById(R.id.fl_splash);
    }

    private Class<?> launch() throws Exception {
        start();
        // Waits only for the first started activity; request lists asserted afterwards hold what
        // was sent before that start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    private void splashAd(String key, String value) {
        server.system.getAsJsonObject("newAd").addProperty(key, value);
    }

    @Test
    public void firstLaunchRegistersThenGoesStraightToMainWithoutSplashAd() throws Exception {
        splashAd("splashAd", "");
        assertEquals(MainActivity.class, launch());
        // Without a stored token the flow registers first; the id is "1" because the server
        // numbers users as its user count plus one.
        assertEquals(List.of("token", "system", "user"), server.requests);
        assertFalse(SpUtils.getString(app, "TOKEN").isEmpty());
        assertEquals(10, MyApp.motivateSum);
        assertEquals("1", MyApp.userInfoBean.getData().getId());
    }

    @Test
    public void launchWithTokenAsksHomeListFirst() throws Exception {
        splashAd("splashAd", "");
        launch();
        // The first launch stored a token, so the second asks home first and never calls token.
        server.requests.clear();
        assertEquals(MainActivity.class, launch());
        assertEquals(List.of("home", "system", "user"), server.requests);
    }

    @Test
    public void rejectedTokenIsRegisteredAgain() throws Exception {
        splashAd("splashAd", "");
        SpUtils.putString(app, "TOKEN", "stale");
        assertEquals(MainActivity.class, launch());
        // The server knows no token "stale" and answers home with 5004, so the flow registers
        // again.
        assertEquals(List.of("home", "token", "system", "user"), server.requests);
        assertNotEquals("stale", SpUtils.getString(app, "TOKEN"));
    }

    @Test
    public void blockedDeviceOpensErrorActivity() throws Exception {
        // The server then answers the token request for the UUID EquipmentInfo derives with 5005.
        server.blocked.add(EquipmentInfo.getUUID());
        assertEquals(ErrorActivity.class, launch());
    }

    @Test
    public void errorButtonCopiesQqOnceSystemInfoHasLoaded() throws Exception {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        ErrorActivity error;
        // handle is synchronized on the server, so holding its monitor keeps the system request
        // unanswered while the button is first clicked.
        synchronized (server) {
            error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
            error.findViewById(R.id.button).performClick();
        }
        assertFalse(clipboard.hasPrimaryClip());
        waitFor(() -> MyApp.systemInfoBean != null);
        error.findViewById(R.id.button).performClick();
        ClipData clip = clipboard.getPrimaryClip();
        assertEquals("客服QQ", clip.getDescription().getLabel());
        assertEquals("800012345", clip.getItemAt(0).getText());
    }

    @Test
    public void toastWithoutWifiOrCellularWhileRequestsGoOn() throws Exception {
        splashAd("splashAd", "");
        // With Wi-Fi there is no toast; Ethernet alone, below, brings the toast while the flow
        // still reaches MainActivity.
        RunApp.network(NetworkCapabilities.TRANSPORT_WIFI);
        launch();
        assertEquals(0, ShadowToast.shownToastCount());
        RunApp.network(NetworkCapabilities.TRANSPORT_ETHERNET);
        assertEquals(MainActivity.class, launch());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashAdIsShownAndReportedThenItsCloseLeadsToMain() throws Exception {
        FrameLayout splash = start();
        waitFor(() -> !server.adReports.isEmpty());
        assertEquals(1, splash.getChildCount());
        // Index 9 of the comma-split report must equal the id from the user answer.
        assertEquals(MyApp.userInfoBean.getData().getId(), server.adReports.get(0).get(9));
        assertNull(next());
        // The ad closes after CJSplash.SHOW_MILLIS, and only that close starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CJSplash.SHOW_MILLIS));
        assertEquals(MainActivity.class, next());
    }

    @Test
    public void splashAdClickLeadsToMainOnReturn() throws Exception {
        FrameLayout splash = start();
        waitFor(() -> splash.getChildCount() > 0);
        splash.getChildAt(0).performClick();
        // While the activity is paused, the ad's close must start nothing; resuming then leads to
        // MainActivity.
        loading.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CJSplash.SHOW_MILLIS));
        assertNull(next());
        loading.resume();
        assertEquals(MainActivity.class, next());
    }

    @Test
    public void splashAdErrorLeadsToMain() throws Exception {
        // CJMobileAd.init fails on a blank key, so CJSplash.loadAd reports onError.
        splashAd("appkey", "");
        assertEquals(MainActivity.class, launch());
    }
}
