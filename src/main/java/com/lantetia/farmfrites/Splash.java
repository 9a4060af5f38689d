/*
 * Launch activity that asks an Engine bound to this activity for the device id and saves it under
 * "deviceid" in the default shared preferences with a synchronous commit. It then opens WebView
 * and finishes itself, so Back does not return here.
 */
package com.lantetia.farmfrites;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Engine engine = new Engine();
        engine.context = this;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("deviceid", engine.GetDeviceID()).commit();
        startActivity(new Intent(this, WebView.class));
        finish();
    }
}
