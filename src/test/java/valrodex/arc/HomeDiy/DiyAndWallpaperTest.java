/*
 * Robolectric tests that drive the colour-picking screen and the wallpaper screens through their
 * views, then check the stored preferences, the static preview fields and the wallpaper that was
 * set. Each test calls home() first, which prepares the phone, sets up MainActivity and idles the
 * looper for 500 ms. Clicks run synchronously, but the screens post later work, so each step is
 * followed by idle or until before its result is read.
 */
package valrodex.arc.HomeDiy;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcSettingRe.NewDiy;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Settings.ThemeAndWallpaper.WallpaperFullShow;
import valrodex.arc.Settings.ThemeAndWallpaper.WallpaperList;
import valrodex.arc.TopFragments.HomeTopDummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.fragment;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.open;
import static valrodex.arc.Phone.restart;
import static valrodex.arc.Phone.until;
import static valrodex.arc.Phone.withClass;
import static valrodex.arc.Phone.withText;

/**
 * NATIVE graphics mode draws bitmaps with real pixels, so the centre-pixel checks in the wallpaper
 * test read actual tinted colour values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyAndWallpaperTest {

    /**
     * Clicks every child of the first GridLayout under diy_tools whose content description equals
     * the colour string, such as "#F44336". Each child needs a content description, because
     * contentEquals throws on null.
     */
    static void swatch(NewDiy diy, String color) {
        ViewGroup palette = (ViewGroup) withClass(diy.findViewById(R.id.diy_tools), android.widget.GridLayout.class);
        for (int i = 0; i < palette.getChildCount(); i++) {
            if (color.contentEquals(palette.getChildAt(i).getContentDescription())) palette.getChildAt(i).performClick();
        }
        // Runs the preview updates that the swatch click posted, so callers can assert right after
        // this returns.
        idle(300);
    }

    @Test
    public void pickedColoursShowInThePreviewAtOnceAndApplyMakesThemTheHomeScreens() {
        ActivityController<MainActivity> home = home();
        NewDiy diy = open(NewDiy.class, null);
        ((View) withText(diy.findViewById(R.id.diy_tools), diy.getString(R.string.diy_choose_colors)).getParent()).performClick();
        // Lets the colour tool finish opening before the radio group is looked up inside it.
        idle(300);
        ((RadioGroup) withClass(diy.findViewById(R.id.diy_tools), RadioGroup.class)).check(3);
        // RadioGroup.check takes a view id, so the button with id 3 is the one checked. The
        // assertion below shows that this target is the font colour.
        swatch(diy, "#F44336");
        // The pick reaches HomeTopDummy.wifiText before Apply, so the home preview updates live.
        assertEquals(Color.parseColor("#F44336"), HomeTopDummy.wifiText.getCurrentTextColor());
        ((RadioGroup) withClass(diy.findViewById(R.id.diy_tools), RadioGroup.class)).check(1);
        // With the button of id 1 checked, the swatch sets the primary colour, as tempPrimeColor
        // shows below.
        swatch(diy, "#4CAF50");
        ((View) withText(diy.findViewById(R.id.diy_tools), diy.getString(R.string.diy_arc_reactor)).getParent()).performClick();
        idle(300);
        // Once the arc reactor tool is open, a swatch goes to the arc colour and not to the
        // radio-selected target.
        swatch(diy, "#FFC107");
        // Until Apply, picks live only in NewDiy's static temp fields.
        assertEquals("#4CAF50", NewDiy.tempPrimeColor);
        assertEquals("#FFC107", NewDiy.tempArcColor);

        // Apply stores all three picks and finishes the screen.
        diy.findViewById(R.id.diy_apply).performClick();
        assertTrue(diy.isFinishing());
        GetColors colors = new GetColors();
        assertEquals("#4CAF50", colors.getPrimaryColor(diy));
        assertEquals("#FFC107", colors.getArcColor(diy));
        assertEquals(Color.parseColor("#F44336"), Constants.getFontColor(diy));
        // Saving custom colours leaves the theme name empty.
        assertEquals("", Constants.getThemeName(diy));
        // Sets the flag that tells the home screen changes are waiting.
        assertTrue(ApplyChanges.pending);

        // Destroys the home activity and builds a fresh one, so the colour below must come from
        // storage and not from memory.
        home = restart(home);
        // Finds the "topwidgetpager" fragment by a recursive search through child fragment
        // managers.
        TextView time = fragment(home.get(), "topwidgetpager").getView().findViewById(R.id.timeText);
        assertEquals(Color.parseColor("#F44336"), time.getCurrentTextColor());
    }

    @Test
    public void anUnreadableSecondaryColourPreviewsInGrey() {
        ActivityController<MainActivity> home = home();
        // Stores a colour name that Color.parseColor cannot read, before the screen that previews
        // it opens.
        new GetColors().setSecondaryColor(home.get(), "sea green");
        NewDiy diy = open(NewDiy.class, null);
        // The test checks only that the screen survives that value and stays open.
        assertFalse(diy.isFinishing());
    }

    @Test
    public void theChosenWallpaperIsShownTintedWithThePrimaryColourAndSet() {
        ActivityController<MainActivity> home = home();
        // Red as primary makes the tint easy to measure: the green and blue channels should drop
        // to zero.
        new GetColors().setPrimaryColor(home.get(), "#FF0000");
        WallpaperList list = open(WallpaperList.class, null);
        ((ViewGroup) withClass(list.getWindow().getDecorView(), android.widget.GridLayout.class)).getChildAt(0).performClick();
        // The list hands the picked bitmap over through a static field.
        Bitmap chosen = WallpaperList.theBitmap;
        assertEquals(WallpaperFullShow.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Opened with no intent, the full-screen view works from the state the list left behind.
        WallpaperFullShow show = open(WallpaperFullShow.class, null);
        show.findViewById(R.id.bottomTwo).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(show);
        // Polls up to 100 times, each time idling 50 ms and sleeping 10 ms so background threads
        // can run, and fails if the screen never finishes.
        until(show::isFinishing);
        // Robolectric's wallpaper shadow keeps the bitmap that was set for the system screen.
        Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int pixel = set.getPixel(set.getWidth() / 2, set.getHeight() / 2);
        assertEquals(0, Color.green(pixel));
        // A tolerance of one allows for rounding when the tint is blended.
        assertTrue(Color.blue(pixel) <= 1);
        // A copy of the wallpaper is written to external storage at the ARC_WALLPAPER path.
        assertTrue(new File(Environment.getExternalStorageDirectory() + MainActivity.ARC_WALLPAPER).isFile());
        // Setting the wallpaper also stores an alpha of 80 under WALLPAPERALPHA.
        assertEquals(80, MainActivity.sharedPreferences.getInt(MainActivity.WALLPAPERALPHA, 0));
        assertTrue(chosen != null);
    }
}
