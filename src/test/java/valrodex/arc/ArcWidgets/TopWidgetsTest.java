/*
 * Tests the top area of the home screen: widgets chosen for it in ChooseTopWidget, a bound system
 * app widget, and the RAM, battery, power-saver and storage figures of the info and performance
 * widgets. Helpers long-press the top area and pick a row in its dialog; for the chooser, they
 * open the activity the home screen started, using the intent it queued. Results are checked
 * through the fragment tagged "topwidgetpager", the MyPrefs preferences and static views, often
 * after pause/resume or recreate to show they persist.
 */
package valrodex.arc.ArcWidgets;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.DragEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.IAP.ArcInAppPage;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.HomeCircle;
import valrodex.arc.MainFragments.HomeFragmentDragSearch;
import valrodex.arc.R;
import valrodex.arc.TopFragments.RamCleanFragment;
import valrodex.arc.Widgets.WidgetView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.drop;
import static valrodex.arc.Phone.fragment;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.installClockWidget;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.next;
import static valrodex.arc.Phone.open;
import static valrodex.arc.Phone.until;
import static valrodex.arc.Phone.withClass;

@RunWith(RobolectricTestRunner.class)
public class TopWidgetsTest {

    /** Long-presses the empty top area, then the dialog's row. */
    static void chooseFromTopArea(int row) {
        // top_widgetlays is a static view of the home fragment; rows used here are R.id.arc_lay,
        // which opens the chooser, and R.id.sys_lay, which opens the system-widget list.
        HomeFragmentDragSearch.top_widgetlays.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle(300);
    }

    static ChooseTopWidget pickInChooser(ActivityController<MainActivity> home, int position) {
        chooseFromTopArea(R.id.arc_lay);
        // The home activity queued a start of ChooseTopWidget, and the chooser is opened with that
        // same intent.
        ChooseTopWidget chooser = open(ChooseTopWidget.class, shadowOf(home.get()).getNextStartedActivity());
        RecyclerView list = chooser.findViewById(R.id.arc_widget_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(500);
        // A row is picked first, then setWidgetText confirms it; the chooser is returned so
        // callers can check whether it finished or what it started next.
        chooser.findViewById(R.id.setWidgetText).performClick();
        return chooser;
    }

    @Test
    public void theChooserPutsAWidgetOnTopForGoodAPrimeOneOpensThePurchasePageAndTheRingTakesItOff() {
        ActivityController<MainActivity> home = home();
        // Position 1 is the analog clock: the chooser finishes, and the clock stays after
        // pause/resume and after recreate.
        assertTrue(pickInChooser(home, 1).isFinishing());
        home.pause().resume();
        idle(500);
        assertTrue(fragment(home.get(), "topwidgetpager") instanceof ArcAnalogClock);
        home.recreate();
        idle(500);
        assertTrue(fragment(home.get(), "topwidgetpager") instanceof ArcAnalogClock);

        // Position 2 leads to ArcInAppPage instead, and the saved widget stays the analog clock.
        ChooseTopWidget chooser = pickInChooser(home, 2);
        assertEquals(ArcInAppPage.class.getName(), next(chooser));
        assertEquals(MainActivity.WIDGET_ARC_ANALOG_CLOCK,
                home.get().getSharedPreferences("MyPrefs", 0).getString(MainActivity.WHICH_ARC_WIDGET, ""));

        View clock = fragment(home.get(), "topwidgetpager").getView().findViewById(R.id.mainLay);
        View face = clock.findViewById(R.id.analog_clock);
        face.performLongClick();
        View window = home.get().getWindow().getDecorView();
        // A drag that starts and ends with no drop, carrying the face as local state, must leave
        // the clock visible.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENDED}) {
            window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(face).build());
        }
        idle(500);
        assertEquals(View.VISIBLE, clock.getVisibility());

