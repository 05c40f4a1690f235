package helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the track and artist of the music players' broadcasts to the speaker booster screen.
 */
public class MusicMeta {
    public static Context context;
    public static MetaChangedListener metaListener;
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either extra is null when the broadcast lacks it. Nothing happens while no listener
            // is set.
            if (metaListener != null) {
                metaListener.onMetaChanged(intent.getStringExtra("track"), intent.getStringExtra("artist"));
            }
        }
    };

    public interface MetaChangedListener {
        void onMetaChanged(String track, String artist);
    }
}
