/*
 * Keeps the push registration ID in a private preferences file named after the Splash class, and
 * reads the device identifier from the telephony service through the context field.
 */
package com.lantetia.farmfrites;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Engine {
    public static final String PROPERTY_REG_ID = "registration_id";
    Context context;

    /**
     * WebView's PostTask writes the new token through this same file, so getRegistrationId reads
     * back what registration stored.
     */
    public SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(Splash.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    public String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // A missing key and a stored empty value both yield an empty string, so callers should
        // test for emptiness rather than null.
        if (registrationId.isEmpty()) {
            Log.i("GOGOvCardEngine", "Registration not found.");
            return "";
        }
        return registrationId;
    }

    public String GetDeviceID()
    {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        return  tm.getDeviceId();


    }


}
