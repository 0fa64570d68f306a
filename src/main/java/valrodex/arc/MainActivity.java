/*
 * Sets up process-wide statics that other screens read: the screen size, the "MyPrefs" preferences
 * and editor, and the launcher app list. It also writes default settings on first run, starts
 * ImageObserverService and fills a five-page ViewPager. The string constants name preference keys,
 * ArrayHelper list keys, local broadcast actions and built-in pseudo packages shared across the
 * app. The static helpers keep the recent and hidden app lists through ArrayHelper, and onResume
 * recreates the activity when ApplyChanges.pending has been set.
 */
package valrodex.arc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import valrodex.arc.ArcUtilities.ArcMusic.ArcMusic2;
import valrodex.arc.ArcUtilities.Notes.ArcNotes;
import valrodex.arc.MainFragments.MainHomeSlidingPanel;
import valrodex.arc.MainFragments.WeatherClockFragment;
import valrodex.arc.Observer.ImageObserverService;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Widgets.WidgetFragment2;

/** The home activity: a pager whose first page is the home screen. */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and 0 until then, so anything reading them must run after the activity is
     * created.
     */
    public static int w, h;
    public static ViewPager viewPager;
    /**
     * Null until onCreate. It is a snapshot, so apps installed later are missing until onCreate
     * runs again.
     */
    public static List<ResolveInfo> allAppsList;
    public static GetColors getColors = new GetColors();
    /**
     * Both are shared over "MyPrefs", so a write through this editor from any screen lands in the
     * same file.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * showHomeAnim starts true and the other flags start false.
     */
    public static boolean animOn, appInBackground, showHomeAnim = true, comeToHome;
    public static String longPressSource = "";

    // pseudo package names of the built-in entries of the ring
    public static String ARC_VOICE_PNAME = "valrodex.arc.voice";
    public static String ARC_DIY_PNAME = "valrodex.arc.diy";
    public static String ARC_WALLPAPER_PNAME = "valrodex.arc.wallpaper";
    public static String ARC_THEME_PNAME = "valrodex.arc.theme";
    public static String ARC_SETTINGS_PNAME = "valrodex.arc.settings";

    // files under the cache folder
    public static String ARC_REACTOR = "/.arc_reactor.png";
    public static String ARC_WALLPAPER = "/.arc_wallpaper.png";

    // local broadcast actions
    public static String HOMETOP_MESSAGE = "valrodex.arc.HOMETOP_MESSAGE";
    public static String MESSAGE_IMAGEUPDATE = "valrodex.arc.MESSAGE_IMAGEUPDATE";
    public static String MESSAGE_HOME = "valrodex.arc.MESSAGE_HOME";
    public static String MESSAGE_CHANGE_UI = "valrodex.arc.MESSAGE_CHANGE_UI";
    public static String MESSAGE_CHANGE_BUTTON = "valrodex.arc.MESSAGE_CHANGE_BUTTON";
    public static String MESSAGE_SONG_STOPPED = "valrodex.arc.MESSAGE_SONG_STOPPED";

    // "MyPrefs" keys
    public static String HOME_TOP_WIDGET = "hometopwidget";
    public static String WHICH_ARC_WIDGET = "whicharcwidget";
    public static String ARC_SINGLE_TAP = "arcsingletap";
    public static String ARC_DOUBLE_TAP = "arcdoubletap";
    public static String ARC_LONG_PRESS = "arclongpress";
    public static String DOUBLE_TAP_HOME = "doubletaphome";
    public static String LONG_PRESS_HOME = "longpresshome";
    public static String SWIPE_UP_HOME = "swipeuphome";
    public static String POWERSAVERMODE = "powersavermode";
    public static String PULSATORSHOW = "pulsatorshow";
    public static String TIME2412 = "time2412";
    public static String WEATHERPREF = "weatherpref";
    public static String WEATHERCITY = "weathercity";
    public static String DIALERPREF = "dialerpref";
    public static String FLASHLIGHTPREF = "flashlightpref";
    public static String HOMEPREF = "homepref";
    public static String FULLSCREENMODE = "fullscreenmode";
    public static String RECENTAPPVIS = "recentappvis";
    public static String NOTI_COLOR = "noticolor";
    public static String UNREADBADGE_SIZE = "unreadbadgesize";
    public static String CUSTOM_APP_BACK = "customappback";
    public static String WALLPAPERALPHA = "wallpaperalpha";
    /**
     * Package-private; other classes read it through getSelectedIconPack.
     */
    static String ICON_PACK = "iconpack";

    // ArrayHelper keys
    public static String hideAppsList = "hideappslist";
    public static String RECENTSEARCHES = "recentsearches";
    public static String SEARCHED_CONTACT_KEY = "searchedcontacts";
    public static String CUSTOM_ICONS = "customicons";

    // values of WHICH_ARC_WIDGET
    public static String WIDGET_ARC_MAIN = "widgetarcmain";
    public static String WIDGET_ARC_ANALOG_CLOCK = "widgetarcanalogclock";
    public static String WIDGET_ARC_DIGITAL_CLOCk = "widgetarcdigitalclock";
    public static String WIDGET_ARC_CALENDAR = "widgetarccalendar";
    public static String WIDGET_ARC_PERFORMANCE = "widgetarcperformance";
    public static String WIDGET_WEATHER = "widgetweather";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // HOMEPREF serves as the first-run marker. Once it exists the defaults are not written
        // again, so the user's later choices survive.
        if (!sharedPreferences.contains(HOMEPREF)) {
            // the home screen's settings start with the ring, its torch and dialer buttons shown
            editor.putString(HOMEPREF, "on").putString(FLASHLIGHTPREF, "on").putString(DIALERPREF, "on")
                    .putString(RECENTAPPVIS, "on").putString(NOTI_COLOR, "#ff3b30")
                    .putString(POWERSAVERMODE, "off").putString(PULSATORSHOW, "on").commit();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        allAppsList = getPackageManager().queryIntentActivities(launcher, 0);
        // Started on every onCreate. A service that is already running just gets another
        // onStartCommand.
        startService(new Intent(this, ImageObserverService.class));
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        // The pages are new instances on each onCreate, returned by getItem. After a recreate,
        // FragmentPagerAdapter reuses fragments restored by the FragmentManager and calls getItem
        // only for pages it lacks. The offscreen limit keeps every page attached, while only the
        // visible page is resumed.
        final Fragment[] pages = {new MainHomeSlidingPanel(), new WidgetFragment2(), new WeatherClockFragment(), new ArcNotes(), new ArcMusic2()};
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before recreate stops the new instance's onResume from recreating it
        // again.
        if (ApplyChanges.pending) {
            ApplyChanges.pending = false;
            recreate();
        }
    }

    /** The package of the chosen icon pack, "" for none. */
    public static String getSelectedIconPack(Context context) {
        // Reads the preferences itself rather than the static field, so it works before onCreate
        // has run.
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(ICON_PACK, "");
    }

    /** Custom icons, each "ComponentInfo{pkg/activity}//resourcePackage//drawableId". */
    public static ArrayList<String> getCustomList(Context context) {
        // Builds a fresh ArrayHelper on each call, so it sees the latest save.
        return new ArrayHelper(context).getArray(CUSTOM_ICONS);
    }

    /** Puts the launched "pkg//activity//userHash" first in the recent apps, ten at most. */
    public static void addRecentSearch(Context context, String entry) {
        ArrayHelper arrayHelper = new ArrayHelper(context);
        ArrayList<String> recent = arrayHelper.getArray(RECENTSEARCHES);
        // Removing the entry first moves an existing one to the front instead of listing it twice:
        // with [A, B, C], adding B gives [B, A, C]. Entries match by string equality.
        recent.remove(entry);
        recent.add(0, entry);
        while (recent.size() > 10) recent.remove(recent.size() - 1);
        arrayHelper.saveArray(RECENTSEARCHES, recent);
    }

    public static void addAppToHiddenList(String pkg, Activity activity) {
        ArrayHelper arrayHelper = new ArrayHelper(activity);
        ArrayList<String> hidden = arrayHelper.getArray(hideAppsList);
        // Adds the package only if it is absent, so hiding an app twice keeps a single entry. The
        // list is saved even when it is unchanged.
        if (!hidden.contains(pkg)) hidden.add(pkg);
        arrayHelper.saveArray(hideAppsList, hidden);
    }
}
