/*
 * Shows a remote menu page in an embedded browser, with the URL built from a push-registration
 * token and a device ID kept in the default SharedPreferences. onCreate reads both values. If no
 * token is saved (the "0" default), PostTask registers with GCM off the main thread, stores the
 * token under "dtoken" and in Engine's registration file, and then loads the URL. If a token is
 * already saved, the URL loads at once. A loading label stays visible until a page finishes, and
 * then the web view is shown.
 */
package com.lantetia.farmfrites;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class WebView extends AppCompatActivity {

    private Handler mHandler = new Handler();

    /**
     * Sender ID passed to gcm.register in PostTask.
     */
    String SENDER_ID="YOUR_GCM_SENDER_ID";

    SharedPreferences sharePrefs = null;

    private TextView txtLoading;
    private android.webkit.WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        String deviceID = getValueFromPref("deviceid","",getApplicationContext());
        Log.e("WebView","deviceID:"+deviceID);

        // The "0" default marks that no token is saved yet, and the branch below tests for exactly
        // that value.
        String deviceToken = getValueFromPref("dtoken","0",getApplicationContext());
        Log.e("WebView","deviceToken:"+deviceToken);

        txtLoading = findViewById(R.id.txtLoading);
        webView = findViewById(R.id.webview);

        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);

        webView.setBackgroundColor(getResources().getColor(R.color.colorGreen));

        // Keeps every link inside this view: the URL loads here, and returning true tells the
        // WebView the navigation was handled.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
                                                    String url) {
                        webView.loadUrl(url);

                return true;
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view,
                                       String url) {
                // Runs for every finished page, so after the first load these calls only repeat
                // the same visibility state.
                webView.setVisibility(View.VISIBLE);
                txtLoading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        //and Then Load URL

        if (deviceToken.equalsIgnoreCase("0")){

            // Registration is network I/O and cannot run on the main thread. The URL load follows
            // in onPostExecute, back on the main thread.
            new PostTask(this).execute();

        }
        else {
            Log.e("else", "deviceID:" + deviceID);

            Log.e("else", "deviceToken:" + deviceToken);

            // deviceID defaults to an empty string, so DID can be empty when no "deviceid" value
            // was ever stored.
            String finalURL = "http://www.menu-portal.example/app/menu.aspx?MP=2&DT=" + deviceToken + "&DID=" + deviceID;
            Log.e("MenuUrl","FinalURL="+finalURL);
            webView.loadUrl(finalURL);
        }
    }

    private class PostTask extends AsyncTask<String, Integer, String> {
        Context context;


        PostTask(Context context) {
            this.context=context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {


            GoogleCloudMessaging gcm = null;
            String msg = "";
            try {

                if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(context);

                 }
                msg = gcm.register(SENDER_ID);
                Log.e("Splash", "Message:" + msg);
            } catch (IOException ex) {
                // The "Error :" prefix is the marker onPostExecute checks so that an error text is
                // never stored as a token.
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty result loads nothing. An error result still loads the page but with
            // whatever token is saved: on a first run the "" default leaves DT blank.
            if(!result.equalsIgnoreCase(""))
            {
                if (!result.startsWith("Error :")) {
                    SharedPreferences.Editor editor;
                    editor = getPreferences(context).edit();
                    editor.putString("dtoken",result);
                    editor.commit();
                    // Also stored under Engine's registration key in the Splash-named file, so
                    // Engine.getRegistrationId finds the same token.
                    new Engine().getGCMPreferences(context).edit().putString(Engine.PROPERTY_REG_ID, result).commit();
                }

                String deviceID = getValueFromPref("deviceid","",getApplicationContext());
                Log.e("if","deviceID:"+deviceID);

                String deviceToken = getValueFromPref("dtoken","",getApplicationContext());
                Log.e("if","deviceToken:"+deviceToken);

                String finalURL = "http://www.menu-portal.example/app/menu.aspx?MP=2&DT="+deviceToken+"&DID="+deviceID;

                Log.e("if","FinalURL="+finalURL);

                webView.loadUrl(finalURL);

            }
        }

    }

    /**
     * Created on the first call. Later calls return the same instance whatever context is passed.
     */
    public SharedPreferences getPreferences(Context context) {
        if (sharePrefs == null) {
            sharePrefs = PreferenceManager.getDefaultSharedPreferences(context);
            return sharePrefs;
        } else {
            return sharePrefs;
        }
    }

    public void setValueToPref(String key, String value, Context context) {
        SharedPreferences.Editor editor;
        editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Goes through the cached instance, so it reads the default preferences that PostTask writes.
     */
    public String getValueFromPref(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);

    }
}
