/*
 * Robolectric tests of the search panel's recent list and of the per-app options sheet. Recent
 * searches and hidden apps are read back through ArrayHelper, and app locking through Constants.
 * Each action's effect is checked either in storage or in the next intent the activity started.
 */
package valrodex.arc.MainFragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import valrodex.LaunchApp;
import valrodex.arc.AppLockerHidder.UnLockApp;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArrayHelper;
import valrodex.arc.Icons.EditIconActivity;
import valrodex.arc.MainActivity;
import valrodex.arc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.MAIL;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.launched;
import static valrodex.arc.Phone.open;
import static valrodex.arc.Phone.touch;
import static valrodex.arc.Phone.withText;

@RunWith(RobolectricTestRunner.class)
public class SearchAndOptionsTest {

    @Test
    public void aLaunchedAppIsARecentSearchThatLaunchesAndOffersItsActions() {
        ActivityController<MainActivity> home = home();
        // Launching an app records it as a recent search.
        LaunchApp.startActivity(home.get(), "com.example.mail", "com.example.mail.Main", null, null);
        // Removes that launch from the start queues, so the check after the tap sees only the new
        // launch.
        launched(home.get());
        // Opening the top view rebuilds the recent list.
        MainHomeSlidingPanel.search_drag_layout.openTopView(true);
        idle(300);
        RecyclerView recent = home.get().findViewById(R.id.recent_results_recyler);
        assertEquals(View.VISIBLE, recent.getVisibility());
        View row = recent.findViewHolderForAdapterPosition(0).itemView;
        // The row must be laid out with a real height and fit inside the list.
        assertTrue(row.getHeight() > 0 && recent.getHeight() >= row.getHeight());
        assertEquals("Mail", ((TextView) row.findViewById(R.id.textView)).getText().toString());

        // A 10 ms hold with no rise counts as a tap, which launches the app.
        touch(row, 5, 5, 10, 0);
        idle(300);
        assertEquals(MAIL, launched(home.get()));

        MainHomeSlidingPanel.search_drag_layout.openTopView(true);
        idle(300);
        // A 1000 ms hold counts as a long press, which shows the actions popup.
        touch(recent.findViewHolderForAdapterPosition(0).itemView, 5, 5, 1000, 0);
        idle(300);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_go_2).performClick();
        // tv_go_2 adds the app to the home ring. The stored entry begins with the MAIL key.
        assertTrue(new ArrayHelper(home.get()).getArray(HomeCircle.HOMEAPPSKEY).get(0).startsWith(MAIL));
    }

    @Test
    public void goneAppsLeaveTheRecentSearchesAloneAndTheListStaysHiddenWhenSwitchedOff() {
        ActivityController<MainActivity> home = home();
        String gone = "com.example.gone//com.example.gone.Main", old = "com.example.old//com.example.old.Main";
        // Seeds three entries, and only MAIL is expected to survive the refresh below.
        new ArrayHelper(home.get()).saveArray(MainActivity.RECENTSEARCHES, new ArrayList<>(Arrays.asList(gone, old, MAIL)));
        MainHomeSlidingPanel.search_drag_layout.openTopView(true);
        idle(300);
        assertEquals(Arrays.asList(MAIL), new ArrayHelper(home.get()).getArray(MainActivity.RECENTSEARCHES));

        // commit writes synchronously, so the next refresh already sees "off".
        home.get().getSharedPreferences("MyPrefs", 0).edit().putString(MainActivity.RECENTAPPVIS, "off").commit();
        MainHomeSlidingPanel.search_drag_layout.openTopView(true);
        idle(300);
        assertEquals(View.GONE, home.get().findViewById(R.id.recent_results_recyler).getVisibility());
    }

    @Test
    public void theOptionsSheetLocksHidesAndSendsStoreInfoAndUninstallIntents() {
        ActivityController<MainActivity> home = home();
        Intent intent = new Intent().putExtra("ParcelOption", MAIL);
        // setClass changes this same intent object, so reopening with intent below targets the
        // options screen as well.
        AppOptionsActivity options = open(AppOptionsActivity.class, intent.setClass(home.get(), AppOptionsActivity.class));
        assertEquals("Mail", ((TextView) options.findViewById(R.id.appName)).getText().toString());

        // A lock key and an active locker must both be set before the lock button takes effect.
        Constants.setLockKey(options, "0125");
        Constants.setAppLockerActive(options, true);
        options.findViewById(R.id.middleTwo).performClick();
        idle(300);
        assertTrue(Constants.isThisAppLocked("com.example.mail", options));
        options = open(AppOptionsActivity.class, intent);
        options.findViewById(R.id.middleTwo).performClick();
        idle(300);
        // Once the app is locked, the same button starts the unlock screen instead.
        assertEquals(UnLockApp.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());

        options = open(AppOptionsActivity.class, intent);
        options.findViewById(R.id.thirdOne).performClick();
        idle(300);
        // thirdOne opens the store page for the package.
        assertEquals("market://details?id=com.example.mail", shadowOf(options).getNextStartedActivity().getDataString());
        options.findViewById(R.id.thirdTwo).performClick();
        idle(300);
        Intent info = shadowOf(options).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.mail", info.getDataString());
        // thirdThree asks the system to uninstall the package.
        options.findViewById(R.id.thirdThree).performClick();
        idle(300);
        Intent uninstall = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.mail", uninstall.getDataString());

        // middleOne starts the icon editor. That intent is then used to open it.
        options.findViewById(R.id.middleOne).performClick();
        idle(300);
        Intent edit = shadowOf(options).getNextStartedActivity();
        EditIconActivity editor = open(EditIconActivity.class, edit);
        ((View) withText(editor.getWindow().getDecorView(), editor.getString(R.string.reset_icon))).performClick();
        // Resetting the icon finishes the editor.
        assertTrue(editor.isFinishing());
        // compareString is the ComponentName's string form for Mail.
        assertEquals("ComponentInfo{com.example.mail/com.example.mail.Main}", edit.getStringExtra("compareString"));

        options = open(AppOptionsActivity.class, intent);
        // middleThree hides the app by adding its package name to hideAppsList.
        options.findViewById(R.id.middleThree).performClick();
        idle(300);
        assertTrue(new ArrayHelper(options).getArray(MainActivity.hideAppsList).contains("com.example.mail"));
    }
}
