package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

import compat.NotificationExtras;

/**
 * Holds the values of a notification before they are copied into a platform Notification.Builder.
 * Every field starts at the platform's default.
 */
public class NotificationBuilder {
    /** Longest text kept by limitLength. */
    public static final int MAX_LENGTH = 5 * 1024;

    public Context context;
    public String channelId;
    /** Template for the values that live on Notification itself: icon, flags, defaults, sound… */
    public Notification notification = new Notification();

    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence contentInfo;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public Bitmap largeIcon;
    public int number;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public RemoteViews tickerView;
    public boolean usesChronometer;
    public int priority = Notification.PRIORITY_DEFAULT;
    public ArrayList<NotificationAction> actions = new ArrayList<NotificationAction>();
    public ArrayList<NotificationAction> invisibleActions = new ArrayList<NotificationAction>();
    public Bundle extras;
    public boolean localOnly;
    public String groupKey;
    public boolean groupSummary;
    public String sortKey;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    public boolean showWhen = true;
    public ArrayList<String> people = new ArrayList<String>();
    public int groupAlertBehavior = Notification.GROUP_ALERT_ALL;
    public String category;
    public int color = Notification.COLOR_DEFAULT;
    public int visibility = Notification.VISIBILITY_PRIVATE;
    public Notification publicVersion;
    public CharSequence[] remoteInputHistory;
    public int badgeIconType = Notification.BADGE_ICON_NONE;
    public String shortcutId;
    public long timeoutAfter;
    /** True once colorized has been chosen; otherwise the platform decides. */
    public boolean colorizedSet;
    public boolean colorized;
    public NotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // Construction time, not build time, unless changed before build.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /**
     * Created on first use, so build merges extras only once something has been put.
     */
    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /** Sets or clears the mask bits in the template's flags. */
    public void setFlag(int mask, boolean value) {
        if (value) {
            // For example, flags 0x2 with mask 0x10 set gives 0x12. Clearing mask 0x2 then gives
            // 0x10.
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    /** Cuts text longer than MAX_LENGTH chars down to that length; null stays null. */
    public static CharSequence limitLength(CharSequence text) {
        // For example, 6000 chars give the first 5120. Exactly 5120 are returned unchanged.
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }

    /**
     * Builds a platform notification from the template's icon, when, defaults and flags, the
     * large icon, title, text, actions, extras and a TextStyle. Only calls available from API 16
     * are used; the channel constructor is used only when channelId is set.
     */
    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder b = channelId != null
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // Of the template, only icon, when and defaults are set here. Its flags are merged after
        // build.
        b.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setDefaults(notification.defaults);
        // Added in list order, which is the order the buttons appear in.
        for (NotificationAction action : actions) {
            b.addAction(action.icon, action.title, action.actionIntent);
        }
        if (style instanceof TextStyle) {
            TextStyle textStyle = (TextStyle) style;
            // Constructing the style with b attaches it to b, so b.build() applies it with no
            // further call.
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(b)
                    .setBigContentTitle(textStyle.bigContentTitle)
                    .bigText(textStyle.bigText);
            if (textStyle.hasSummaryText) {
                bigTextStyle.setSummaryText(textStyle.summaryText);
            }
        }
        Notification built = b.build();
        // ORed in after build, so flags the platform builder set are kept and the template's are
        // added.
        built.flags |= notification.flags;
        if (extras != null) {
            // Merged into the built extras. For a shared key, the value from these extras wins.
            NotificationExtras.get(built).putAll(extras);
        }
        return built;
    }
}
