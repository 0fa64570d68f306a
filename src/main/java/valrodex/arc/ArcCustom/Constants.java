/*
 * Groups static helpers over one private preference file: preference keys, getters and setters for
 * the theme, colours, lock pattern, locker switches and notification blocking, plus screen, device
 * and network queries. Colour values go through GetColors, and the locked-app list goes through
 * ArrayHelper under LOCKED_APPS_LIST. It also holds two pieces of static UI state, the shortcut
 * popup and the lockClearance flag, shared by whichever screens call in. The lock and
 * notification-block setters write with commit, which waits until the value is stored, while the
 * theme, rate-count and GIF writes use apply.
 */
package valrodex.arc.ArcCustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import valrodex.arc.ArrayHelper;
import valrodex.arc.IAP.ArcInAppPage;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.ArcIconManager;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

/** Keys, preferences and small helpers shared by the screens. */
public class Constants {
    public static String SKIP_SPLASH_SCREEN = "skipsplashscreen";
    /**
     * Names the ArrayHelper array of locked package names; lockThisApp, isThisAppLocked and
     * UnLockApp all use this same key.
     */
    public static String LOCKED_APPS_LIST = "lockedappslist";
    public static String PAID_USER_NOTIFICATION = "paid_users";
    public static String FREE_USER_NOTIFICATION = "free_users";
    /** The purchase flag, "yes" once the store confirms a purchase, under the key the purchase page writes. */
    static String PRIME_KEY = "";
    /** Set by an unlock screen; the hidden-apps list opens once for it. */
    public static boolean lockClearance;
    /**
     * Package-private preference keys, used by the getters and setters further down in this class.
     */
    static String THEME_NAME = "themename";
    static String LOCK_KEY = "lockkey";
    static String APP_LOCKER_ACTIVE = "applockeractive";
    static String HIDE_LOCK_ACTIVE = "hidelockactive";
    static String BLOCK_HIDDEN_NOTIFICATION = "blockhiddennotification";
    static String BLOCK_LOCKED_NOTIFICATION = "blocklockednotification";
    static String RECENT_APPS_SHOWN = "recentappsshown";
    static String RECENT_CONTACTS_SHOWN = "recentcontactsshown";
    static String LANGUAGE = "language";
    static String GIF_PATH = "gifpath";
    static String RATE_COUNT = "ratecount";
    /**
     * The shortcut popup currently shown, if any; showPopUpShorcut replaces it, and
     * hidePopUpWindow dismisses it and clears the field.
     */
    static PopupWindow popupWindow;

