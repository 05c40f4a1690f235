package rich.volumeassistant.app.AppContent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.IBinder;

/**
 * Sets the music volume and drives a LoudnessEnhancer on the output mix from the boost level. The
 * boost is kept under "boost" in the "VATSpkPro" preferences; started as a service it applies the
 * stored boost.
 */
public class VolumeBoosterService extends Service {
    public static LoudnessEnhancer loudnessEnhancer;

    /** Creates the effect on session 0, the global output mix, once. */
    public static void init(Context context) {
        // If creation throws, the field stays null and applyBoost does nothing.
        if (loudnessEnhancer == null) {
            try {
                loudnessEnhancer = new LoudnessEnhancer(0);
            } catch (Exception e) {
                loudnessEnhancer = null;
            }
        }
    }

    /**
     * Volume is a percent of the music stream's maximum. Boost is a percent; the gain follows
     * booster_MainActivity's scale, 100% being 1500 steps of 7.5 mB, and 0 turns the effect off.
     */
    public static void applyVolume(int volume, int boost, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Rounded, so the screens' truncated percent (step 7 of 15 is 46%) gives its step back.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f), 0);
        // commit saves before returning, so a service started right after reads the new boost.
        context.getSharedPreferences("VATSpkPro", MODE_PRIVATE).edit().putInt("boost", boost).commit();
        applyBoost(boost);
    }

    public static void applyBoost(int boost) {
        if (loudnessEnhancer != null) {
            // Multiplying before dividing keeps integer precision. Boost 100 gives 11250 mB, and
            // boost 40 gives 40*15*750/100 = 4500.
            loudnessEnhancer.setTargetGain(boost * 15 * 750 / 100);
            // Disabled at zero or below, so no gain is applied then.
            loudnessEnhancer.setEnabled(boost > 0);
        }
    }

    /** Used by the notification's buttons, which may run before the screen has made the effect. */
    public static void setLevels(int volume, int boost, Context context) {
        init(context);
        applyVolume(volume, boost, context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new process has no effect yet, so init runs before the stored boost is put back.
        init(this);
        applyBoost(getSharedPreferences("VATSpkPro", MODE_PRIVATE).getInt("boost", 0));
        // Stops at once because the effect lives in the static field, not in the service.
        // START_NOT_STICKY means it is not restarted if killed.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
