/*
 * Checks how the WebView activity loads the menu page and registers for push, on Robolectric. Each
 * test saves a fixed device id and sends AsyncTask work to a paused executor, so nothing runs in
 * the background until register() is called. start() builds and resumes the activity, which the
 * tests expect to queue a registration only when no "dtoken" is saved. The expected page address
 * is MENU, then the token (or nothing), then "&DID=" and the device id.
 */
package com.lantetia.farmfrites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Prefix of every expected page address, e.g. with a stored token: MENU +
     * "stored-token&DID=356938035643809".
     */
    static final String MENU = "http://www.menu-portal.example/app/menu.aspx?MP=2&DT=";

    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Holds each submitted task until runAll, so a test can look at the activity before
     * registration has run.
     */
    PausedExecutorService background = new PausedExecutorService();
    /**
     * Used only to read the registration id back; getRegistrationId takes the context, so it needs
     * no activity.
     */
    Engine engine = new Engine();

    @Before
    public void setUp() {
        // WebView is started directly here, so the device id that Splash would normally save must
        // be written first.
        prefs.edit().putString("deviceid", "356938035643809").commit();
        // Routes every AsyncTask's background step to the paused executor instead of running it at
        // once.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    WebView start() {
        return Robolectric.buildActivity(WebView.class).setup().get();
    }

    void register() {
        // Order matters: runAll runs the background step, and only idling the main looper then
        // delivers the result posted back to the UI thread.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunRegistersAndLoadsTheMenuWithTheNewToken() {
        WebView activity = start();
        android.webkit.WebView webView = activity.findViewById(R.id.webview);
        TextView loading = activity.findViewById(R.id.txtLoading);
        // No token was stored, so the queued registration runs here and should save a new
        // "dtoken".
        register();

        String token = prefs.getString("dtoken", "");
        assertFalse(token.isEmpty());
        assertEquals(MENU + token + "&DID=356938035643809", shadowOf(webView).getLastLoadedUrl());
        // No page-load callback has fired, so the loading label is expected to stay and the web
        // view to stay hidden.
        assertEquals("Loading...", loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void laterRunLoadsTheStoredTokenWithoutRegistering() {
        prefs.edit().putString("dtoken", "stored-token").commit();
        android.webkit.WebView webView = start().findViewById(R.id.webview);

        assertEquals(MENU + "stored-token&DID=356938035643809", shadowOf(webView).getLastLoadedUrl());
        // With a token already saved, no registration task should have been queued.
        assertFalse(background.hasQueuedTasks());
    }

    @Test
    public void finishedPageShowsTheWebViewAndLinksStayInIt() {
        WebView activity = start();
        android.webkit.WebView webView = activity.findViewById(R.id.webview);
        // Fires the client's page-started and page-finished callbacks, which the test expects to
        // swap the label for the web view.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        register();

        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtLoading).getVisibility());
        String link = "http://www.menu-portal.example/app/dish.aspx?ID=7";
        // Returning true keeps the link inside the app, and the test expects the same web view to
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void registrationIdIsEmptyUntilRegistered() {
        start();
        // Before the background step runs, the id reads as an empty string, not null.
        assertEquals("", engine.getRegistrationId(app));
        register();
        assertEquals(prefs.getString("dtoken", null), engine.getRegistrationId(app));
    }

    @Test
    public void failedRegistrationLoadsTheMenuWithoutATokenAndIsRetriedNextRun() {
        // With no active network, the GoogleCloudMessaging register used here throws
        // IOException("SERVICE_NOT_AVAILABLE").
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        android.webkit.WebView webView = start().findViewById(R.id.webview);
        register();

        // The failed registration still loads the page, with nothing after "DT=".
        assertEquals(MENU + "&DID=356938035643809", shadowOf(webView).getLastLoadedUrl());
        assertEquals("", engine.getRegistrationId(app));
        start();
        // No token was saved, so a second start queues registration again.
        assertTrue(background.hasQueuedTasks());
    }
}
