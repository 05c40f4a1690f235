/*
 * Runs a volume screen with two seek bars. One seek bar sets the music stream volume through
 * AudioManager. The other sets a boost value from 0 to maxBoost * 15, which drives a
 * LoudnessEnhancer on SDK 19 and up or an Equalizer below that. onCreate binds the views and
 * builds the effect once; each onResume reloads the stored boost and the preferences and rebuilds
 * both bars, and onPause writes the boost back. Every boost change reapplies the effect and,
 * depending on notificationMode, posts, refreshes or cancels notification 10494, whose card
 * showNotification assembles field by field for the running SDK level.
 */
package rich.volumeassistant.app.AppContent;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import activity.BaseActivity;

import rich.volumeassistant.app.SplashExit.activities.SessionHelper;

import compat.NotificationExtras;

import rich.volumeassistant.app.R;

import notification.ActionBundles;
import notification.NotificationAction;
import notification.NotificationBuilder;
import notification.NotificationRemoteInput;
import notification.NotificationStyle;
import notification.TextStyle;

public class booster_MainActivity extends BaseActivity implements View.OnClickListener {
    public AudioManager audioManager = null;
    /**
     * Boost position in seek-bar steps. 1500 steps count as 100% in the label and in
     * applyBandLevels, and applyLoudness turns it into gain as boost * 7.5, so 600 steps give
     * 4500.
     */
    public int boost = 0;
    public android.media.audiofx.Equalizer equalizer = null;
    public LoudnessEnhancer loudnessEnhancer = null;
    /**
     * 0 cancels the notification, 1 shows it only while boost is above zero, and 2 always shows it
     * with an ON or OFF text; any other value leaves the notification as it is. loadPreferences
     * overwrites it from pref_notification.
     */
    public int notificationMode = 2;
    /**
     * Boost ceiling in percent; updateBoostView multiplies it by 15, so the default 60 gives a bar
     * max of 900 steps, which the label shows as 60%.
     */
    public int maxBoost = 60;
    public SeekBar boostBar = null;
    public SeekBar volumeBar = null;
    public TextView boostText = null;
    public TextView volumeText = null;
    /**
     * Equalizer state set by setupEffects: shapeBands turns on per-frequency shaping in
     * applyBandLevels, bandCount bounds its band loop and maxBandLevel is the top of the band
     * level range that the computed level is clamped to.
     */
    public boolean shapeBands;
    public short bandCount;
    public short maxBandLevel;

    /**
     * Fills a NotificationBuilder with the title, tap intent, flags and an ON or OFF text, then
     * copies its fields onto a platform Notification.Builder in steps gated by SDK level. It
     * collects extras in mExtras and mActionExtrasList for levels that cannot take them through
     * builder setters. It then builds with the branch for the running level and posts the result
     * under the fixed id 10494.
     */
    @SuppressLint("WrongConstant")
    public final void showNotification(Boolean enabled) {
        // With no NotificationManager the method does nothing at all.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            CharSequence name = "volume_up_channel";
            String description = "This is Volume Up channel";
            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
            // The channel id given here must match the one passed to NotificationBuilder and, on
            // 26+, to Notification.Builder. On later calls the existing channel keeps its
            // importance, light and vibration settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("volume_up_channel_01", name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(mChannel);
            }

            // Tapping the card reopens this activity; CLEAR_TOP drops activities above an existing
            // instance, and FLAG_ONE_SHOT lets the pending intent be sent once.
            Intent notificationIntent = new Intent(this, booster_MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            NotificationBuilder builder = new NotificationBuilder(this, "volume_up_channel_01");

            builder.contentTitle = NotificationBuilder.limitLength(this.getResources().getString(R.string.app_name));
            builder.contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            // Only alert once: the card is posted again at every step of the boost bar.
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);

