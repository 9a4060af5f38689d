/*
 * Handles push intents passed on by GcmBroadcastReceiver on the IntentService worker thread, and
 * turns each one into a status-bar notification that opens the WebView activity with the text as
 * its "message" extra. onHandleIntent sorts the intent by GCM message type, calls sendNotification
 * for send-error, deleted and regular messages, and then releases the wake lock the receiver took.
 * The preference helpers create the default SharedPreferences once and keep it in a field. The
 * response method only logs.
 */
package com.lantetia.farmfrites;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Random;

public class GcmIntentService extends IntentService {

    Engine gogoEngine;
    public static final String TAG = "MenuApp_GCM";
    WebView mainActiv;
    Random random = new Random();
    /**
     * Starts in 1000..9999, since nextInt(8999) gives 0..8998, but sendNotification overwrites it
     * before each notify.
     */
    public int NOTIFICATION_ID = random.nextInt(8999) + 1000;
    NotificationCompat.Builder builder;
    SharedPreferences sharePrefs = null;



    public GcmIntentService() {
        super("GcmIntentService");
    }
    private NotificationManager mNotificationManager;

    @Override
    protected void onHandleIntent(Intent intent) {


        Log.e("GCMI","Called_onHandle");
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        Log.e("GCMI","gcm.getMessageType(intent) ::"+gcm.getMessageType(intent));
        // An empty Bundle skips notification entirely, but the wake lock below is still released.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
             /*
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {

                // Error and deleted types show the whole Bundle's string form rather than a single
                // extra.
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {

                sendNotification("Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                // Regular messages show only the payload's "message" extra.
                sendNotification(extras.getString("message"));
                Log.e("GCMIn","extras.getString(message):: "+extras.getString("message"));
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String msg) {

        Log.e("GCMInt","Calle_sendNoti");
        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
       Log.e("GCM","PushMsg:"+msg);

        Intent resultIntent = new Intent(this, WebView.class);
        resultIntent.putExtra("message", msg );
        // The millisecond clock, cut to int, gives each notification its own ID and PendingIntent
        // request code. A new message then neither replaces one already shown nor reuses an
        // earlier PendingIntent whose extras would be stale.
        NOTIFICATION_ID = (int) System.currentTimeMillis();
        PendingIntent pIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, resultIntent, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        NotificationCompat.Builder mBuilder;
        // BigTextStyle lets a long message expand past one line. Auto-cancel removes the
        // notification once it is tapped.
        mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("MenuApp")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setContentText(msg);

        mBuilder.setContentIntent(pIntent);


        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());



    }

    public SharedPreferences getPreferences(Context context) {
        // Created on the first call for this service instance. Later calls ignore the context
        // argument.
        if (sharePrefs == null) {
            sharePrefs = PreferenceManager.getDefaultSharedPreferences(context);

        }
        return sharePrefs;
    }

    public void setValueToPref(String key, String value, Context context) {
        SharedPreferences.Editor editor;
        editor = getPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }

    public String getValueFromPref(String key, String defaultValue, Context context) {
        return getPreferences(context).getString(key, defaultValue);

    }

    public void response(Object obj, int reqType) {
        Log.e("GCMInt","called_responce");
    }
}
