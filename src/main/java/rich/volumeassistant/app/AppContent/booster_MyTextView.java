/*
 * A text view that, from each of its three constructors, loads fonts/Roboto-Light.ttf from the app
 * assets and sets it as its typeface; if loading fails, the stack trace is printed and the default
 * typeface stays.
 */
package rich.volumeassistant.app.AppContent;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import widget.BaseTextView;

public class booster_MyTextView extends BaseTextView {

    public booster_MyTextView(Context context) {
        super(context);
        applyCustomFont();
    }

    public booster_MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public booster_MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    /**
     * Being final, this method cannot be overridden by a subclass while the constructors run it.
     */
    public final void applyCustomFont() {
        try {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
            setTypeface(customFont);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