        clock.performLongClick();
        // Dropping the clock on the circle layout removes the top widget fragment and shows a
        // dialog.
        drop(HomeCircle.circleLayout, clock);
        assertNull(fragment(home.get(), "topwidgetpager"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDigitalClockShowsAmOrPmOnlyInTwelveHourTime() {
        ActivityController<MainActivity> home = home();
        Constants.getSharedPrefrence(home.get()).edit().putString("", "yes").commit();
        pickInChooser(home, 2);
        home.pause().resume();
        idle(500);
        TextView ampm = fragment(home.get(), "topwidgetpager").getView().findViewById(R.id.ampm);
        // Waits until the clock has written its text, so the visibility is read after the update;
        // in 24-hour time the ampm view is GONE.
        until(() -> ampm.getText().length() > 0);
        assertEquals(View.GONE, ampm.getVisibility());

        // TIME2412 "12" followed by recreate switches to twelve-hour time, where the ampm view
        // shows.
        home.get().getSharedPreferences("MyPrefs", 0).edit().putString(MainActivity.TIME2412, "12").commit();
        home.recreate();
        idle(500);
        TextView twelve = fragment(home.get(), "topwidgetpager").getView().findViewById(R.id.ampm);
        until(() -> twelve.getText().length() > 0);
        assertEquals(View.VISIBLE, twelve.getVisibility());
    }

    @Test
    public void aSystemWidgetIsBoundShownResizedAndDeleted() {
        ActivityController<MainActivity> home = home();
        installClockWidget();

        chooseFromTopArea(R.id.sys_lay);
        // The TextView found in the provider dialog sits inside a row, and its parent is the row
        // that takes the click.
        View row = withClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class);
        ((View) row.getParent()).performClick();
        idle(500);
        // HOME_TOP_WIDGET holds the bound widget id as a string; it must match the WidgetView
        // placed in the top area.
        String id = home.get().getSharedPreferences("MyPrefs", 0).getString(MainActivity.HOME_TOP_WIDGET, "");
        assertNotEquals("", id);
        WidgetView widget = (WidgetView) withClass(HomeFragmentDragSearch.top_widgetlays, WidgetView.class);
        assertEquals(Integer.parseInt(id), widget.getAppWidgetId());

        widget.performLongClick();
        // In the widget's own long-press dialog, arc_lay opens the width dialog and sys_lay
        // removes the widget.
        ShadowDialog.getLatestDialog().findViewById(R.id.arc_lay).performClick();
        SeekBar width = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        // Half the seek bar's maximum; after dismiss, the saved WIDTH must equal the width the
        // widget was laid out at.
        width.setProgress(width.getMax() / 2);
        idle(200);
        ShadowDialog.getLatestDialog().dismiss();
        idle(200);
        assertEquals(String.valueOf(widget.getWidth()), home.get().getSharedPreferences("MyPrefs", 0).getString(HomeFragmentDragSearch.WIDTH, ""));

        widget.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sys_lay).performClick();
        idle(300);
        // Removal stores "no_top" and takes the WidgetView out of the top area.
        assertEquals("no_top", home.get().getSharedPreferences("MyPrefs", 0).getString(MainActivity.HOME_TOP_WIDGET, ""));
        assertNull(withClass(HomeFragmentDragSearch.top_widgetlays, WidgetView.class));
    }

    @Test
    public void theInfoWidgetsRamButtonCleansAndThePerformanceWidgetShowsTheDevicesFigures() {
        ActivityController<MainActivity> home = home();
        // buttonTwo of the default top widget starts RamCleanFragment, which is opened as an
        // activity from the queued intent.
        fragment(home.get(), "topwidgetpager").getView().findViewById(R.id.buttonTwo).performClick();
        idle(300);
        Intent clean = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RamCleanFragment.class.getName(), clean.getComponent().getClassName());
        RamCleanFragment ramClean = open(RamCleanFragment.class, clean);
        TextView freed = ramClean.findViewById(R.id.memoryFreedText);
        until(() -> freed.getText().toString().endsWith(ramClean.getString(R.string.mb_memory_free)));
        // Memory info is still as preparePhone set it, and the freed figure shown is 0.
        assertEquals("0 " + ramClean.getString(R.string.mb_memory_free), freed.getText().toString());

