/*
 * Runs a short-lived service that turns intent actions into boost changes and redraws one status
 * notification whose buttons send those same actions back to it. For the start and stop actions a
 * command writes 100 or 0 as the stored boost and starts VolumeBoosterService. Mute, normal and
 * boost instead pass fixed level pairs to VolumeBoosterService.setLevels. The static isActive and
 * statusText carry what updateNotification renders, and the static listener hears of each change.
 * Other code enters through sendAction, and the service stops itself after every command.
 */
package rich.volumeassistant.app.AppContent;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import rich.volumeassistant.app.R;

import notification.NotificationAction;
import notification.NotificationBuilder;
import notification.TextStyle;
import notification.WearableOptions;

public class Assist_NotificationService extends Service {

    /**
     * Shown as both the content text and the big text of the card.
     */
    public static String statusText;
    /**
     * Chooses the toggle button's icon and label, and which action that button sends next.
     */
    public static boolean isActive;
    /**
     * Optional; each branch checks it for null before calling it.
     */
    public static StateListener listener;

    public SharedPreferences prefs = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // onCreate runs before any onStartCommand, so prefs is set by the time commands read it.
        prefs = getSharedPreferences("VATSpkPro", MODE_PRIVATE);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // Read before the branches but used only by action_init.
                int boostStorage = prefs.getInt("boost", 0);
                // Actions match case-insensitively; a null intent, a null action or an unknown
                // action falls through to stopSelf with no change.
                if (action.equalsIgnoreCase("action_start")) {
                    isActive = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("boost", 100);
                    // commit writes synchronously, so the new value is stored before the
                    // VolumeBoosterService start below is requested.
                    editor.commit();
                    statusText = "Boost: 100%";
                    updateNotification();
                    if (listener != null) {
                        listener.changeState(false);
                    }
                    Intent bootIntent = new Intent(this, VolumeBoosterService.class);
                    startService(bootIntent);
                } else if (action.equalsIgnoreCase("action_stop")) {
                    isActive = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("boost", 0);
                    editor.commit();
                    statusText = "Boost: OFF";
                    updateNotification();
                    if (listener != null) {
                        listener.changeState(false);
                    }
                    Intent bootIntent = new Intent(this, VolumeBoosterService.class);
                    startService(bootIntent);
                } else if (action.equalsIgnoreCase("action_init")) {
                    isActive = true;
                    // Restores the display from storage without writing it: a stored 60 gives
                    // isActive true and "Boost: 60%", and a stored 0 gives false and "Boost: OFF".
                    isActive = boostStorage > 0;
                    statusText = "Boost: " + (boostStorage > 0 ? boostStorage + "%" : "OFF");
                    updateNotification();
                } else if (action.equalsIgnoreCase("action_mute")) {
                    isActive = false;
                    statusText = "Boost: OFF";
                    updateNotification();
                    // The presets leave isActive false and leave the stored boost untouched, so
                    // afterwards the toggle button offers action_start.
                    VolumeBoosterService.setLevels(0, 0, this);
                    if (listener != null) {
                        listener.changeState(true);
                    }
                } else if (action.equalsIgnoreCase("action_normal")) {
                    isActive = false;
                    statusText = "Boost: OFF";
                    updateNotification();
                    VolumeBoosterService.setLevels(80, 0, this);
                    if (listener != null) {
                        listener.changeState(true);
                    }
                } else if (action.equalsIgnoreCase("action_boost")) {
                    isActive = false;
                    statusText = "Boost: 100%";
                    updateNotification();
                    VolumeBoosterService.setLevels(100, 100, this);
                    if (listener != null) {
                        listener.changeState(true);
                    }
                }
            }
        }
        // The service stops after each command; a later button press starts it again through its
        // PendingIntent.
        stopSelf();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Starts the service with the given action, for example action_init to draw the card from the
     * stored state.
     */
    public static void sendAction(Context context, String action) {
        Intent svcIntent = new Intent(context, Assist_NotificationService.class);
        svcIntent.setAction(action);
        context.startService(svcIntent);
    }

    /**
     * Told that the state changed; the argument is false after start or stop and true after mute,
     * normal or boost.
     */
    public interface StateListener {
        void changeState(boolean setValue);
    }

    // Creating notification card.
    @SuppressLint({"InlinedApi", "WrongConstant"})
    public final void updateNotification() {
        // Setting action for boost switch.
        Intent intent = new Intent(this, Assist_NotificationService.class);
        // The toggle sends the opposite of the current state: action_stop while active, otherwise
        // action_start.
        intent.setAction(isActive ? "action_stop" : "action_start");
        // The button intents differ only in their action, which is enough for the system to keep
        // separate PendingIntents despite the shared request code 0.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);

        // This ON/OFF action goes only to the wearable extension; the phone card gets the three
        // preset buttons added below.
        NotificationAction action = isActive ?
                new NotificationAction(R.drawable.watch_on, "ON", pendingIntent) :
                new NotificationAction(R.drawable.watch_off, "OFF", pendingIntent);

        // Creating builder.
        NotificationBuilder builder = new NotificationBuilder(this, null);

        // Setting icons
        builder.notification.icon = R.drawable.ic_launcher;
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

        // Setting notification text and title.
        builder.contentTitle = NotificationBuilder.limitLength("Speaker Booster Pro");
        builder.contentText = NotificationBuilder.limitLength(statusText);

        // Setting wearable options.
        WearableOptions wearableOptions = new WearableOptions();
        wearableOptions.actions.add(action);
        wearableOptions.background = BitmapFactory.decodeResource(getResources(), R.drawable.bgr);
        wearableOptions.extend(builder);

        // Setting style.
        TextStyle textStyle = new TextStyle();
        textStyle.bigText = NotificationBuilder.limitLength(statusText);
        builder.setStyle(textStyle);

        // Setting lights.
        Notification notification = builder.notification;
        // Assigned rather than ORed, so default lights is the only default requested.
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // Setting mute button.
        intent = new Intent(this, Assist_NotificationService.class);
        intent.setAction("action_mute");
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        // On API 23 and below the preset buttons get empty labels.
        NotificationAction.Builder muteAction = new NotificationAction.Builder(R.drawable.notify_mute, Build.VERSION.SDK_INT > 23 ? "MUTE" : "", pendingIntent);
        builder.actions.add(muteAction.build());

        // Setting normal button.
        intent = new Intent(this, Assist_NotificationService.class);
        intent.setAction("action_normal");
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        NotificationAction.Builder normalAction = new NotificationAction.Builder(R.drawable.notify_normal, Build.VERSION.SDK_INT > 23 ? "NORMAL" : "", pendingIntent);
        builder.actions.add(normalAction.build());

        // Setting boost button.
        intent = new Intent(this, Assist_NotificationService.class);
        intent.setAction("action_boost");
        pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        NotificationAction.Builder boostAction = new NotificationAction.Builder(R.drawable.notify_boost, Build.VERSION.SDK_INT > 23 ? "BOOST" : "", pendingIntent);
        builder.actions.add(boostAction.build());

        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel with an id that already exists makes no new channel, so repeating
            // this on every update keeps a single channel.
            manager.createNotificationChannel(new android.app.NotificationChannel("speaker_booster", "Speaker Booster", android.app.NotificationManager.IMPORTANCE_LOW));
            builder.channelId = "speaker_booster";
        }
        // Posted under one fixed id, so each update replaces the previous card.
        manager.notify(1, builder.build());
    }
}
