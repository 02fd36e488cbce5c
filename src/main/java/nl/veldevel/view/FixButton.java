/*
 * Gives a Button the bold font from FixFontManager; each of the three constructors runs the
 * superclass setup first and then applies the typeface in init.
 */
package nl.veldevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import nl.veldevel.view.font.FixFontManager;

/**
 * Button in the app's bold font.
 */
public class FixButton extends Button {

    public FixButton(Context context) {
        super(context);
        init(context);
    }

    public FixButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor's preview the font manager is never asked, so the button keeps its
        // default typeface there.
        if (isInEditMode()) return;
        setTypeface(FixFontManager.getInstance(context).getFont(FixFontManager.MONTSERRAT_BOLD));
    }
}
