package valrodex.arc.Themes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.EntypoIcons;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;

import java.io.File;

/**
 * Has no fields and only static methods, so callers need nothing but a Context and never hold an
 * instance.
 */
public class MyTheme {

    /**
     * Applies a MULTIPLY colour filter: the primary colour when isPrimary is true, the secondary
     * colour otherwise. It then returns the same drawable it was given. MULTIPLY scales each
     * channel by the colour, so a white pixel (255,255,255) under colour (0,128,255) becomes
     * (0,128,255) while black stays black. A colour string that Color.parseColor rejects is
     * swallowed and the drawable comes back unfiltered. A null drawable still throws, because only
     * IllegalArgumentException is caught.
     */
    public static Drawable getColoredDrawable(Context context, Drawable d, boolean isPrimary) {
        GetColors colors = new GetColors();
        String mainColor;
        if (isPrimary == true) {
            mainColor = colors.getPrimaryColor(context);

            try {
                d.setColorFilter(Color.parseColor(mainColor), PorterDuff.Mode.MULTIPLY);
            } catch (IllegalArgumentException ex) {

            }
            return d;
        } else {
            // Every caller inside this class passes false, so this secondary-colour branch is the
            // one they reach.
            mainColor = colors.getSecondaryColor(context);
            try {
                d.setColorFilter(Color.parseColor(mainColor), PorterDuff.Mode.MULTIPLY);
            } catch (IllegalArgumentException ex) {

            }
            return d;
        }
    }

    /**
     * Returns a Bitmap rather than a Drawable: the theme's wallpaper.jpg when a theme name is set,
     * otherwise the built-in back resource. BitmapFactory.decodeFile returns null when the file is
     * absent or cannot be decoded, and that null is passed straight to the caller.
     */
    public static Bitmap getWallpaper(Context context) {
        String themeName = Constants.getThemeName(context);
        // An empty theme name selects the built-in art. Any other name is used as a folder name
        // under the cache directory, and this test opens every theme-aware getter below.
        if (!themeName.equalsIgnoreCase("")) {
            // Uri.parse keeps the string it is given, and path + "" turns it back into that
            // string, so decodeFile receives the plain filesystem path.
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/wallpaper.jpg");
            return BitmapFactory.decodeFile(path + "");
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.back);
    }

