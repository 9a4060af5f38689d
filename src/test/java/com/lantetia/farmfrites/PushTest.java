/*
 * Checks the push path on Robolectric. push() sends a GCM broadcast that the manifest's receiver
 * turns into a GcmIntentService start under a wake lock; the test then runs that service by hand
 * and expects the lock released. text() reads the text of the one notification the tests expect
 * after each push.
 */
package com.lantetia.farmfrites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** GCM's broadcast through the manifest's receiver, then the service it starts. */
    void push(String type, String message) {
        // The intent has no component, so it reaches the receiver only through the manifest's
        // intent filter; a null message_type means a plain message, since getMessageType then
        // gives "gcm".
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message_type", type).putExtra("message", message), null);
        // The broadcast is delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric records the service start but does not run it, so the lock must still be
        // held at this point.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The same intent is passed on because it carries the wake-lock id that
        // completeWakefulIntent uses to find and release the lock.
        Robolectric.buildService(GcmIntentService.class, service).create().get().onHandleIntent(service);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    String text() {
        // Exactly one notification is expected, so the tests clear the list between pushes.
        assertEquals(1, shadowOf(notifications).size());
        return shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void messageBecomesANotificationThatOpensTheApp() {
        push(null, "Fries are on the menu");

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("MenuApp", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fries are on the menu", text());
        assertEquals("Fries are on the menu", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The defaults must be exactly these three flags combined.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, notification.defaults);
        // The pending intent is expected to open the WebView activity with the pushed text as its
        // "message" extra.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("Fries are on the menu", opened.getStringExtra("message"));
    }

    @Test
    public void otherMessageTypesPostTheirTextsOrNothing() {
        push("send_error", "lost");
        // For a send error, the test expects the whole extras Bundle to be printed after the
        // prefix, so the message_type extra appears in the text.
        assertTrue(text().startsWith("Send error: Bundle[{"));
        assertTrue(text().contains("message_type=send_error"));

        // Clears the first notification so that text()'s count of one holds for the next push.
        notifications.cancelAll();
        push("deleted_messages", "gone");
        assertTrue(text().startsWith("Deleted messages on server: Bundle[{"));

        notifications.cancelAll();
        push("unknown", "ignored");
        // An unrecognised type should post nothing.
        assertEquals(0, shadowOf(notifications).size());
    }
}
