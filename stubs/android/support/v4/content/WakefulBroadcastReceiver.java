// Stand-in for the Android support library's WakefulBroadcastReceiver, which no registry here serves:
// startWakefulService holds a partial wake lock until completeWakefulIntent releases it.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";
    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    private static int nextId = 1;

    /**
     * This returns nothing and takes the lock before starting the service, whereas the support
     * library starts the service first, returns its ComponentName, and acquires the lock only when
     * a service matched, with a sixty-second timeout.
     */
    public static synchronized void startWakefulService(Context context, Intent intent) {
        int id = nextId++;
        intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:" + intent.getComponent());
        wakeLock.acquire();
        wakeLocks.put(id, wakeLock);
        context.startService(intent);
    }

    public static synchronized boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        PowerManager.WakeLock wakeLock = wakeLocks.get(id);
        if (wakeLock == null) {
            return false;
        }
        wakeLock.release();
        wakeLocks.remove(id);
        return true;
    }
}
