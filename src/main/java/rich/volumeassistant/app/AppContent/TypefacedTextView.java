/*
 * TextView that loads its typeface from an asset path given in its XML attributes.
 */
package rich.volumeassistant.app.AppContent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import attrs.Styleable;

public class TypefacedTextView extends TextView {
    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor; a null path keeps the default typeface.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TypefacedTextView);
            String typefaceAssetPath = a.getString(0);
            a.recycle();
            if (typefaceAssetPath != null) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), typefaceAssetPath));
            }
        }
    }
}
