/*
 * Robolectric tests that the native ad card is filled both on AssistantMainActivity and in the
 * thanks dialog that ExitActivity opens after Yes. assertCard checks that the fields the test ad
 * supplies are visible and the ones it lacks are hidden. The two places differ only in whether
 * stars and advertiser are INVISIBLE or GONE.
 */
package rich.volumeassistant.app.AppContent;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.ExitActivity;

/** The ad cards of the booster screen and of the exit screen's thanks dialog. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Clears the static service and metadata state shared with AssistantMainActivityTest.
     */
    @Before
    public void setUp() { AssistantMainActivityTest.reset(); }

    /** The loaded test ad has headline, body, icon and image, no price, store, stars or advertiser. */
    static void assertCard(View card, int starsAndAdvertiser) {
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Test Ad", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        // Price and store are absent, so they are hidden but keep their space.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ad_store).getVisibility());
        assertEquals(starsAndAdvertiser, card.findViewById(R.id.ad_stars).getVisibility());
        assertEquals(starsAndAdvertiser, card.findViewById(R.id.ad_advertiser).getVisibility());
        // With an image available, the media view is GONE and ad_image is VISIBLE.
        assertEquals(View.GONE, card.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ad_image).getVisibility());
    }

    @Test
    public void boosterScreenShowsTheAdCard() {
        AssistantMainActivity a = Robolectric.setupActivity(AssistantMainActivity.class);
        // On this screen, the missing stars and advertiser keep their space (INVISIBLE).
        assertCard(a.findViewById(R.id.cv_native_ad), View.INVISIBLE);
    }

    @Test
    public void exitThanksDialogShowsTheAdCard() {
        ExitActivity e = Robolectric.setupActivity(ExitActivity.class);
        // Yes on the exit screen shows the thanks dialog, which must be the dialog the activity
        // stores in thanksDialog.
        e.findViewById(R.id.txtYes).performClick();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertSame(e.thanksDialog, thanks);
        assertTrue(thanks.isShowing());
        // In the dialog, the missing stars and advertiser take no space (GONE).
        assertCard(thanks.findViewById(R.id.cv_native_ad), View.GONE);
    }
}