    /**
     * The preference helpers in this class read and write this one private "MyPrefs" file, so all
     * their keys share one namespace.
     */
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
        // The text colour is stored as a colour string and falls back to
        // GetColors.BASE_TEXT_COLOR; Color.parseColor throws if the stored string is not a valid
        // colour.
        return Color.parseColor(getSharedPrefrence(context).getString(GetColors.TEXT, GetColors.BASE_TEXT_COLOR));
    }

    public static void setFontColor(Context context, int color) {
        // Stores the int as eight-digit ARGB hex; for example, opaque white 0xFFFFFFFF becomes
        // "#FFFFFFFF", which getFontColor parses back to the same int.
        new GetColors().setTextColor(context, String.format("#%08X", color));
    }

    /** The primary colour darkened, with the given alpha. */
    public static int getBoldColor(Context context, int alpha) {
        // Halves each RGB channel of the primary colour and then replaces its alpha; for example,
        // a primary of #85D0D6 with alpha 128 gives #8043686B.
        int color = manipulateColor(Color.parseColor(new GetColors().getPrimaryColor(context)), 0.5f);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** Scales the red, green and blue parts by factor; below 1 darkens. */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        // Each channel is rounded and capped at 255, so a factor above 1 brightens without
        // wrapping; for example, red 200 × 1.5 = 300 becomes 255. Alpha is kept as it was.
        int r = Math.min(Math.round(Color.red(color) * factor), 255);
        int g = Math.min(Math.round(Color.green(color) * factor), 255);
        int b = Math.min(Math.round(Color.blue(color) * factor), 255);
        return Color.argb(a, r, g, b);
    }

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isUserPrime(Context context) {
        // Only a stored "yes", in any case, counts; a missing value defaults to "no".
        return getSharedPrefrence(context).getString(PRIME_KEY, "no").equalsIgnoreCase("yes");
    }

    /** Tells a free user that this is a prime feature and offers the purchase page. */
    public static void showPrimeDialog(final Context context) {
        // The positive button opens ArcInAppPage; cancel just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.prime_title)
                .setMessage(R.string.prime_message)
                .setPositiveButton(R.string.go_prime, (dialog, which) ->
                        context.startActivity(new Intent(context, ArcInAppPage.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A free user's interstitial slot. */
    public static void loadAdMob(Activity activity) {
        // Prime users get no ad request at all.
        if (isUserPrime(activity)) return;
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void utilitiesAd(Activity activity) {
        loadAdMob(activity);
    }

    /** Every fifth call asks to rate the app in the store, until the user has gone to rate it. */
    public static void addRateDialog(final Activity activity) {
        // The count is saved before the check, so every call advances it, and counts 5, 10, 15 and
        // so on show the dialog.
        SharedPreferences preferences = getSharedPrefrence(activity);
        int count = preferences.getInt(RATE_COUNT, 0) + 1;
        preferences.edit().putInt(RATE_COUNT, count).apply();
        // A negative count means the user already chose to rate, so the dialog stays hidden.
        if (count < 0 || count % 5 != 0) return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    // Storing MIN_VALUE keeps each later incremented count negative, so the early
                    // return skips the dialog from then on.
                    getSharedPrefrence(activity).edit().putInt(RATE_COUNT, Integer.MIN_VALUE).apply();
                    try {
                        // Opens the store page for this app's own package through a market: URI;
                        // if no app can handle that URI, the exception is only logged.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The user profile whose handle has this hash (its user id). */
    public static UserHandle getUserHandle(int hash) {
        // Hash 0 means the calling process's own user. Any other value is scaled into that user's
        // uid range, since getUserHandleForUid divides by 100000; for example, hash 10 gives uid
        // 1000000, which maps to user 10.
        if (hash == 0) return Process.myUserHandle();
        return UserHandle.getUserHandleForUid(hash * 100000);
    }

    public static List<ShortcutInfo> getLauncherShortcuts(Context context, String component, String pkg, int hash) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
        query.setPackage(pkg);
        // Matches dynamic, manifest and pinned shortcuts of the package.
        query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        // getShortcuts throws SecurityException when this app may not query shortcuts and
        // IllegalStateException when the user is locked; both cases, and a null result, give an
        // empty list.
        try {
            List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, getUserHandle(hash));
            if (shortcuts != null) return shortcuts;
        } catch (SecurityException | IllegalStateException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** A popup under the app with its shortcuts; a tap starts one. */
    public static void showPopUpShorcut(final Context context, View anchor, List<ShortcutInfo> shortcuts) {
        // Any earlier popup is closed first, even when the new list is empty and nothing new is
        // shown.
        hidePopUpWindow();
        if (shortcuts.isEmpty()) return;
        final LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#e6111111"));
        for (final ShortcutInfo shortcut : shortcuts) {
            TextView row = new TextView(context);
            row.setText(shortcut.getShortLabel());
            row.setTextColor(getFontColor(context));
            row.setPadding(30, 20, 30, 20);
            // A tap closes the popup before starting the shortcut, so it does not stay on screen
            // over the launched app.
            row.setOnClickListener(v -> {
                hidePopUpWindow();
                launcherApps.startShortcut(shortcut, null, null);
            });
            list.addView(row);
        }
        // The true flag makes the popup focusable; it is shown just below the anchor view.
        popupWindow = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);
    }

    public static void hidePopUpWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /** True for an installed package and for the built-in voice entry. */
    public static boolean isPackageExisted(Context context, String pkg) {
        // The built-in voice entry is not an installed package, so it is accepted before the
        // package manager is asked.
        if (pkg.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)) return true;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The icon pack's icon for the activity, else the activity's own icon. */
    public static Drawable getAppIcon(Context context, String pkg, String activity, String iconPack) {
        // An empty icon-pack name skips the pack, and a pack with no icon for this activity (null)
        // falls through as well.
        if (!iconPack.equalsIgnoreCase("")) {
            Drawable drawable = ArcIconManager.getDrawableIconForPackage2(context, iconPack, pkg, activity, null);
            if (drawable != null) return drawable;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Falls back in order: the activity's icon, then the app's icon, then the system
            // default activity icon.
            return packageManager.getActivityIcon(new ComponentName(pkg, activity));
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return packageManager.getApplicationIcon(pkg);
            } catch (PackageManager.NameNotFoundException e1) {
                return packageManager.getDefaultActivityIcon();
            }
        }
    }

    /**
     * PatternCheckApps compares drawn patterns against this stored string.
     */
    public static String getLockKey(Context context) {
        return getSharedPrefrence(context).getString(LOCK_KEY, "");
    }

    public static void setLockKey(Context context, String pattern) {
        // commit writes synchronously, so a lock screen opened right afterwards reads the new
        // pattern.
        getSharedPrefrence(context).edit().putString(LOCK_KEY, pattern).commit();
    }

    public static boolean isAppLockerActive(Context context) {
        return getSharedPrefrence(context).getBoolean(APP_LOCKER_ACTIVE, false);
    }

    public static void setAppLockerActive(Context context, boolean active) {
        getSharedPrefrence(context).edit().putBoolean(APP_LOCKER_ACTIVE, active).commit();
    }

    public static boolean isThisAppLocked(String pkg, Context context) {
        // Reads the whole list on each call and matches the package name exactly.
        return new ArrayHelper(context).getArray(LOCKED_APPS_LIST).contains(pkg);
    }

    public static void lockThisApp(String pkg, Context context) {
        ArrayHelper arrayHelper = new ArrayHelper(context);
        ArrayList<String> locked = arrayHelper.getArray(LOCKED_APPS_LIST);
        // A package already in the list is not added again, so locking the same app twice does not
        // duplicate it.
        if (!locked.contains(pkg)) locked.add(pkg);
        arrayHelper.saveArray(LOCKED_APPS_LIST, locked);
    }

    public static boolean getHideLockActive(Context context) {
        return getSharedPrefrence(context).getBoolean(HIDE_LOCK_ACTIVE, false);
    }

    public static void setHideLockActive(Context context, boolean active) {
        getSharedPrefrence(context).edit().putBoolean(HIDE_LOCK_ACTIVE, active).commit();
    }

    public static boolean isBlockHiddenAppNotification(Context context) {
        return getSharedPrefrence(context).getBoolean(BLOCK_HIDDEN_NOTIFICATION, false);
    }

    public static void setBlockHiddenAppNotification(Context context, boolean block) {
        getSharedPrefrence(context).edit().putBoolean(BLOCK_HIDDEN_NOTIFICATION, block).commit();
    }

    public static boolean isBlockNotificationOfLockedApps(Context context) {
        return getSharedPrefrence(context).getBoolean(BLOCK_LOCKED_NOTIFICATION, false);
    }

    public static void setBlockNotificationOfLockedApps(Context context, boolean block) {
        getSharedPrefrence(context).edit().putBoolean(BLOCK_LOCKED_NOTIFICATION, block).commit();
    }

    public static boolean isRecentAppShown(Context context) {
        // Recent apps and recent contacts are shown unless turned off, since both default to true.
        return getSharedPrefrence(context).getBoolean(RECENT_APPS_SHOWN, true);
    }

    public static boolean isRecentContactShown(Context context) {
        return getSharedPrefrence(context).getBoolean(RECENT_CONTACTS_SHOWN, true);
    }

    public static void closeKeyboard(Context context) {
        // Only an activity can have a focused view to take the keyboard from; with no focus there
        // is nothing to hide.
        if (!(context instanceof Activity)) return;
        View focus = ((Activity) context).getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Applies the language the user chose, if any, to the context's resources. */
    public static void changeLanguage(Context context) {
        String language = getSharedPrefrence(context).getString(LANGUAGE, "");
        // With no stored language, the system locale stays in place.
        if (language.equalsIgnoreCase("")) return;
        Configuration configuration = context.getResources().getConfiguration();
        // Only this context's resources are updated, so strings loaded after this call use the
        // chosen locale.
        configuration.setLocale(new Locale(language));
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static boolean hasWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean hasBluetooth(Context context) {
        // A null adapter, meaning no Bluetooth on the device, counts as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean hasLiveWallpaper(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Narrower than 360 dp. */
    public static boolean isSmallPhone(Context context) {
        // For example, a 320 dp wide phone counts as small, while a 360 or 411 dp one does not.
        return context.getResources().getConfiguration().screenWidthDp < 360;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void saveGifPath(Context context, String path) {
        getSharedPrefrence(context).edit().putString(GIF_PATH, path).apply();
    }
}
