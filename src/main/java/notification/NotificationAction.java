/*
 * Plain holder for one notification button: the icon, title and PendingIntent set by the
 * constructor, plus optional reply inputs, extras and flags that ActionBundles copies into
 * bundles. The nested Builder gathers the same three values and passes them to the constructor.
 */
package notification;

import android.app.PendingIntent;
import android.os.Bundle;

/** A notification button: icon, title and the intent it sends. */
public class NotificationAction {
    public int icon;
    public CharSequence title;
    public PendingIntent actionIntent;
    public NotificationRemoteInput[] remoteInputs;
    public Bundle extras = new Bundle();
    /**
     * Defaults to true, as does showsUserInterface; ActionBundles writes both into the bundles it
     * makes.
     */
    public boolean allowGeneratedReplies = true;
    /** One of Notification.Action's SEMANTIC_ACTION_* values; 0 is none. */
    public int semanticAction;
    public boolean showsUserInterface = true;

    public NotificationAction(int icon, CharSequence title, PendingIntent actionIntent) {
        this.icon = icon;
        this.title = title;
        this.actionIntent = actionIntent;
    }

    public static class Builder {
        public int icon;
        public CharSequence title;
        public PendingIntent intent;

        public Builder(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.intent = intent;
        }

        public NotificationAction build() {
            return new NotificationAction(icon, title, intent);
        }
    }
}
