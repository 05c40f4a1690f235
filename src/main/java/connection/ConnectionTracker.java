/*
 * Binds services through a lazily created shared instance, refusing any bind whose target
 * component belongs to a package the package manager reports as stopped. bindWithCheck reads the
 * application flags of the intent's explicit component package, logs and returns false when the
 * stopped flag is set, and otherwise hands the call to Context.bindService. bind delegates to it,
 * and unbind passes straight to Context.unbindService.
 */
package connection;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import wrappers.PackageWrappers;

public class ConnectionTracker {

    /**
     * Volatile so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully constructed object.
     */
    public static volatile ConnectionTracker instance;
    public static final Object LOCK = new Object();

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return bindWithCheck(context, intent, serviceConnection, flags);
    }

    public ConnectionTracker() {
    }

    public static ConnectionTracker getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    public final boolean bindWithCheck(Context context,
                                     Intent intent,
                                         ServiceConnection serviceConnection,
                                         int flags) {

        /**
         * Refuses to bind to a service whose package is in the "stopped" state
         */
        boolean isStopped = false;
        ComponentName componentName = intent.getComponent();
        // Intents without an explicit component skip the check and go straight to bindService.
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            try {
                if ((PackageWrappers.forContext(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    isStopped = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package the manager cannot find is not treated as stopped, so the bind is
                // still attempted.
                isStopped = false;
            }
        }
        if (isStopped) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        }

        return context.bindService(intent, serviceConnection, flags);
    }

    @SuppressLint("UntrackedBindService")
    public void unbind(Context context, ServiceConnection serviceConnection) {
            context.unbindService(serviceConnection);
    }


}
