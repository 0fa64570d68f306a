package valrodex.arc.ArcThemes;

import android.content.Context;
import android.graphics.Typeface;

import valrodex.arc.Settings.GetColors;

/** The font and resource colours the screens take from the current theme. */
public class NewArcTheme {

    public static Typeface getFont(Context context) {
        return Typeface.DEFAULT;
    }

    public static String getResPrimaryColor(Context context) {
        return new GetColors().getPrimaryColor(context);
    }
}
