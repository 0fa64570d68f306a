/*
 * Robolectric tests of the theme store against the local server. They cover listing themes,
 * downloading, applying and deleting a free theme, the prime prompt for a paid one, a failed
 * download, live themes, and a store with no server. Each test first starts or stops
 * StandInServer, then brings up the home screen with Phone.home, opens the store screens with
 * Phone.open, and waits with until and idle. The @After hook starts the server again, so a test
 * that stopped it does not leave the next test offline.
 */
package valrodex.arc.Themes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.StandInServer;
import valrodex.arc.livethemes.LiveFullActivity;
import valrodex.arc.livethemes.LiveWallService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.open;
import static valrodex.arc.Phone.until;
import static valrodex.arc.Phone.withText;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    @After
    public void serverBack() {
        StandInServer.start();
    }

    static RecyclerView store() {
        // Waits until the list has an adapter, then 200 ms more so the rows are bound before a
        // test looks one up by its text.
        MarketPlace market = open(MarketPlace.class, null);
        RecyclerView list = market.findViewById(R.id.market_list);
        until(() -> list.getAdapter() != null);
        idle(200);
        return list;
    }

    static MarketPlaceSingle openTheme(RecyclerView list, String title) {
        ((View) withText(list, title + " \u00b7 Arc Studio" + (title.equals("Royal") ? " \u00b7 Prime" : ""))).performClick();
        return open(MarketPlaceSingle.class, null);
    }

    @Test
    public void aFreeThemeIsDownloadedAppliedAndDeletedAndAPaidOneAsksForPrime() {
        StandInServer.start();
        ActivityController<MainActivity> home = home();
        RecyclerView list = store();
        // The same list holds Ember, Royal and the live Aurora, and nothing else.
        assertEquals(3, list.getAdapter().getItemCount());

        MarketPlaceSingle ember = openTheme(list, "Ember");
        TextView button = ember.findViewById(R.id.dloadButton);
        // Before a download the button reads download_theme, and on a second visit it reads
        // apply_themes, so its label shows whether the theme is already on disk.
        assertEquals(ember.getString(R.string.download_theme), button.getText().toString());
        button.performClick();
        // A finished download closes the screen, applies the theme by name, unpacks it under
        // cacheDir/.ArcThemes/Ember, and makes #FF5722 the app's primary colour.
        until(ember::isFinishing);
        assertEquals("Ember", Constants.getThemeName(ember));
        assertTrue(new File(ember.getCacheDir(), ".ArcThemes/Ember/main_arc.png").isFile());
        assertEquals("#FF5722", new GetColors().getPrimaryColor(ember));

        ember = openTheme(list, "Ember");
        assertEquals(ember.getString(R.string.apply_themes), ((TextView) ember.findViewById(R.id.dloadButton)).getText().toString());
        // Removing the theme must set the applied name back to "" and delete its folder.
        ember.findViewById(R.id.remove_icon).performClick();
        until(ember::isFinishing);
        assertEquals("", Constants.getThemeName(ember));
        assertFalse(new File(ember.getCacheDir(), ".ArcThemes/Ember").exists());

        MarketPlaceSingle royal = openTheme(list, "Royal");
        royal.findViewById(R.id.dloadButton).performClick();
        // The idle gives the dialog time to appear. The paid theme must show the prime dialog and
        // write nothing to disk.
        idle(500);
        assertEquals(royal.getString(R.string.prime_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(new File(royal.getCacheDir(), ".ArcThemes/Royal").exists());
    }

    @Test
    public void aThemeWhoseDownloadFailsIsNotAppliedAndCanBeTriedAgain() throws Exception {
        StandInServer.start();
        home();
        MarketPlaceSingle ember = openTheme(store(), "Ember");
        // The server goes down after the screen has opened, so only the download fails. The button
        // must become enabled again, the loading layer must hide, nothing may be applied or
        // written, and the screen must stay open so the download can be tried again.
        StandInServer.stop();
        View button = ember.findViewById(R.id.dloadButton);
        button.performClick();
        idle(500);
        until(button::isEnabled);
        assertEquals(View.GONE, ember.findViewById(R.id.loadingLay).getVisibility());
        assertEquals("", Constants.getThemeName(ember));
        assertFalse(new File(ember.getCacheDir(), ".ArcThemes/Ember").exists());
        assertFalse(ember.isFinishing());
    }

    @Test
    public void aLiveThemeIsDownloadedCountedAndAppliedAsTheLiveWallpaper() throws Exception {
        StandInServer.start();
        home();
        RecyclerView list = store();
        ((View) withText(list, "Aurora \u00b7 Live")).performClick();
        // The click on the live row starts LiveFullActivity with an intent that carries
        // "live_size". Opening the activity with that intent lets the test wait until the file
        // hhcc212 in the cache reaches that many bytes.
        Intent start = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        LiveFullActivity live = open(LiveFullActivity.class, start);
        View apply = live.findViewById(R.id.apply_button);
        until(() -> new File(live.getCacheDir(), "hhcc212").length() == Long.parseLong(start.getStringExtra("live_size")));
        idle(1000);
        // After this download, the server's download counter for live theme 7 must read 2.
        try (InputStream in = new URL("http://backend.example/apps/index.php/app/update_live_themedownload/7").openStream()) {
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("\"downloads\": 2"));
        }

        apply.performClick();
        idle(1500);
        // Applying must open the system chooser for live wallpapers aimed at LiveWallService. It
        // must leave the theme name "" and the primary colour #3F51B5, and the colours are
        // compared as parsed ints so that the case of the hex digits does not matter.
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(LiveWallService.class.getName(), ((android.content.ComponentName)
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        assertEquals("", Constants.getThemeName(live));
        assertEquals(Color.parseColor("#3F51B5"), Color.parseColor(new GetColors().getPrimaryColor(live)));
    }

    @Test
    public void aLiveThemeLeftUnappliedKeepsTheColoursAndOneThatCannotBeFetchedClosesItsScreen() throws Exception {
        StandInServer.start();
        home();
        RecyclerView list = store();
        // The colour is read before the live theme opens, and it must survive both backing out and
        // a fetch that fails.
        String before = new GetColors().getPrimaryColor(list.getContext());
        ((View) withText(list, "Aurora \u00b7 Live")).performClick();
        Intent start = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        LiveFullActivity live = open(LiveFullActivity.class, start);
        until(() -> new File(live.getCacheDir(), "hhcc212").length() == Long.parseLong(start.getStringExtra("live_size")));
        idle(1000);
        live.onBackPressed();
        assertTrue(live.isFinishing());
        assertEquals(before, new GetColors().getPrimaryColor(live));

        StandInServer.stop();
        // With the server stopped, the same start intent must make the screen finish by itself.
        LiveFullActivity offline = open(LiveFullActivity.class, start);
        until(offline::isFinishing);
        assertEquals(before, new GetColors().getPrimaryColor(offline));
    }

    @Test
    public void withoutTheStoreTheScreenSaysSoAndStaysOpen() throws Exception {
        // The server stops before the store opens. The status text must change to
        // no_internet_connection while the screen stays open.
        StandInServer.stop();
        home();
        MarketPlace market = open(MarketPlace.class, null);
        TextView status = market.findViewById(R.id.market_status);
        until(() -> status.getText().toString().equals(market.getString(R.string.no_internet_connection)));
        assertFalse(market.isFinishing());
    }
}
