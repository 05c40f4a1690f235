package attrs;

import rich.volumeassistant.app.R;

/**
 * Alias of the generated attribute array for TypefacedTextView.
 */
public final class Styleable {
    /** Index 0 is the asset path of the font. */
    public static final int[] TypefacedTextView = R.styleable.TypefacedTextView;
}