    /**
     * The theme's home_top_lines.png wins; otherwise the built-in home_top_lines resource is
     * tinted with the secondary colour from Constants. DrawableCompat.setTint uses the SRC_IN mode
     * by default, so the shape's alpha is kept and every visible pixel takes exactly that colour.
     * The MULTIPLY filter used elsewhere keeps the image's own shading instead.
     */
    public static Drawable getHomeTopLines(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_top_lines.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            // If the theme file is missing or unreadable, bitmap is null and the BitmapDrawable is
            // still built around it. The themed branch therefore never falls back to the built-in
            // resource, here or in any getter with the same shape.
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_top_lines, null);
        // Unlike getColoredDrawable, a malformed colour string here throws
        // IllegalArgumentException out of the method.
        DrawableCompat.setTint(drawable, Color.parseColor(Constants.getSecondaryColor(context)));
        return drawable;
    }

    /**
     * Same pattern as getHomeTopLines for the dock image: the theme's dock_bottom.png if a theme
     * is set, else the built-in resource with a secondary-colour SRC_IN tint.
     */
    public static Drawable getDockBottom(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dock_bottom.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.dock_bottom, null);
        DrawableCompat.setTint(drawable, Color.parseColor(Constants.getSecondaryColor(context)));
        return drawable;
    }

    /**
     * Picks the app background in three steps: the theme's app_back.png, then the resource saved
     * in the MyPrefs preferences under MainActivity.CUSTOM_APP_BACK, then the built-in app_back_7.
     * Both preference-driven results are coloured through getColoredDrawable with the secondary
     * colour.
     */
    public static Drawable getAppback(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/app_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // getString returns the default "" when the key has never been written, which sends the
        // call to the built-in app_back_7 branch just below.
        String back = sharedPreferences.getString(MainActivity.CUSTOM_APP_BACK, "");
        if (back != null) {
            if (back.equalsIgnoreCase("")) {
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.app_back_7, null);
                return getColoredDrawable(context,drawable,false);
            } else {
                // stored as "<name>//<drawable resource id>"
                String split[] = back.split("//");
                String name = split[0];
                // parseInt needs a decimal integer after "//". A value without "//" makes split[1]
                // throw ArrayIndexOutOfBoundsException, and a non-numeric tail throws
                // NumberFormatException. For example "blue//2131230890" gives name "blue" and
                // resId 2131230890.
                int resId = Integer.parseInt(split[1]);
                // The stored id is used as-is. ResourcesCompat.getDrawable throws
                // Resources.NotFoundException if no resource with that id exists in the running
                // build.
                drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
                return getColoredDrawable(context,drawable,false);

            }
        } else {
            // Reached only when getString yields null. This branch tints with setTint (SRC_IN)
            // instead of the MULTIPLY filter used by the other two.
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.app_back_7, null);
            DrawableCompat.setTint(drawable, Color.parseColor(Constants.getSecondaryColor(context)));
            return drawable;
        }
    }

    /**
     * Returns the theme's home_centre_circle.png, or the built-in circle tinted SRC_IN with the
     * secondary colour read through Constants.
     */
    public static Drawable getHomeCentreCircle(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_centre_circle.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_centre_circle, null);
            DrawableCompat.setTint(drawable, Color.parseColor(Constants.getSecondaryColor(context)));
            return drawable;
        }
    }

    /**
     * Returns the theme's home_dialer.png, or the built-in home_dialer image passed through
     * getColoredDrawable. A bad colour string then yields the uncoloured image rather than an
     * exception.
     */
    public static Drawable getDialerIcon(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_dialer.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_dialer, null);
            return getColoredDrawable(context,drawable,false);
        }
    }

    /**
     * Returns the theme's home_torch.png, or the built-in home_torch image coloured through
     * getColoredDrawable with the same soft failure on a bad colour string.
     */
    public static Drawable getFlashIcon(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_torch.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.home_torch, null);
            return getColoredDrawable(context,drawable,false);
        }
    }

    /**
     * Returns the theme's home_setting.png, else an Ionicons settings glyph from Iconify in the
     * GetColors secondary colour. IconDrawable paints a font glyph, so the colour is set directly
     * rather than filtered over a bitmap.
     */
    public static Drawable getHomeSettings(Context context) {

        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_setting.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_android_settings)
                .color(Color.parseColor(colors.getSecondaryColor(context)));
        return drawable;
    }

    /**
     * Returns the theme's home_booster.png, else the Ionicons bolt-outline glyph in the secondary
     * colour.
     */
    public static Drawable getHomeRamClean(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_booster.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_bolt_outline)
                .color(Color.parseColor(colors.getSecondaryColor(context)));
        return drawable;
    }

    /**
     * Returns the theme's home_batterysaver.png, else the Ionicons radio-waves glyph in the
     * secondary colour.
     */
    public static Drawable getHomePowersaver(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_batterysaver.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_radio_waves)
                .color(Color.parseColor(colors.getSecondaryColor(context)));
        return drawable;
    }

    /**
     * Returns the theme's home_wifi.png, else the new_wifi_icon resource with a MULTIPLY filter in
     * the secondary colour. A malformed colour throws here, since setColorFilter is called outside
     * any try.
     */
    public static Drawable getHomeWifi(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_wifi.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_wifi_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the theme's home_data.png, else new_data_icon filtered by MULTIPLY with the
     * secondary colour, as in getHomeWifi.
     */
    public static Drawable getDataIcon(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_data.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_data_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the theme's home_network.png, else new_signal_icon filtered by MULTIPLY with the
     * secondary colour.
     */
    public static Drawable getNetworkIcon(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_network.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_signal_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the theme's home_bluetooth.png, else new_bluetooth_icon filtered by MULTIPLY with
     * the secondary colour.
     */
    public static Drawable getBluetoothIcon(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_bluetooth.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_bluetooth_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Takes an Activity, but only the Context calls getCacheDir and getResources are made on it.
     * The lookup mirrors the status icons above, using home_ram.png and new_ram_icon.
     */
    public static Drawable getRamIcon(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_ram.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_ram_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the theme's home_storage.png, else new_storage_icon under a MULTIPLY filter in the
     * secondary colour.
     */
    public static Drawable getStorageIcon(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_storage.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_storage_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the theme's home_battery.png, else new_battery_icon under a MULTIPLY filter in the
     * secondary colour.
     */
    public static Drawable getBatteryIcon(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_battery.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_battery_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * The themed file is home_vibrate.png while the built-in fallback is new_sound_icon. Either
     * one is what callers get for this slot.
     */
    public static Drawable getSoundIcon(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);

        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_vibrate.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_sound_icon, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the theme's home_minimise.png, else the minimise_image resource filtered by MULTIPLY
     * with the secondary colour.
     */
    public static Drawable getMinimizeIcon(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_minimise.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.minimise_image, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Shares the new_top_text_back fallback with getNetworkBack; only the theme file name
     * (home_system_info_back.png) differs.
     */
    public static Drawable getSystemBack(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_system_info_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_top_text_back, null);
            drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
            return drawable;
        }
    }

    /**
     * Returns the theme's home_network_info_back.png, else the same new_top_text_back image and
     * filter as getSystemBack.
     */
    public static Drawable getNetworkBack(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_network_info_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_top_text_back, null);
            drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
            return drawable;
        }
    }

    /**
     * Returns the theme's home_top_homeline.png, or the built-in arc_top image filtered by
     * MULTIPLY with the secondary colour.
     */
    public static Drawable getArcHeader(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_top_homeline.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.arc_top, null);
        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the theme's arrow.png, else the arrow resource coloured through getColoredDrawable,
     * so a bad colour leaves it uncoloured.
     */
    public static Drawable getArrowIcon(Activity context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/arrow.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.arrow, null);
        return getColoredDrawable(context,drawable,false);
    }

    /**
     * Returns the theme's all_apps_list.png, else the Ionicons list-outline glyph in the secondary
     * colour.
     */
    public static Drawable allAppsListIcon(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/all_apps_list.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_list_outline)
                .color(Color.parseColor(colors.getSecondaryColor(context)));
        return drawable;
    }

    /**
     * Returns the theme's all_apps_grid.png, else the Ionicons grid glyph in the secondary colour.
     */
    public static Drawable allAppsGridIcon(Context context) {
        Drawable d;
        String themeName = Constants.getThemeName(context);
        GetColors colors = new GetColors();
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/all_apps_grid.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        d = new IconDrawable(context, IoniconsIcons.ion_grid)
                .color(Color.parseColor(colors.getSecondaryColor(context)));
        return d;
    }

    /**
     * Ignores the theme name entirely and always returns a FontAwesome chevron-down glyph in the
     * secondary colour.
     */
    public static Drawable allAppsPage(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();

        drawable = new IconDrawable(context, FontAwesomeIcons.fa_chevron_down)
                .color(Color.parseColor(colors.getSecondaryColor(context)));

        return drawable;
    }

    /**
     * Returns the theme's search_icon.png, or the ui_search resource with no tint or filter.
     */
    public static Drawable searchIcon(Context context) {
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/search_icon.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return ResourcesCompat.getDrawable(context.getResources(), R.drawable.ui_search, null);
    }

    /**
     * Returns the theme's util_weather.png, else a cloud glyph in the fixed colour #fbfbfb. That
     * fallback does not follow the user's primary or secondary colour, and the util_ buttons below
     * keep the same fixed-colour rule.
     */
    public static Drawable getButtonWeather(Context context) {

        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_weather.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_cloud_outline)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's util_music.png, else the Ionicons musical-notes glyph in #fbfbfb.
     */
    public static Drawable getButtonMusic(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_music.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_musical_notes)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's util_news.png, else the Ionicons paper-outline glyph in #fbfbfb.
     */
    public static Drawable getButtonNews(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_news.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_paper_outline)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's util_notes.png, else the Ionicons compose-outline glyph in #fbfbfb.
     */
    public static Drawable getNotesIcon(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_notes.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_compose_outline)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's util_performance.png, else the Ionicons speedometer-outline glyph in
     * #fbfbfb.
     */
    public static Drawable getButtonPerformance(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_performance.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_speedometer_outline)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's util_new_apps.png, else the Ionicons apps glyph in #fbfbfb.
     */
    public static Drawable getCategoriesButton(Context context) {
        Drawable d;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_new_apps.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        d = new IconDrawable(context, IoniconsIcons.ion_android_apps)
                .color(Color.parseColor("#fbfbfb"));

        return d;
    }

    /**
     * Returns the theme's util_notes_remove.png, or the option_remove resource as stored, with no
     * tint or filter.
     */
    public static Drawable getRemoveIcon(Context context) {

        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_notes_remove.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.option_remove, null);

        return drawable;
    }

    /**
     * Returns the theme's info_icon.png, or option_info_1 untouched by any colour.
     */
    public static Drawable getAppInfoIcon(Context context) {

        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/info_icon.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.option_info_1, null);
            return drawable;
        }
    }

    /**
     * Returns the theme's util_new_apps_add.png, else the Ionicons add glyph in #fbfbfb.
     */
    public static Drawable getAddButton(Context context) {
        Drawable d;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_new_apps_add.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        d = new IconDrawable(context, IoniconsIcons.ion_android_add)
                .color(Color.parseColor("#fbfbfb"));
        return d;
    }

    /**
     * Returns the theme's util_new_apps_drag.png, else the Ionicons drag glyph in #fbfbfb.
     */
    public static Drawable getDragView(Context context) {
        Drawable d;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_new_apps_drag.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        d = new IconDrawable(context, IoniconsIcons.ion_ios_drag)
                .color(Color.parseColor("#fbfbfb"));
        return d;
    }

    /**
     * Returns the theme's util_apps_mostused_back.png, else the bottom_rounded_lay_up layer list
     * filtered by the primary colour with its alpha set to 80 of 255. PorterDuff MULTIPLY
     * multiplies alpha as well as colour, so a fully opaque layer pixel comes out at 80/255, about
     * 31% opacity.
     */
    public static Drawable getArcUtilitiesBack(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_apps_mostused_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        int color = ColorUtils.setAlphaComponent(Color.parseColor(colors.getPrimaryColor(context)), 80);
        // The cast requires bottom_rounded_lay_up to inflate as a LayerDrawable; any other
        // drawable type there throws ClassCastException.
        LayerDrawable d = (LayerDrawable) context.getResources().getDrawable(R.drawable.bottom_rounded_lay_up);
        d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return d;
    }

    /**
     * Returns the theme's bottom_back.png, else the bottom_rounded_lay layer list filtered by the
     * secondary colour at alpha 80. An opaque pixel ends at about 31% opacity, as in
     * getArcUtilitiesBack.
     */
    public static Drawable getbackBottom(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/bottom_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        int color = ColorUtils.setAlphaComponent(Color.parseColor(colors.getSecondaryColor(context)), 80);
        LayerDrawable d = (LayerDrawable) context.getResources().getDrawable(R.drawable.bottom_rounded_lay);
        d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return d;
    }

    /**
     * Has the same fallback as getArcUtilitiesBack (same layer list, primary colour, alpha 80);
     * only the theme file name util_back.png differs.
     */
    public static Drawable getUtilitiesBack(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        int color = ColorUtils.setAlphaComponent(Color.parseColor(colors.getPrimaryColor(context)), 80);
        LayerDrawable d = (LayerDrawable) context.getResources().getDrawable(R.drawable.bottom_rounded_lay_up);
        d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return d;
    }

    /**
     * Returns the theme's util_performance_rocket.png, else the Entypo rocket glyph in the
     * secondary colour.
     */
    public static Drawable getBigRamImage(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_performance_rocket.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = new IconDrawable(context, EntypoIcons.entypo_rocket)
                    .color(Color.parseColor(colors.getSecondaryColor(context)));
            return drawable;
        }
    }

    /**
     * Returns the theme's util_performance_storage.png, else the FontAwesome database glyph in the
     * secondary colour.
     */
    public static Drawable getBigStorageImage(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_performance_storage.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = new IconDrawable(context, FontAwesomeIcons.fa_database)
                    .color(Color.parseColor(colors.getSecondaryColor(context)));
            return drawable;
        }
    }

    /**
     * Returns the theme's util_performance_battery.png, else the Material Community
     * battery-outline glyph in the secondary colour.
     */
    public static Drawable getBigBatteryImage(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_performance_battery.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, MaterialCommunityIcons.mdi_battery_outline)
                .color(Color.parseColor(colors.getSecondaryColor(context)));
        return drawable;
    }

    /**
     * Returns the theme's util_weather_time_back.png, else arc_time_back filtered by MULTIPLY with
     * the secondary colour.
     */
    public static Drawable getTimeBack(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_weather_time_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.arc_time_back, null);
            drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
            return drawable;
        }
    }

    /**
     * Returns the theme's util_weather_weather_back.png, else new_arc_weather filtered by MULTIPLY
     * with the secondary colour.
     */
    public static Drawable getWeatherBack(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_weather_weather_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_arc_weather, null);
            drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
            return drawable;
        }
    }

    /**
     * Returns the theme's util_weather_date_back.png, else new_arc_date filtered by MULTIPLY with
     * the secondary colour.
     */
    public static Drawable getDateBack(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/util_weather_date_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_arc_date, null);
            drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
            return drawable;
        }
    }

    /**
     * Returns the theme's search_box.png, or a rounded GradientDrawable built in code. Its fill
     * blends the secondary colour over a translucent dark base.
     */
    public static Drawable getSearchBox(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/search_box.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            GradientDrawable d = new GradientDrawable();
            // Replaces the secondary colour's alpha with 30 of 255, so it only lightly tints the
            // base beneath it.
            int colorSearchBack = ColorUtils.setAlphaComponent(Color.parseColor(colors.getSecondaryColor(context)), 30);
            int colorEditText = Color.parseColor("#99000000");
            int mColor = colorEditText;
            // compositeColors lays the first colour over the second. Worked alphas: 30/255 ≈ 0.118
            // over 0x99 = 153/255 = 0.6 gives 0.118 + 0.6 × 0.882 ≈ 0.647, about 165 of 255, so
            // the box stays partly see-through.
            d.setColor(ColorUtils.compositeColors(colorSearchBack, mColor));
            // Stroke width is MainActivity.w divided by 400 in integer arithmetic. A value of 1080
            // gives 2 pixels and anything under 400 gives 0; the leading 1 * does not change the
            // result.
            d.setStroke(1* MainActivity.w/400, Color.parseColor("#50fbfbfb"));
            // setCornerRadius takes pixels, so this 40 is not scaled by screen density.
            d.setCornerRadius(40f);
            return d;
        }
    }

    /**
     * Returns the theme's dialer_bottom_lines.png, else ic_dialer_arc_back tinted SRC_IN with the
     * secondary colour from Constants.
     */
    public static Drawable getDialerBottomLine(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dialer_bottom_lines.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_dialer_arc_back, null);
            DrawableCompat.setTint(drawable, Color.parseColor(Constants.getSecondaryColor(context)));
            return drawable;
        }
    }

    /**
     * Returns the theme's dialer_side_lines.png, else ic_dialer_back tinted SRC_IN with the
     * secondary colour from Constants.
     */
    public static Drawable getDialerBack(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dialer_side_lines.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_dialer_back, null);
            DrawableCompat.setTint(drawable, Color.parseColor(Constants.getSecondaryColor(context)));
            return drawable;
        }
    }

    /**
     * Returns the theme's dialer_contacts.png, else the Ionicons contact glyph in #fbfbfb.
     */
    public static Drawable getDialerContact(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dialer_contacts.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_contact)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's dialer_dial.png, else the Ionicons telephone glyph in #fbfbfb.
     */
    public static Drawable getCallImage(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dialer_dial.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_telephone)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's dialer_erase.png, else the Ionicons left drop-arrow glyph in #fbfbfb.
     */
    public static Drawable getRemoveNumber(Context context) {
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dialer_erase.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = new IconDrawable(context, IoniconsIcons.ion_android_arrow_dropleft)
                .color(Color.parseColor("#fbfbfb"));
        return drawable;
    }

    /**
     * Returns the theme's dialer_input_back.png, or a rounded rectangle with a translucent dark
     * fill and a primary-colour border sized from the screen width.
     */
    public static Drawable getNumberBack(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        // Display metrics are read before the theme check, but only the built-in branch uses the
        // width.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dialer_input_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            GradientDrawable d = new GradientDrawable();
            d.setCornerRadius(30f);
            d.setColor(Color.parseColor("#99000000"));
            // widthPixels / 400 in integer arithmetic: 1080 gives 2, 720 gives 1, and a width
            // below 400 gives 0.
            d.setStroke(width / 400, Color.parseColor(colors.getPrimaryColor(context)));
            return d;
        }
    }

    /**
     * Returns the theme's dialer_number_back.png, or an oval with the same dark fill as
     * getNumberBack and a border twice as thick for the same screen width.
     */
    public static Drawable getROundedBack(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/dialer_number_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(Color.parseColor("#99000000"));
            // width / 200 with integer division: a 1080-pixel-wide screen gives a 5-pixel ring,
            // and 720 gives 3.
            d.setStroke(width / 200, Color.parseColor(colors.getPrimaryColor(context)));
            return d;
        }
    }

    /**
     * Returns the theme's home_voice.png, else icon_arc_mic coloured through getColoredDrawable
     * with the secondary colour.
     */
    public static Drawable getVoiceIcon(Context context) {

        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/home_voice.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_arc_mic, null);
        return getColoredDrawable(context,drawable,false);
    }

    /**
     * Returns the theme's memory_clean_rotator.png, else fan_image filtered by MULTIPLY with the
     * secondary colour.
     */
    public static Drawable getBoosterImage(Context context) {
        GetColors colors = new GetColors();
        Drawable drawable;
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/memory_clean_rotator.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        } else {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.fan_image, null);
            drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);
            return drawable;
        }
    }

    /**
     * Returns the theme's widget_back.png, else the bottom_rounded_lay_up layer list under the
     * primary colour at alpha 50. That leaves an opaque pixel at 50/255, about 20% opacity,
     * fainter than the alpha-80 backs above.
     */
    public static Drawable getWigetBack(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/widget_back.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        int color = ColorUtils.setAlphaComponent(Color.parseColor(colors.getPrimaryColor(context)), 50);
        LayerDrawable d = (LayerDrawable) context.getResources().getDrawable(R.drawable.bottom_rounded_lay_up);
        d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return d;
    }

    /**
     * Returns the theme's widget_drag.png, else the FontAwesome vertical-ellipsis glyph in
     * #fbfbfb.
     */
    public static Drawable getWidgetOption(Context context) {

        Drawable drawable;
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/widget_drag.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = new IconDrawable(context, FontAwesomeIcons.fa_ellipsis_v)
                    .color(Color.parseColor("#fbfbfb"));
            return drawable;
        }

    }

    /**
     * Returns the theme's main_arc.png as-is; otherwise it wraps the bitmap from getMainArcOld and
     * filters it by MULTIPLY with the arc colour from GetColors.
     */
    public static Drawable getMainArc(Context context) {
        GetColors colors = new GetColors();
        String themeName = Constants.getThemeName(context);
        if (!themeName.equalsIgnoreCase("")) {
            Uri path = Uri.parse(context.getCacheDir() + "/.ArcThemes/" + themeName + "/main_arc.png");
            Bitmap bitmap = BitmapFactory.decodeFile(path + "");
            return new BitmapDrawable(context.getResources(), bitmap);

        }
        Bitmap b = getMainArcOld(context);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), b);
        // A bitmap from the reactor_11 fallback has already been through changeBitmapColor with
        // this same arc colour before this filter is added.
        drawable.setColorFilter(Color.parseColor(colors.getArcColor(context)), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the saved arc image at cacheDir + MainActivity.ARC_REACTOR when that file exists,
     * decoded without any recolouring. Otherwise it decodes the built-in reactor_11 and recolours
     * it with the arc colour through changeBitmapColor. A null context returns null before any
     * path is built.
     */
    public static Bitmap getMainArcOld(Context context) {
        Bitmap b;
        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        String mainArc = context.getCacheDir() + MainActivity.ARC_REACTOR;

        File file = new File(mainArc);
        if (mainArc != null) {
            File f = new File(mainArc);
            // Existence is checked first, so the built-in image is used whenever no arc image has
            // been saved to the cache.
            if (f.exists()) {
                return BitmapFactory.decodeFile(mainArc);
            } else {
                b = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.reactor_11, null);
                b = changeBitmapColor(b, Color.parseColor(colors.getArcColor(context)));
                return b;
            }
        } else {
            b = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.reactor_11, null);
            b = changeBitmapColor(b, Color.parseColor(colors.getArcColor(context)));
            return b;
        }
    }

    /**
     * Recolours a bitmap with a LightingColorFilter whose multiply is the given colour and whose
     * add is 1, which as a colour is 0x000001. Each channel becomes source × colour / 255, and
     * blue also gets 1 added. A source channel of 255 under colour channel 128 gives 128 for red
     * or green and 129 for blue. A null source returns null, and a zero-width source is returned
     * unchanged.
     */
    public static Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {

        if (sourceBitmap == null) return null;

        if (sourceBitmap.getWidth() > 0) {
            Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
            Paint p = new Paint();
            ColorFilter filter = new LightingColorFilter(color, 1);
            p.setColorFilter(filter);

            Canvas canvas = new Canvas(resultBitmap);

            canvas.drawBitmap(resultBitmap, 0, 0, p);
            return resultBitmap;
        }
        return sourceBitmap;
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable holding one; otherwise it
     * renders the drawable into a new ARGB_8888 bitmap of its intrinsic size. Drawables reporting
     * no intrinsic size, such as a GradientDrawable without setSize (which reports -1), are drawn
     * into a 1×1 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the caller's drawable: after this call its bounds match the new
        // bitmap, which also affects wherever else that drawable is drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The playback getters from here down ignore the theme name, and each returns null for a null
     * context. Most use the fixed colour #fbfbfb; getAllSongButton and the two volume icons use
     * the secondary colour instead.
     */
    public static Drawable getPreviousButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = new IconDrawable(context, EntypoIcons.entypo_controller_jump_to_start)
                .color(Color.parseColor("#fbfbfb"));

        return drawable;
    }

    /**
     * Returns the Entypo next-track glyph in #fbfbfb, or null when context is null.
     */
    public static Drawable getNextButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = new IconDrawable(context, EntypoIcons.entypo_controller_next)
                .color(Color.parseColor("#fbfbfb"));

        return drawable;
    }

    /**
     * Returns the Entypo play glyph in #fbfbfb, or null when context is null.
     */
    public static Drawable getPlayButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = new IconDrawable(context, EntypoIcons.entypo_controller_play)
                .color(Color.parseColor("#fbfbfb"));

        return drawable;
    }

    /**
     * Unlike the glyph buttons, this is a resource image (music_notification) filtered by MULTIPLY
     * with #fbfbfb, so its own shading is kept.
     */
    public static Drawable getMusicIconBig(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.music_notification, null);
        drawable.setColorFilter(Color.parseColor("#fbfbfb"), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Returns the Entypo pause glyph in #fbfbfb, or null when context is null.
     */
    public static Drawable getPauseButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = new IconDrawable(context, EntypoIcons.entypo_controller_paus)
                .color(Color.parseColor("#fbfbfb"));

        return drawable;
    }

    /**
     * Returns the FontAwesome repeat glyph in #fbfbfb, or null when context is null.
     */
    public static Drawable getRepeatButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = new IconDrawable(context, FontAwesomeIcons.fa_repeat)
                .color(Color.parseColor("#fbfbfb"));

        return drawable;
    }

    /**
     * Returns the Ionicons shuffle glyph in #fbfbfb, or null when context is null.
     */
    public static Drawable getShuffleButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = new IconDrawable(context, IoniconsIcons.ion_ios_shuffle_strong)
                .color(Color.parseColor("#fbfbfb"));

        return drawable;
    }

    /**
     * Returns the Entypo fast-forward glyph in #fbfbfb, or null when context is null.
     */
    public static Drawable getForwardButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = new IconDrawable(context, EntypoIcons.entypo_controller_fast_forward)
                .color(Color.parseColor("#fbfbfb"));

        return drawable;
    }

    /**
     * Loads the music_list_icon resource and filters it by MULTIPLY with the secondary colour, so
     * a malformed colour string throws IllegalArgumentException here.
     */
    public static Drawable getAllSongButton(Context context) {

        Drawable drawable;

        GetColors colors = new GetColors();
        if (context == null) {
            return null;
        }

        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.music_list_icon, null);

        drawable.setColorFilter(Color.parseColor(colors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);

        return drawable;
    }

    /**
     * Returns the FontAwesome volume-off glyph in the secondary colour, or null when context is
     * null.
     */
    public static Drawable getVolumeLow(Context context) {
        GetColors colors = new GetColors();
        if (context != null) {
            return new IconDrawable(context, FontAwesomeIcons.fa_volume_off)
                    .color(Color.parseColor(colors.getSecondaryColor(context)));
        }

        return null;
    }

    /**
     * Returns the FontAwesome volume-up glyph in the secondary colour, or null when context is
     * null.
     */
    public static Drawable getVolumeHigh(Context context) {
        GetColors colors = new GetColors();
        if (context != null) {
            return new IconDrawable(context, FontAwesomeIcons.fa_volume_up)
                    .color(Color.parseColor(colors.getSecondaryColor(context)));
        }

        return null;
    }
}
