package notification;

/** Base of the expanded-notification styles; TextStyle is the only one. */
public class NotificationStyle {

    /**
     * Called after the notification is built on API 21 and later, the point where a style could
     * supply a heads-up view. A style that adds none, like TextStyle, has nothing to do here.
     */
    public void prepare() {
    }
}
