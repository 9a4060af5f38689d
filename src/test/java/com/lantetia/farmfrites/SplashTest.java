/*
 * Checks on Robolectric that Splash saves the phone's device id under "deviceid" in the default
 * shared preferences, starts WebView and finishes itself.
 */
package com.lantetia.farmfrites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void storesTheDeviceIdAndOpensWebView() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the id TelephonyManager reports; the test expects Engine.GetDeviceID to return it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("356938035643809", PreferenceManager.getDefaultSharedPreferences(app).getString("deviceid", null));
        assertEquals(WebView.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // finish() was called in onCreate, so the activity is already finishing.
        assertTrue(splash.isFinishing());
    }
}
