/*
 * Lays out three screens under Robolectric's native graphics and checks what reaches the canvas:
 * line breaks in the main activity's popup, the colour of the thanks dialog's ad card, and the fit
 * and background of the detail header. Promo.reset before each test and Promo.stop after it keep
 * static lists, links and server state from passing between tests.
 */
package rich.volumeassistant.app.SplashExit;

import static org.junit.Assert.*;
import android.graphics.*;
import android.view.View;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import rich.volumeassistant.app.AppContent.AssistantMainActivity;
import rich.volumeassistant.app.R;
import rich.volumeassistant.app.SplashExit.activities.*;

/** What the hint, the thanks dialog and the detail screen show when drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnScreensTest {
    @Before public void setUp() { Promo.reset(); }
    @After public void tearDown() throws Exception { Promo.stop(); }

    /** The colour drawn at a point of a view, in the coordinates of the window holding it. */
    static int pixel(View view, int x, int y) {
        View window = view.getRootView();
        // The whole root view is drawn, not only this view, so the parents' backgrounds show in
        // the sampled pixel.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Shifts the point by the view's place in its window: a view at (10, 40) sampled at (2, 3)
        // reads bitmap pixel (12, 43).
        return bitmap.getPixel(at[0] + x, at[1] + y);
    }

    @Test public void hintShowsItsWholeTextWithoutBreakingWords() {
        TextView text = Robolectric.setupActivity(AssistantMainActivity.class).popupDialog.findViewById(R.id.textView1);
        Promo.frames();
        // A layout taller than the view would mean its last lines are clipped.
        assertTrue(text.getLayout().getHeight() <= text.getHeight());
        // Each line but the last must end on a space, so breaks fall between words.
        for (int line = 0; line < text.getLineCount() - 1; line++)
            assertEquals(' ', text.getText().charAt(text.getLayout().getLineEnd(line) - 1));
    }

    @Test public void thanksDialogsAdCardIsLight() {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        exit.findViewById(R.id.txtYes).performClick();
        Promo.frames();
        View card = exit.thanksDialog.findViewById(R.id.cv_native_ad);
        // Sampled 12 px in from the card's top-right corner; a luminance above 0.8 is near white.
        assertTrue(Color.luminance(pixel(card, card.getWidth() - 12, 12)) > 0.8);
    }

    @Test public void detailHeaderFitsInstallShareAndLikeOnItsBackground() throws Exception {
        Promo.serve();
        AppDetailActivity detail = AppDetailActivityTest.open(Robolectric.buildActivity(AppDetailActivity.class));
        int[] like = new int[2];
        detail.imgLike.getLocationInWindow(like);
        assertTrue(like[0] + detail.imgLike.getWidth() <= detail.getWindow().getDecorView().getWidth());
        // Near relMain's bottom-left corner, a luminance below 0.2 means a dark background.
        assertTrue(Color.luminance(pixel(detail.relMain, 2, detail.relMain.getHeight() - 2)) < 0.2);
    }
}
