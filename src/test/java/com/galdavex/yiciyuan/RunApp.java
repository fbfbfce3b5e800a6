/*
 * Gives LaunchTest startServer and network. Its run test plays the app from its launch intent: it
 * builds each started activity, advances the main looper 50 ms per step, and prints a line
 * whenever the visible text changes. It ends once a screen other than LoadingActivity is up, or
 * after 400 steps. Setting the system property blocked to true blocks this device first.
 */
package com.galdavex.yiciyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavex.yiciyuan.ui.LoadingActivity;
import com.galdavex.yiciyuan.utils.EquipmentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import server.AppServer;

/**
 * Starts the app as Android would against stubs/server, printing each screen and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static AppServer startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return new AppServer(Uri.parse(app.getString(R.string.server_url)).getPort());
    }

    /**
     * Replaces the active network's capabilities with one transport plus internet, e.g. Ethernet
     * alone means neither Wi-Fi nor cellular.
     */
    public static void network(int transport) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addTransportType(transport);
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = startServer();
        if (Boolean.getBoolean("blocked")) {
            server.blocked.add(EquipmentInfo.getUUID());
        }
        network(NetworkCapabilities.TRANSPORT_WIFI);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        String shown = "";
        for (int step = 0; step < 400 && (screen == null || screen.get() instanceof LoadingActivity); step++) {
            if (intent != null) {
                // The old screen is paused and stopped, as when another screen comes to the front,
                // and is destroyed only if it called finish.
                if (screen != null) {
                    screen.pause().stop();
                    if (screen.get().isFinishing()) {
                        screen.destroy();
                    }
                }
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            }
            // The looper time lets delayed posts such as the ad countdown fire; the real sleep
            // gives OkHttp threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            String now = screen.get().getClass().getSimpleName() + " shows " + texts(screen.get().findViewById(android.R.id.content));
            if (!now.equals(shown)) {
                System.out.println("screen: " + (shown = now));
            }
            // This consumes the intent, so each start is built once; null keeps the current
            // screen.
            intent = shadowOf(screen.get()).getNextStartedActivity();
        }
        server.stop();
    }

    /**
     * Collects the text of every TextView depth-first, each in brackets, e.g. a text A above a
     * button B gives [A][B], since Button is a TextView.
     */
    private static String texts(View view) {
        String all = view instanceof TextView ? "[" + ((TextView) view).getText() + "]" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