            String text;
            // Both branches set the same small and large icon; only the ticker and content text
            // tell ON from OFF.
            if (enabled) {
                builder.notification.icon = R.drawable.ic_volume;
                builder.setLargeIcon((BitmapFactory.decodeResource
                        (this.getResources(), R.drawable.ic_volume)));
                text = "Booster is ON";
            } else {
                builder.notification.icon =
                        R.drawable.ic_volume;
                builder.setLargeIcon(BitmapFactory.decodeResource
                        (this.getResources(), R.drawable.ic_volume));
                text = "Booster is OFF";
            }

            builder.notification.tickerText = NotificationBuilder.limitLength(text);
            builder.contentText = NotificationBuilder.limitLength(text);

            // These gather action and notification extras for SDK levels below 20 and 21, where
            // they are attached at build time instead of through builder setters.
            List<Bundle> mActionExtrasList = new ArrayList<Bundle>();
            Bundle mExtras = new Bundle();

            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= 26) {
                b = new Notification.Builder(builder.context, builder.channelId);
            } else {
                b = new Notification.Builder(builder.context);
            }
            Notification template = builder.notification;
            // Copies the base fields from the template. The bit tests turn the flags set above
            // into setOngoing, setOnlyAlertOnce and setAutoCancel.
            b.setWhen(template.when)
                    .setSmallIcon(template.icon, template.iconLevel)
                    .setContent(template.contentView)
                    .setTicker(template.tickerText, builder.tickerView)
                    .setVibrate(template.vibrate)
                    .setLights(template.ledARGB, template.ledOnMS, template.ledOffMS)
                    .setOngoing((template.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((template.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((template.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setDefaults(template.defaults)
                    .setContentTitle(builder.contentTitle)
                    .setContentText(builder.contentText)
                    .setContentInfo(builder.contentInfo)
                    .setContentIntent(builder.contentIntent)
                    .setDeleteIntent(template.deleteIntent)
                    .setFullScreenIntent(builder.fullScreenIntent,
                            (template.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setLargeIcon(builder.largeIcon)
                    .setNumber(builder.number)
                    .setProgress(builder.progressMax, builder.progress, builder.progressIndeterminate);
            // Below 21 the sound is set with a stream type; from 21 it is set again further down
            // with audio attributes.
            if (Build.VERSION.SDK_INT < 21) {
                b.setSound(template.sound, template.audioStreamType);
            }

            RemoteViews mContentView;
            RemoteViews mBigContentView;
            // Below 16 no actions are added and the custom content views stay null.
            if (Build.VERSION.SDK_INT >= 16) {
                b.setSubText(builder.subText)
                        .setUsesChronometer(builder.usesChronometer)
                        .setPriority(builder.priority);

                // On 20+ each action becomes a platform Action carrying its remote inputs and a
                // copy of its extras. On 16 to 19, ActionBundles.writeAction adds it, and the
                // bundle it returns is kept for the actionExtras sparse array built later.
                for (NotificationAction action : builder.actions) {
                    if (Build.VERSION.SDK_INT >= 20) {
                        Notification.Action.Builder actionBuilder =
                                new Notification.Action.Builder(action.icon, action.title, action.actionIntent);
                        NotificationRemoteInput[] remoteInputs = action.remoteInputs;
                        if (remoteInputs != null) {
                            for (RemoteInput remoteInput : NotificationRemoteInput.toPlatform(remoteInputs)) {
                                actionBuilder.addRemoteInput(remoteInput);
                            }
                        }
                        // Copies the extras so the keys added below do not land in action.extras
                        // itself.
                        Bundle actionExtras = action.extras != null ? new Bundle(action.extras) : new Bundle();
                        // These flags always go into the extras under support keys, and also
                        // through builder setters where the platform has them: 24 for generated
                        // replies, 28 for semantic action.
                        actionExtras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                        if (Build.VERSION.SDK_INT >= 24) {
                            actionBuilder.setAllowGeneratedReplies(action.allowGeneratedReplies);
                        }
                        actionExtras.putInt("android.support.action.semanticAction", action.semanticAction);
                        if (Build.VERSION.SDK_INT >= 28) {
                            actionBuilder.setSemanticAction(action.semanticAction);
                        }
                        actionExtras.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
                        actionBuilder.addExtras(actionExtras);
                        b.addAction(actionBuilder.build());
                    } else if (Build.VERSION.SDK_INT >= 16) {
                        mActionExtrasList.add(ActionBundles.writeAction(b, action));
                    }
                }

                if (builder.extras != null) {
                    mExtras.putAll(builder.extras);
                }
                // Below 20 there are no builder setters for local-only, group and sort key, so
                // they ride in the extras. A group member that is not the summary is marked with
                // useSideChannel.
                if (Build.VERSION.SDK_INT < 20) {
                    if (builder.localOnly) {
                        mExtras.putBoolean("android.support.localOnly", true);
                    }
                    if (builder.groupKey != null) {
                        mExtras.putString("android.support.groupKey", builder.groupKey);
                        mExtras.putBoolean(builder.groupSummary
                                ? "android.support.isGroupSummary" : "android.support.useSideChannel", true);
                    }
                    if (builder.sortKey != null) {
                        mExtras.putString("android.support.sortKey", builder.sortKey);
                    }
                }
                mContentView = builder.contentView;
                mBigContentView = builder.bigContentView;
            } else {
                mContentView = null;
                mBigContentView = null;
            }

            if (Build.VERSION.SDK_INT >= 19) {
                b.setShowWhen(builder.showWhen);
                // Before 21, people have no addPerson call, so they are stored as a string array
                // in the extras.
                if (Build.VERSION.SDK_INT < 21 && builder.people != null && !builder.people.isEmpty()) {
                    mExtras.putStringArray("android.people",
                            builder.people.toArray(new String[builder.people.size()]));
                }
            }

            int mGroupAlertBehavior;
            // The group alert behaviour is kept so the 20 to 25 build branches can mute sound and
            // vibration themselves; below 20 it is 0 and nothing is muted.
            if (Build.VERSION.SDK_INT >= 20) {
                b.setLocalOnly(builder.localOnly)
                        .setGroup(builder.groupKey)
                        .setGroupSummary(builder.groupSummary)
                        .setSortKey(builder.sortKey);
                mGroupAlertBehavior = builder.groupAlertBehavior;
            } else {
                mGroupAlertBehavior = 0;
            }

            RemoteViews mHeadsUpContentView;
            // From 21, setSound with audio attributes replaces the stream-type sound set earlier.
            if (Build.VERSION.SDK_INT >= 21) {
                b.setCategory(builder.category)
                        .setColor(builder.color)
                        .setVisibility(builder.visibility)
                        .setPublicVersion(builder.publicVersion)
                        .setSound(template.sound, template.audioAttributes);

                for (String person : builder.people) {
                    b.addPerson(person);
                }
                mHeadsUpContentView = builder.headsUpContentView;

                // Invisible actions are stored under the keys "0", "1" and so on inside the car
                // extensions bundle. That bundle is written both to the builder's extras and to
                // mExtras, so it reaches the notification on every level.
                if (builder.invisibleActions.size() > 0) {
                    Bundle carExtensions =
                            builder.getExtras().getBundle("android.car.EXTENSIONS");
                    if (carExtensions == null) {
                        carExtensions = new Bundle();
                    }

                    Bundle invisibleActions = new Bundle();

                    for (int i = 0; i < builder.invisibleActions.size(); i++) {
                        invisibleActions.putBundle(Integer.toString(i),
                                ActionBundles.toBundle(builder.invisibleActions.get(i)));
                    }
                    carExtensions.putBundle("invisible_actions", invisibleActions);
                    builder.getExtras().putBundle("android.car.EXTENSIONS", carExtensions);
                    mExtras.putBundle("android.car.EXTENSIONS", carExtensions);
                }
            } else {
                mHeadsUpContentView = null;
            }

            // From 24 the builder's own extras and custom views are passed straight to the
            // platform builder, so mExtras is not used on these levels.
            if (Build.VERSION.SDK_INT >= 24) {
                b.setExtras(builder.extras)
                        .setRemoteInputHistory(
                                builder.remoteInputHistory);
                if (builder.contentView != null) {
                    b.setCustomContentView(builder.contentView);
                }
                if (builder.bigContentView != null) {
                    b.setCustomBigContentView(builder.bigContentView);
                }
                if (builder.headsUpContentView != null) {
                    b.setCustomHeadsUpContentView(builder.headsUpContentView);
                }
            }

            // On 26+, when a channel id is set, sound, defaults, lights and vibration are cleared
            // on the notification, because the channel created above supplies them.
            if (Build.VERSION.SDK_INT >= 26) {
                b.setBadgeIconType(builder.badgeIconType)
                        .setShortcutId(builder.shortcutId)
                        .setTimeoutAfter(builder.timeoutAfter)
                        .setGroupAlertBehavior(builder.groupAlertBehavior);
                if (builder.colorizedSet) {
                    b.setColorized(builder.colorized);
                }
                if (!TextUtils.isEmpty(builder.channelId)) {
                    b.setSound(null)
                            .setDefaults(0)
                            .setLights(0, 0, 0)
                            .setVibrate(null);
                }
            }

            // Any non-null style must be a TextStyle, or the cast throws ClassCastException.
            // BigTextStyle(b) attaches itself to the builder, so build() picks it up.
            NotificationStyle mStyle = builder.style;
            if (mStyle != null) {
                TextStyle textStyle = (TextStyle) mStyle;
                if (Build.VERSION.SDK_INT >= 16) {
                    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(b)
                            .setBigContentTitle(textStyle.bigContentTitle)
                            .bigText(textStyle.bigText);
                    if (textStyle.hasSummaryText) {
                        bigTextStyle.setSummaryText(textStyle.summaryText);
                    }
                }
            }

            Notification notification;
            if (Build.VERSION.SDK_INT >= 26) {
                notification = b.build();
            } else if (Build.VERSION.SDK_INT >= 24) {
                notification = b.build();
                // For a grouped notification, GROUP_ALERT_CHILDREN silences the summary and
                // GROUP_ALERT_SUMMARY silences the children. Both clear the sound and vibration
                // and their default bits; 26+ does this itself through setGroupAlertBehavior.
                if (mGroupAlertBehavior != 0) {
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && mGroupAlertBehavior == Notification.GROUP_ALERT_CHILDREN) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && mGroupAlertBehavior == Notification.GROUP_ALERT_SUMMARY) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                // Levels 21 to 23 take mExtras through setExtras and get the custom views assigned
                // after build, since they have no custom view setters.
                b.setExtras(mExtras);
                notification = b.build();
                if (mContentView != null) {
                    notification.contentView = mContentView;
                }
                if (mBigContentView != null) {
                    notification.bigContentView = mBigContentView;
                }
                if (mHeadsUpContentView != null) {
                    notification.headsUpContentView = mHeadsUpContentView;
                }
                if (mGroupAlertBehavior != 0) {
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && mGroupAlertBehavior == Notification.GROUP_ALERT_CHILDREN) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && mGroupAlertBehavior == Notification.GROUP_ALERT_SUMMARY) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 20) {
                // Level 20 matches the branch above, minus the heads-up view.
                b.setExtras(mExtras);
                notification = b.build();
                if (mContentView != null) {
                    notification.contentView = mContentView;
                }
                if (mBigContentView != null) {
                    notification.bigContentView = mBigContentView;
                }
                if (mGroupAlertBehavior != 0) {
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && mGroupAlertBehavior == Notification.GROUP_ALERT_CHILDREN) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && mGroupAlertBehavior == Notification.GROUP_ALERT_SUMMARY) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 19) {
                // On 19 the per-action bundles collected by writeAction go into the extras as a
                // sparse array before building.
                SparseArray<Bundle> actionExtrasMap = ActionBundles.toSparseArray(mActionExtrasList);
                if (actionExtrasMap != null) {
                    mExtras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
                }
                b.setExtras(mExtras);
                notification = b.build();
                if (mContentView != null) {
                    notification.contentView = mContentView;
                }
                if (mBigContentView != null) {
                    notification.bigContentView = mBigContentView;
                }
            } else if (Build.VERSION.SDK_INT >= 16) {
                // Levels 16 to 18 build first, then merge mExtras into the notification's extras.
                // A key already present there keeps its built value, because it is removed from
                // the merge copy before putAll.
                notification = b.build();
                Bundle compatExtras = NotificationExtras.get(notification);

                // Pre-Lollipop, we must manually parcel out the extras.
                Bundle mergedExtras = new Bundle(mExtras);
                for (String key : mExtras.keySet()) {
                    if (compatExtras.containsKey(key)) {
                        mergedExtras.remove(key);
                    }
                }
                compatExtras.putAll(mergedExtras);
                SparseArray<Bundle> actionExtrasMap = ActionBundles.toSparseArray(mActionExtrasList);
                if (actionExtrasMap != null) {
                    NotificationExtras.get(notification).putSparseParcelableArray(
                            "android.support.actionExtras", actionExtrasMap);
                }

                if (mContentView != null) {
                    notification.contentView = mContentView;
                }
                if (mBigContentView != null) {
                    notification.bigContentView = mBigContentView;
                }
            } else {
                // Below 16 there is no build(), so getNotification produces the notification.
                notification = b.getNotification();
            }

            // A builder content view overrides whatever the branch above produced, on every level.
            if (builder.contentView != null) {
                notification.contentView = builder.contentView;
            }
            if (Build.VERSION.SDK_INT >= 21 && mStyle != null) {
                builder.style.prepare();
            }
            if (Build.VERSION.SDK_INT >= 16 && mStyle != null) {
                NotificationExtras.get(notification);
            }
            // Reusing id 10494 replaces the card already shown, and updateNotification cancels
            // that same id.
            notificationManager.notify(10494, notification);
        }
    }

    /**
     * super.onBackPressed is not called, so the activity does not finish by itself here;
     * SessionHelper.handleBack decides what happens.
     */
    @Override
    public void onBackPressed() {
        SessionHelper.handleBack();
    }

    /**
     * Only the settings icon does anything: it opens booster_Preferences, whose choices onResume
     * reads back through loadPreferences.
     */
    @Override
    public void onClick(View v) {
        String s_name = "other";
        switch (v.getId()) {
            case R.id.ivSettings:
                Intent i = new Intent(booster_MainActivity.this, booster_Preferences.class);
                startActivity(i);
                s_name = "settings";
                break;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("name", s_name);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booster_activity_main);
        // With readAgain false, the XML defaults are written only when they have never been
        // applied, so later user choices are kept.
        PreferenceManager.setDefaultValues(booster_MainActivity.this, R.xml.preferences, false);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // bindViews must run after setContentView, because it looks the views up in that layout.
        bindViews();
        // The effect is built once here; onResume and the boost listener only change its gain or
        // band levels.
        setupEffects(true);
        SharedPreferences appSharedPrefs = getSharedPreferences("example.booster.volume.first.open", MODE_PRIVATE);
        // Reads the flag before writing false, so only the very first launch sees true.
        boolean first = appSharedPrefs.getBoolean("first", true);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        prefsEditor.putBoolean("first", false);
        prefsEditor.apply();
        Bundle mBundle = new Bundle();
        String s_name = first ? "new_user" : "old_user";
        mBundle.putString("name", s_name);

    }

    /**
     * Level is boost scaled to the equalizer range and rounded: with maxBandLevel 1500 and boost
     * 750, (1500 * 750 + 750) / 1500 gives 750. The level is clamped to 0..maxBandLevel, and 0
     * disables the equalizer. With shaping on, each band's centre frequency (milliHertz / 1000, so
     * Hz) decides its share: bands below 150 Hz get 0, bands up to 8000 Hz get the full level, and
     * higher bands get three quarters, so 750 becomes 562.
     */
    public void applyBandLevels(android.media.audiofx.Equalizer e) {
        if (e != null) {
            short level;
            level = (short) ((maxBandLevel * boost + (1500/2)) / 1500);
            if (level < 0) level = 0;
            if (level > maxBandLevel) level = maxBandLevel;
            if (level == 0) {
                e.setEnabled(false);
            } else {
                e.setEnabled(true);
                for (short i = 0; i < bandCount; i++) {
                    int mb = level;
                    if (shapeBands) {
                        int freq = e.getCenterFreq(i) / 1000;
                        if (freq < 150) {
                            mb = 0;
                        } else if (freq < 0) {
                            mb = level / 2;
                        } else if (freq <= 8000) {
                            // keep it put
                        } else {
                            mb = level * 3 / 4;
                        }
                    }

                    // A band that rejects its level is skipped, so the remaining bands are still
                    // set.
                    try { e.setBandLevel(i, (short) mb); } catch (Exception exe) { }
                }
            }
        }
    }

    /**
     * Clears both effect fields, then on audio session 0 makes a LoudnessEnhancer on SDK 19+ or an
     * Equalizer below that. For the Equalizer it records the band count and the upper end of its
     * band level range. A constructor that throws leaves its field null, which applyLoudness and
     * applyBandLevels treat as no effect; passing false returns with both fields null.
     */
    public void setupEffects(boolean andEnable) {
        shapeBands = true;
        equalizer = null;
        loudnessEnhancer = null;
        int audioSession = 0;

        equalizer = null;
        loudnessEnhancer = null;

        if (!andEnable) {
            return;

        }

        if (19 <= Build.VERSION.SDK_INT) {
            try {
                loudnessEnhancer = new LoudnessEnhancer(audioSession);
                if (andEnable) {
                } else {
                    loudnessEnhancer.release();
                }
            } catch (Exception e) {
                loudnessEnhancer = null;
            }
        } else {
            try {
                equalizer = new android.media.audiofx.Equalizer(87654325, audioSession);
                bandCount = equalizer.getNumberOfBands();

                maxBandLevel = equalizer.getBandLevelRange()[1];

                if (andEnable) {
                } else {
                    equalizer.release();
                }
            } catch (Exception e) {
                equalizer = null;
            }
        }
    }

    /**
     * Errors from posting or cancelling are printed and swallowed, so a boost change still reaches
     * the effect.
     */
    public void updateNotification(int boost) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                switch (notificationMode) {
                    case 0:
                        notificationManager.cancel(10494);
                        break;
                    case 1:
                        if (boost > 0) {
                            showNotification(true);
                        } else {
                            notificationManager.cancel(10494);
                        }
                        break;
                    case 2:
                        if (boost > 0) {
                            showNotification(true);
                        } else {
                            showNotification(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The effects made in onCreate hold native audio resources; each new screen makes its own.
        if (loudnessEnhancer != null) loudnessEnhancer.release();
        if (equalizer != null) equalizer.release();
        super.onDestroy();
    }

    /**
     * The volume keys move volumeBar by one step, and its listener then sets the stream volume.
     * SeekBar clamps the progress to 0..max, so pressing up at the top changes nothing. Returning
     * true keeps the system from also changing the volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeBar.setProgress(volumeBar.getProgress() - 1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeBar.setProgress(volumeBar.getProgress() + 1);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the boost so the next onResume, or the next launch, restores it.
        saveBoost();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The boost and maxBoost must be loaded before updateBoostView, which uses them for the
        // bar progress and the bar max.
        loadBoost();
        loadPreferences();
        updateVolumeView();
        updateBoostView();
    }

    /**
     * Sets the bar max from maxBoost, restores the stored progress, refreshes the notification and
     * effect, and then replaces the listener. It runs on every resume.
     */
    public void updateBoostView() {
        boostBar.setMax(maxBoost * 15);
        boostBar.setProgress(boost);
        updateNotification(boost);
        // The listener below is not attached yet on the first resume, so the stored boost is
        // applied here.
        applyLoudness();
        // The percentage counts 1500 steps as 100%: 450 steps show as 30%.
        boostText.setText("Boost: " + (int) (boost / 1500.0 * 100) + "%");
        boostBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every move of the bar updates the shared boost field; onPause saves whatever
                // value it holds last.
                boost = progress;
                updateNotification(boost);
                boostText.setText("Boost: " + (int) (boost / 1500.0 * 100) + "%");
                applyLoudness();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Syncs volumeBar with the current music volume and wires it to set that volume. Any failure,
     * such as a missing audio service, is printed and leaves the bar as it was.
     */
    @SuppressLint("WrongConstant")
    public void updateVolumeView() {
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeBar.setMax(maxVolume);
            volumeBar.setProgress(currentVolume);
            // The label is the rounded-down share of the max: 7 of 15 shows as 46%.
            volumeText.setText("Volume: " + (int) ((double) currentVolume / (double) volumeBar.getMax() * 100) + "%");
            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 changes the volume without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    volumeText.setText("Volume: " + (int) ((double) progress / (double) maxVolume * 100) + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void loadPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(booster_MainActivity.this);
        LinearLayout ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
        ll_volume.setVisibility(sharedPreferences.getBoolean("pref_show_volume", true) ? View.VISIBLE : View.GONE);
        maxBoost = Integer.parseInt(sharedPreferences.getString("pref_maximum_allowed_boost", "60"));
        notificationMode = Integer.parseInt(sharedPreferences.getString("pref_notification", "2"));
    }

    @SuppressLint("WrongConstant")
    public void bindViews() {
        ImageView ivSettings = (ImageView) findViewById(R.id.ivSettings);
        ivSettings.setOnClickListener(this);
        volumeText = (TextView) findViewById(R.id.tv_vol_value);
        volumeBar = (SeekBar) findViewById(R.id.sb_vol);
        volumeBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            volumeBar.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }
        boostText = (TextView) findViewById(R.id.tv_boost);
        boostBar = (SeekBar) findViewById(R.id.sb_boost);
        boostBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            boostBar.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }
    }

    public void loadBoost() {
        // With nothing stored yet the boost starts at 0.
        boost = getSharedPreferences("volume_booster", MODE_PRIVATE).getInt("boost_value", 0);
    }

    public void saveBoost() {
        SharedPreferences.Editor editor = getSharedPreferences("volume_booster", MODE_PRIVATE).edit();
        // clear() empties the whole volume_booster file, so boost_value is its only key after each
        // save.
        editor.clear();
        editor.putInt("boost_value", boost);
        editor.apply();
    }

    @SuppressLint("NewApi")
    public void applyLoudness() {
        if (loudnessEnhancer != null) {
            int gain = boost * 750 / 100;
            android.util.Log.v("SpeakerBoost", "setting loudness boost to " + gain);
            try {
                if (loudnessEnhancer.getEnabled() != (gain > 0)) {
                    loudnessEnhancer.setEnabled(gain > 0);
                }
                loudnessEnhancer.setTargetGain(gain);
            } catch (Exception e) {
                android.util.Log.e("SpeakerBoost", "le " + e);
            }
        } else {
            applyBandLevels(equalizer);
        }
    }
}