        home.get().getSharedPreferences("MyPrefs", 0).edit()
                .putString(MainActivity.WHICH_ARC_WIDGET, MainActivity.WIDGET_ARC_PERFORMANCE).commit();
        home.recreate();
        idle(1500);
        View performance = fragment(home.get(), "topwidgetpager").getView();
        // Figures: 4096 MB total, 2560 MB used (4096 − 1536 free), and 65536 MB of storage, which
        // is 64 GB.
        assertEquals(home.get().getString(R.string.total_text) + " 4096 MB", ((TextView) performance.findViewById(R.id.topOneText)).getText().toString());
        assertEquals(home.get().getString(R.string.used_text) + " 2560 MB", ((TextView) performance.findViewById(R.id.topTwoText)).getText().toString());
        assertEquals(home.get().getString(R.string.total_text) + " 65536 MB", ((TextView) performance.findViewById(R.id.bottomOneText)).getText().toString());
    }

    @Test
    public void theInfoWidgetsBatteryRowShowsTheLevelAndItsChanges() {
        ActivityController<MainActivity> home = home();
        TextView row = home.get().findViewById(R.id.batteryText);
        String remaining = " " + home.get().getString(R.string.remaining_text);
        assertEquals("80%" + remaining, row.getText().toString());
        // A new sticky battery broadcast at 79 of 100 must move the row from 80% to 79%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 79).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle(100);
        assertEquals("79%" + remaining, row.getText().toString());
    }

    @Test
    public void thePowerSaverButtonTurnsThePowerSaverOnAndOff() {
        ActivityController<MainActivity> home = home();
        assertNotNull(HomeCircle.pulsatorLayout);
        View button = fragment(home.get(), "topwidgetpager").getView().findViewById(R.id.buttonThree);
        // Turning power saver on removes the pulsator, leaving HomeCircle.pulsatorLayout null;
        // turning it off restores it.
        button.performClick();
        idle(300);
        assertEquals("on", home.get().getSharedPreferences("MyPrefs", 0).getString(MainActivity.POWERSAVERMODE, ""));
        assertNull(HomeCircle.pulsatorLayout);
        button.performClick();
        idle(300);
        assertEquals("off", home.get().getSharedPreferences("MyPrefs", 0).getString(MainActivity.POWERSAVERMODE, ""));
        assertNotNull(HomeCircle.pulsatorLayout);
    }

    @Test
    public void afterARamCleanTheInfoWidgetShowsTheNewFigures() {
        ActivityController<MainActivity> home = home();
        TextView ram = home.get().findViewById(R.id.ramText);
        String used = " " + home.get().getString(R.string.used_text);
        // (4096 − 1536) / 4096 = 62.5% used, shown as 62%.
        assertEquals("62%" + used, ram.getText().toString());
        // Home is paused as it would be under the clean screen. Available memory then becomes 3072
        // MB, so (4096 − 3072) / 4096 = 25% used, which the home row shows once the clean
        // finishes.
        home.pause();
        ActivityManager.MemoryInfo freed = new ActivityManager.MemoryInfo();
        freed.totalMem = 4096L * 1024 * 1024;
        freed.availMem = 3072L * 1024 * 1024;
        shadowOf((ActivityManager) home.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(freed);
        RamCleanFragment ramClean = open(RamCleanFragment.class, new Intent(home.get(), RamCleanFragment.class));
        TextView freedText = ramClean.findViewById(R.id.memoryFreedText);
        until(() -> freedText.getText().toString().endsWith(ramClean.getString(R.string.mb_memory_free)));
        assertEquals("25%" + used, ram.getText().toString());
    }
}
