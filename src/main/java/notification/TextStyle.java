package notification;

/** Large-text style, shown as a platform Notification.BigTextStyle. */
public class TextStyle extends NotificationStyle {
    /**
     * Shown as the title when the notification is expanded.
     */
    public CharSequence bigContentTitle;
    public CharSequence bigText;
    public CharSequence summaryText;
    /** summaryText is applied only when this is true. */
    public boolean hasSummaryText;
}
