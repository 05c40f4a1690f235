package listener;

import rich.volumeassistant.app.SplashExit.activities.AppDetailActivity;

/**
 * Like opens the chosen app's page, where it can be rated, as install does.
 */
public class LikeClickListener extends InstallClickListener {
    /**
     * Inherits install's click, so like and install open the same link.
     */
    public LikeClickListener(AppDetailActivity activity) {
        super(activity);
    }
}
