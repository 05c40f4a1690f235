package compat;

import android.app.Notification;
import android.os.Bundle;

/**
 * Hands out a writable extras bundle held by the notification itself, so later writes land on it.
 */
public class NotificationExtras {

    /**
     * Returns the notification's extras, creating them if null.
     */
    public static Bundle get(Notification notification) {
        if (notification.extras == null) {
            notification.extras = new Bundle();
        }
        return notification.extras;
    }
}
