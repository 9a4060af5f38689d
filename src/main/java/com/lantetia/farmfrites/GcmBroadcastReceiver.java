package com.lantetia.farmfrites;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * The wake lock taken here stays held until GcmIntentService calls completeWakefulIntent with the
 * same intent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("GCMB","Called_onReceive");
        String newMessage =intent.getExtras().getString("message");
        Log.e("GCMB","newMessage::"+newMessage);

        // Explicitly specify that GcmIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());

        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Only affects ordered broadcasts, telling the sender the message was handled.
        setResultCode(Activity.RESULT_OK);
    }

}
