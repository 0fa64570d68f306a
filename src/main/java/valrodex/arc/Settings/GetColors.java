/*
 * Reads and writes colour strings in the private "MyPrefs" preferences, one key per colour. Each
 * getter falls back to a base colour when its key was never written. The context-taking getters
 * open the file through prefs on every call, while the no-argument getters read
 * MainActivity.sharedPreferences, so that field must already be set. Setters use apply, so a new
 * value can be read at once while the disk write happens in the background.
 */
package valrodex.arc.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import valrodex.arc.MainActivity;

/**
 * The colours the home screen draws with, kept as "#rrggbb" strings in "MyPrefs". The
 * defaults are the bundled base theme's colours.
 */
public class GetColors {
    static final String PRIMARY = "primarycolor";
    static final String SECONDARY = "secondarycolor";
    static final String ARC = "arccolor";
    static final String PULSATOR = "pulsatorcolor";
    /**
     * Public so code outside this package can use the key; this class has no getter for it.
     */
    public static final String TEXT = "textcolor";
    static final String BASE_COLOR = "#85D0D6";
    public static final String BASE_TEXT_COLOR = "#fbfbfb";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    public String getPrimaryColor(Context context) {
        return prefs(context).getString(PRIMARY, BASE_COLOR);
    }

    public String getSecondaryColor(Context context) {
        return prefs(context).getString(SECONDARY, BASE_COLOR);
    }

    /**
     * Only the arc defaults to the light text colour rather than BASE_COLOR.
     */
    public String getArcColor(Context context) {
        return prefs(context).getString(ARC, BASE_TEXT_COLOR);
    }

    public String getPulsatorColor(Context context) {
        return prefs(context).getString(PULSATOR, BASE_COLOR);
    }

    /** Reads through MainActivity's preferences, for callers that hold no context. */
    public String getPrimaryColor() {
        return MainActivity.sharedPreferences.getString(PRIMARY, BASE_COLOR);
    }

    public String getSecondaryColor() {
        return MainActivity.sharedPreferences.getString(SECONDARY, BASE_COLOR);
    }

    public void setPrimaryColor(Context context, String color) {
        prefs(context).edit().putString(PRIMARY, color).apply();
    }

    public void setSecondaryColor(Context context, String color) {
        prefs(context).edit().putString(SECONDARY, color).apply();
    }

    public void setArcColor(Context context, String color) {
        prefs(context).edit().putString(ARC, color).apply();
    }

    public void setPulsatorColor(Context context, String color) {
        prefs(context).edit().putString(PULSATOR, color).apply();
    }

    public void setTextColor(Context context, String color) {
        prefs(context).edit().putString(TEXT, color).apply();
    }
}
