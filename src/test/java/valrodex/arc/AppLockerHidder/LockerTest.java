/*
 * Robolectric tests of the pattern locker, app hiding, and the home screen's arc and empty-area
 * gestures. Each test either prepares the phone or opens home, and writes lock keys, locked or
 * hidden apps and gesture actions straight into Constants, ArrayHelper or the "MyPrefs"
 * preferences. It then drives the screens with clicks, drawn patterns and touches, and checks what
 * was started or stored. A saved key is the drawn cells' numbers joined in order: cells 0, 1, 2, 5
 * give "0125". The main looper is advanced by hand, so waits such as the double-tap window pass
 * only when a test idles long enough.
 */
package valrodex.arc.AppLockerHidder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import valrodex.LaunchApp;
import valrodex.arc.AppStart;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcSettingRe.NewDiy;
import valrodex.arc.ArcSettingRe.NewSettingsPage;
import valrodex.arc.MainActivity;
import valrodex.arc.ApplyChanges;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainFragments.HomeCircle;
import valrodex.arc.MainFragments.MainHomeSlidingPanel;
import valrodex.arc.R;
import valrodex.arc.Settings.SubSettings.GestureActivity;
import valrodex.arc.Widgets.ArcVoiceAssistantActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.MAIL;
import static valrodex.arc.Phone.drawPattern;
import static valrodex.arc.Phone.find;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.launched;
import static valrodex.arc.Phone.next;
import static valrodex.arc.Phone.open;
import static valrodex.arc.Phone.touch;
import static valrodex.arc.Phone.until;
import static valrodex.arc.Phone.withText;

@RunWith(RobolectricTestRunner.class)
public class LockerTest {

    @Test
    public void aPatternDrawnTwiceTheSameWayIsSavedAndTurnsTheLockerOn() {
        AppStart.preparePhone();
        CreateLock create = open(CreateLock.class, null);
        drawPattern(create, 0, 1, 2, 5);
        drawPattern(create, 0, 3, 6, 7);
        // The second drawing differs from the first, so nothing is saved yet.
        assertEquals("", Constants.getLockKey(create));

        // A mismatch keeps the first drawing. Repeating it now confirms it, saves the key, turns
        // the locker on and opens AppLocker.
        drawPattern(create, 0, 1, 2, 5);
        assertEquals("0125", Constants.getLockKey(create));
        assertTrue(Constants.isAppLockerActive(create));
        assertEquals(AppLocker.class.getName(), next(create));
    }

    @Test
    public void theLockerSettingsOpenOnlyAfterTheRightPatternAndLockEveryApp() {
        AppStart.preparePhone();
        Constants.setLockKey(RuntimeEnvironment.getApplication(), "0125");
        Constants.setAppLockerActive(RuntimeEnvironment.getApplication(), true);
        CheckLocker check = open(CheckLocker.class, null);
        // A wrong pattern starts nothing; only the saved one opens AppLocker.
        drawPattern(check, 0, 3, 6, 7);
        assertNull(next(check));
        drawPattern(check, 0, 1, 2, 5);
        assertEquals(AppLocker.class.getName(), next(check));

        AppLocker locker = open(AppLocker.class, null);
        RecyclerView apps = locker.findViewById(R.id.recyler_view);
        // The list fills after the screen opens, so the test waits for the Mail row before
        // counting rows.
        until(() -> withText(apps, "Mail") != null);
        assertEquals(7, apps.getAdapter().getItemCount());
        View mailRow = withText(apps, "Mail");
        ((View) mailRow.getParent()).performClick();
        idle(200);
        assertTrue(Constants.isThisAppLocked("com.example.mail", locker));
    }

    @Test
    public void aLockedAppStartsOnlyAfterTheRightPattern() {
        ActivityController<MainActivity> home = home();
        Constants.setLockKey(home.get(), "0125");
        Constants.setAppLockerActive(home.get(), true);
        Constants.lockThisApp("com.example.mail", home.get());

        LaunchApp.startActivity(home.get(), "com.example.mail", "com.example.mail.Main", null, null);
        // With the locker on, launching a locked app opens the pattern check instead of the app.
        Intent unlock = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PatternCheckApps.class.getName(), unlock.getComponent().getClassName());
        assertNull(launched(home.get()));

