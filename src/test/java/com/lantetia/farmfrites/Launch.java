package com.lantetia.farmfrites;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app on Robolectric as Android's launcher would (not a test; the README names the command):
 * the device gets the id given as -Ddevice.id, Splash starts, then the activity it opens, and the registration runs.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Without -Ddevice.id the property, and so the device id, is null.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(System.getProperty("device.id"));
        // Runs AsyncTasks on this thread, so registration runs within this method.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Robolectric does not start the next activity itself, so this builds it from the intent
        // Splash sent.
        Robolectric.buildActivity(WebView.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Delivers main-looper posts such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
