package valrodex.arc.ArcCustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import valrodex.arc.MainActivity;
import valrodex.arc.Settings.GetColors;

/** Keys, preferences and small helpers shared by the screens. */
public class Constants {
    public static String SKIP_SPLASH_SCREEN = "skipsplashscreen";
    static String THEME_NAME = "themename";

    public static SharedPreferences getSharedPrefrence(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    public static void gotoMainActivtiy(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /** "" goes back to no theme: the bundled drawables. */
    public static void setTheme(Context context, String themeName) {
        getSharedPrefrence(context).edit().putString(THEME_NAME, themeName).apply();
    }

    public static String getThemeName(Context context) {
        return getSharedPrefrence(context).getString(THEME_NAME, "");
    }

    public static String getSecondaryColor(Context context) {
        return new GetColors().getSecondaryColor(context);
    }

    public static int getFontColor(Context context) {
        return Color.parseColor(getSharedPrefrence(context).getString(GetColors.TEXT, GetColors.BASE_TEXT_COLOR));
    }

    public static void setFontColor(Context context, int color) {
        new GetColors().setTextColor(context, String.format("#%08X", color));
    }

    /** The primary colour darkened, with the given alpha. */
    public static int getBoldColor(Context context, int alpha) {
        int color = manipulateColor(Color.parseColor(new GetColors().getPrimaryColor(context)), 0.5f);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Scales the red, green and blue parts by factor; below 1 darkens. */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.min(Math.round(Color.red(color) * factor), 255);
        int g = Math.min(Math.round(Color.green(color) * factor), 255);
        int b = Math.min(Math.round(Color.blue(color) * factor), 255);
        return Color.argb(a, r, g, b);
    }

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
