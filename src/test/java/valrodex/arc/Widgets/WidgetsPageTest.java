/*
 * Robolectric tests of the home screen's widget page. They add the clock widget through the add
 * dialog, resize it with its seek bar and remove it, check that a free user gets the prime prompt
 * for a second widget, and check that a prime user can reorder widgets by dragging a handle. The
 * helpers reach the page through MainActivity.viewPager and find each widget row's controls by
 * child position. The list that ArrayHelper saves is checked after each step, and a restart checks
 * that the size survives.
 */
package valrodex.arc.Widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;
import valrodex.arc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.installClockWidget;
import static valrodex.arc.Phone.restart;
import static valrodex.arc.Phone.withClass;
import static valrodex.arc.Phone.withText;

@RunWith(RobolectricTestRunner.class)
public class WidgetsPageTest {

    static View page(ActivityController<MainActivity> home) {
        // Moves the pager to page 1 and idles so the page is laid out, then takes the pager's
        // second child as the page view.
        MainActivity.viewPager.setCurrentItem(1);
        idle(300);
        return MainActivity.viewPager.getChildAt(1);
    }

    static void addClock(View page) {
        page.findViewById(R.id.addbutton).performClick();
        idle(200);
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Clock").getParent()).performClick();
        idle(500);
    }

    static ViewGroup widgetBar(View page, int row) {
        ViewGroup widgets = page.findViewById(R.id.widget_lay_main);
        // In each row of widget_lay_main, child 1 holds a bar whose first child holds the
        // controls. The tests use index 1 of that bar as the drag handle and index 2 as the button
        // that opens the remove dialog.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) widgets.getChildAt(row)).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void aFreeUserAddsOneWidgetResizesAndRemovesItAndIsAskedToGoPrimeForASecond() {
        ActivityController<MainActivity> home = home();
        installClockWidget();
        View page = page(home);
        addClock(page);
        // Each saved entry is the widget id, a dash, then the size, and setting the seek bar to 30
        // must turn it into "<id>-30".
        ArrayList<String> saved = new ArrayHelper(home.get()).getArray("");
        assertEquals(1, saved.size());
        assertTrue(withClass(page, WidgetView.class) != null);

        page.findViewById(R.id.addbutton).performClick();
        idle(200);
        // A free user's second tap on add must bring up the prime dialog, not a second widget.
        assertEquals(home.get().getString(R.string.prime_title), shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        SeekBar size = (SeekBar) withClass(page.findViewById(R.id.widget_lay_main), SeekBar.class);
        size.setProgress(30);
        // setProgress fires only onProgressChanged, so the test calls the stop-tracking callback
        // itself, the way lifting a finger would, and expects the new size to be saved there.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        String id = saved.get(0).split("-")[0];
        assertEquals(id + "-30", new ArrayHelper(home.get()).getArray("").get(0));
        // The resized entry must still read "<id>-30" after the activity is rebuilt.
        home = restart(home);
        page = page(home);
        assertEquals(id + "-30", new ArrayHelper(home.get()).getArray("").get(0));

        widgetBar(page, 0).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_widget).performClick();
        // After a 1000 ms idle, both the saved list and the row container must be empty.
        idle(1000);
        assertTrue(new ArrayHelper(home.get()).getArray("").isEmpty());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.widget_lay_main)).getChildCount());
    }

    @Test
    public void aPrimeUsersWidgetsAreReorderedByTheirHandle() {
        ActivityController<MainActivity> home = home();
        Constants.getSharedPrefrence(home.get()).edit().putString("", "yes").commit();
        installClockWidget();
        View page = page(home);
        addClock(page);
        addClock(page);
        ArrayList<String> before = new ArrayHelper(home.get()).getArray("");
        assertEquals(2, before.size());

        View handle = widgetBar(page, 0).getChildAt(1);
        ViewGroup widgets = page.findViewById(R.id.widget_lay_main);
        // Dragging row 0's handle down to the bottom of row 1 must swap the two saved entries.
        float below = widgets.getChildAt(1).getBottom();
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, below, 0));
        ArrayList<String> after = new ArrayHelper(home.get()).getArray("");
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(1));

        SeekBar size = (SeekBar) withClass(widgets.getChildAt(0), SeekBar.class);
        size.setProgress(30);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        String moved = before.get(1).split("-")[0];
        // After the swap, row 0 is the widget added second, so resizing it changes that entry's
        // size to 30 and keeps both the ids and the new order.
        assertEquals(Arrays.asList(moved + "-30", before.get(0)), new ArrayHelper(home.get()).getArray(""));

        widgetBar(page, 0).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_widget).performClick();
        idle(1000);
        // Removing row 0 must leave only the widget added first.
        assertEquals(Arrays.asList(before.get(0)), new ArrayHelper(home.get()).getArray(""));
    }
}
