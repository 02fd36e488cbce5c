/*
 * Lazily creates one shared holder of the two Montserrat typefaces, loaded from assets, and maps
 * integer constants to them.
 */
package nl.veldevel.view.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Custom font manager.
 */
public class FixFontManager {
    public static final int MONTSERRAT_REGULAR = 0;
    public static final int MONTSERRAT_BOLD = 1;

    private static FixFontManager mInstance = null;

    private Typeface typefaceMontserratRegular;
    private Typeface typefaceMontserratBold;

    private FixFontManager(Context context) {
        typefaceMontserratRegular = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_regular.ttf");
        typefaceMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_bold.ttf");
    }

    /**
     * The first caller's context loads the fonts; contexts passed later are ignored.
     */
    public static FixFontManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FixFontManager(context);
        }

        return mInstance;
    }

    /**
     * Get the typeface of the given font
     * @param fontConstant
     * @return font typeface
     */
    public Typeface getFont(int fontConstant) {
        switch (fontConstant) {
            // default falls through into the regular case, so any unknown constant, such as 7,
            // yields the regular typeface.
            default:
            case MONTSERRAT_REGULAR:
                return typefaceMontserratRegular;
            case MONTSERRAT_BOLD:
                return typefaceMontserratBold;
        }
    }
}
