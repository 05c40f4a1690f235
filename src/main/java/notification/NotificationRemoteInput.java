package notification;

import android.app.RemoteInput;

/** A text reply field of an action, converted to the platform type when the action is built. */
public class NotificationRemoteInput {
    public String resultKey;
    public CharSequence label;

    /**
     * One platform input per entry, in order. A null array or a null entry throws
     * NullPointerException.
     */
    public static RemoteInput[] toPlatform(NotificationRemoteInput[] inputs) {
        RemoteInput[] result = new RemoteInput[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            result[i] = new RemoteInput.Builder(inputs[i].resultKey).setLabel(inputs[i].label).build();
        }
        return result;
    }
}