        PatternCheckApps screen = open(PatternCheckApps.class, unlock);
        // A wrong pattern (8, 7, 6, 3) keeps the app closed; the saved 0125 launches it.
        drawPattern(screen, 8, 7, 6, 3);
        assertNull(launched(screen));
        drawPattern(screen, 0, 1, 2, 5);
        assertEquals(MAIL, launched(screen));
    }

    @Test
    public void aGestureGetsAnActionAndTheRingPerformsIt() {
        ActivityController<MainActivity> home = home();
        GestureActivity gestures = open(GestureActivity.class, null);
        RecyclerView list = gestures.findViewById(R.id.recylerView);
        // Row 0 of the gesture list sets the arc's single tap, as the stored key checked below
        // shows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gestures.getString(R.string.quick_settings)).performClick();
        assertEquals(gestures.getString(R.string.quick_settings),
                gestures.getSharedPreferences("MyPrefs", 0).getString(MainActivity.ARC_SINGLE_TAP, ""));

        HomeCircle.centreArc.performClick();
        // A single tap's action waits out the double-tap window; 1000 ms of looper time lets it
        // run.
        idle(1000);
        assertEquals(NewSettingsPage.class.getName(), next(home.get()));
    }

    @Test
    public void aSecondTapOnTheArcInsideTheWaitRunsItsDoubleTapAction() {
        ActivityController<MainActivity> home = home();
        home.get().getSharedPreferences("MyPrefs", 0).edit()
                .putString(MainActivity.ARC_SINGLE_TAP, home.get().getString(R.string.quick_settings))
                .putString(MainActivity.ARC_DOUBLE_TAP, home.get().getString(R.string.show_all_apps_drawer)).commit();
        HomeCircle.centreArc.performClick();
        // The second tap comes 100 ms later, inside the wait. So the double-tap action opens the
        // drawer, and the single-tap action never starts a screen.
        idle(100);
        HomeCircle.centreArc.performClick();
        idle(1500);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, MainHomeSlidingPanel.slidingPaneLayout.getPanelState());
        assertNull(next(home.get()));

        // With the drawer closed again, a lone tap still runs the single-tap action.
        MainHomeSlidingPanel.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        HomeCircle.centreArc.performClick();
        idle(1000);
        assertEquals(NewSettingsPage.class.getName(), next(home.get()));
    }

    /** A finger on the home page's empty area, left of the ring: down, held, moved up by rise px, lifted. */
    static void finger(Activity home, long holdMillis, float rise) {
        View screen = home.getWindow().getDecorView();
        // At 8% of the width and 55% of the height: on a 1080 x 1920 window the finger lands at
        // (86.4, 1056).
        touch(screen, screen.getWidth() * 0.08f, screen.getHeight() * 0.55f, holdMillis, rise);
    }

    @Test
    public void theHomePagesEmptyAreaRunsTheActionsSetForItsGestures() {
        ActivityController<MainActivity> home = home();
        home.get().getSharedPreferences("MyPrefs", 0).edit()
                .putString(MainActivity.DOUBLE_TAP_HOME, home.get().getString(R.string.quick_settings))
                .putString(MainActivity.LONG_PRESS_HOME, home.get().getString(R.string.diy_customization))
                .putString(MainActivity.SWIPE_UP_HOME, home.get().getString(R.string.voice_assistant)).commit();
        // Two short touches 100 ms apart make a double tap.
        finger(home.get(), 10, 0);
        idle(100);
        finger(home.get(), 10, 0);
        idle(500);
        assertEquals(NewSettingsPage.class.getName(), next(home.get()));
        // A 700 ms hold counts as a long press.
        finger(home.get(), 700, 0);
        idle(500);
        assertEquals(NewDiy.class.getName(), next(home.get()));
        // Thirty percent of the window height, 576 px on a 1920 px window, counts as a swipe up.
        float rise = home.get().getWindow().getDecorView().getHeight() * 0.3f;
        finger(home.get(), 20, rise);
        idle(500);
        assertEquals(ArcVoiceAssistantActivity.class.getName(), next(home.get()));

        // With no action stored for swipe up, the gesture opens the drawer and starts no screen.
        home.get().getSharedPreferences("MyPrefs", 0).edit().remove(MainActivity.SWIPE_UP_HOME).commit();
        finger(home.get(), 20, rise);
        idle(500);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, MainHomeSlidingPanel.slidingPaneLayout.getPanelState());
        assertNull(next(home.get()));
    }

    @Test
    public void hiddenAppsLeaveRingAndDrawerComeBackWhenUnhiddenAndTheirLockAsksForThePattern() {
        ActivityController<MainActivity> home = home();
        // Mail is put on the ring first, so the test can see hiding remove it.
        new ArrayHelper(home.get()).saveArray(HomeCircle.HOMEAPPSKEY, new ArrayList<>(Arrays.asList(MAIL)));
        AppHideActivity hide = open(AppHideActivity.class, null);
        until(() -> hide.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        hide.findViewById(R.id.add_button).performClick();
        RecyclerView add = hide.findViewById(R.id.recycler_add);
        until(() -> withText(add, "Mail") != null);
        ((View) withText(add, "Mail").getParent()).performClick();
        assertTrue(new ArrayHelper(hide).getArray(MainActivity.hideAppsList).contains("com.example.mail"));

        // Home is recreated so that ring slot 0 and the drawer are rebuilt from the hidden list
        // before they are checked.
        home.recreate();
        idle(500);
        assertNull(find(HomeCircle.circleLayout, 0, HomeCircle.HOMEAPPTAG));
        assertFalse(drawerHas("Mail"));

        ArrayList<String> none = new ArrayList<>();
        // An empty hidden list unhides every app, and another recreate brings Mail back to the
        // drawer.
        new ArrayHelper(home.get()).saveArray(MainActivity.hideAppsList, none);
        home.recreate();
        idle(500);
        assertTrue(drawerHas("Mail"));

        Constants.setLockKey(home.get(), "0125");
        Constants.setHideLockActive(home.get(), true);
        AppHideActivity locked = open(AppHideActivity.class, null);
        // With the hide lock on, the hide screen finishes at once and the pattern check is started
        // in its place.
        assertTrue(locked.isFinishing());
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HideAppLockCheck.class.getName(), check.getComponent().getClassName());
        HideAppLockCheck screen = open(HideAppLockCheck.class, check);
        drawPattern(screen, 0, 1, 2, 5);
        assertEquals(AppHideActivity.class.getName(), next(screen));
        // After the right pattern, a newly opened hide screen stays open.
        assertFalse(open(AppHideActivity.class, null).isFinishing());
    }

    @Test
    public void anAppUnhiddenByItsMenuStaysShownAndTheHeaderArrowAppliesTheChanges() {
        ActivityController<MainActivity> home = home();
        new ArrayHelper(home.get()).saveArray(MainActivity.hideAppsList, new ArrayList<>(Arrays.asList("com.example.mail")));
        AppHideActivity hide = open(AppHideActivity.class, null);
        until(() -> hide.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        View flow = hide.findViewById(R.id.flow_lay);
        ((View) withText(flow, "Mail").getParent()).performLongClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();

        hide.findViewById(R.id.add_button).performClick();
        // Opening the add list and going back reloads the hidden list, and Mail stays gone from
        // it.
        hide.onBackPressed();
        until(() -> hide.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertNull(withText(flow, "Mail"));

        // Reset so the check below shows that the back arrow itself sets the flag.
        ApplyChanges.pending = false;
        hide.findViewById(R.id.add_button).performClick();
        RecyclerView add = hide.findViewById(R.id.recycler_add);
        until(() -> withText(add, "Maps") != null);
        ((View) withText(add, "Maps").getParent()).performClick();
        // The list holds Maps alone: unhiding Mail through the menu was saved, not undone.
        assertEquals(Arrays.asList("com.example.maps"), new ArrayHelper(hide).getArray(MainActivity.hideAppsList));
        hide.findViewById(R.id.back_arrow).performClick();
        assertTrue(ApplyChanges.pending);
    }

    static boolean drawerHas(String label) {
        // The drawer is child 1 of the sliding layout, the panel that slides up; it is opened and
        // given time to settle before its rows are searched.
        MainHomeSlidingPanel.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        idle(200);
        return withText(MainHomeSlidingPanel.slidingPaneLayout.getChildAt(1), label) != null;
    }
}
