/*
 * Gives an EditText the regular font from FixFontManager; each of the three constructors lets the
 * superclass set up the view and then calls init to apply the typeface.
 */
package nl.veldevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import nl.veldevel.view.font.FixFontManager;

/**
 * Edit text in the app's regular font.
 */
public class FixEditText extends EditText {

    public FixEditText(Context context) {
        super(context);
        init(context);
    }

    public FixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Edit mode, the layout editor's preview, returns before the font manager is asked, which
        // leaves the default typeface.
        if (isInEditMode()) return;
        setTypeface(FixFontManager.getInstance(context).getFont(FixFontManager.MONTSERRAT_REGULAR));
    }
}
