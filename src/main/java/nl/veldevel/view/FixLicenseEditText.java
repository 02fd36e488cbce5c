/*
 * Text field whose typeface comes from an integer styled attribute: the attribute-set constructors
 * read it and pass it to FixFontManager, which maps it to a loaded font.
 */
package nl.veldevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import nl.veldevel.R;
import nl.veldevel.view.font.FixFontManager;

/**
 * Custom fix edit text class
 */
public class FixLicenseEditText extends EditText {

    /**
     * Constructor
     * @param context
     */
    public FixLicenseEditText(Context context) {
        // Built without attributes, so parseAttributes is skipped and the inherited typeface
        // stays.
        super(context);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public FixLicenseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public FixLicenseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Skips the font lookup in edit mode, leaving the default typeface in previews.
        if (isInEditMode()) return;

        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.FixTextView);

        // Index 0 of the FixTextView styleable; when unset it yields 0, which getFont maps to the
        // regular font.
        int typeface = values.getInt(0, 0);

        values.recycle();

        setTypeface(FixFontManager.getInstance(context).getFont(typeface));
    }
}
