/*
 * Tests the utility pages reached from the home screen: the flashlight, the notes page, the clock
 * page and the weather page. The helpers act as a user would. They open the page in the home
 * ViewPager, tap the view that opens a dialog and fill in the latest dialog, then wait before
 * checking the views, the MyPrefs preferences or the faked camera.
 */
package valrodex.arc.ArcUtilities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import valrodex.arc.AppStart;
import valrodex.arc.ArcCustom.FlashLight;
import valrodex.arc.MainActivity;
import valrodex.arc.StandInServer;
import valrodex.arc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.open;
import static valrodex.arc.Phone.restart;
import static valrodex.arc.Phone.until;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void theFlashlightTurnsTheTorchOnAndATapTurnsItOff() {
        // preparePhone registers camera "0", whose torch state is read below; with the CAMERA
        // permission granted, opening the activity turns the torch on.
        AppStart.preparePhone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager camera = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        FlashLight flashLight = open(FlashLight.class, null);
        assertTrue(shadowOf(camera).getTorchMode("0"));
        flashLight.findViewById(R.id.mainLay).performClick();
        idle(500);
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertTrue(flashLight.isFinishing());
    }

    static RecyclerView notesPage() {
        // Page 3 of the home ViewPager holds the notes list.
        MainActivity.viewPager.setCurrentItem(3);
        idle(300);
        return MainActivity.viewPager.getChildAt(3).findViewById(R.id.notes_rv);
    }

    static void addNote(String title, String text) {
        ((View) MainActivity.viewPager.getChildAt(3).findViewById(R.id.createnew)).performClick();
        // The create button opens a dialog, and getLatestDialog returns the one just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tittle)).setText(title);
        ((EditText) dialog.findViewById(R.id.description)).setText(text);
        dialog.findViewById(R.id.submit_tittle).performClick();
        idle(300);
    }

    static String title(RecyclerView notes, int row) {
        // Throws a NullPointerException when the row has no view holder, e.g. one not laid out.
        return ((TextView) notes.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rvTittle)).getText().toString();
    }

    @Test
    public void notesAreAddedEditedAndDeletedAndStayAfterARestart() {
        ActivityController<MainActivity> home = home();
        RecyclerView notes = notesPage();
        addNote("Shopping", "milk");
        // A note with an empty title is shown as "untittle", as the later checks read.
        addNote("", "no title");
        assertEquals(2, notes.getAdapter().getItemCount());

        home = restart(home);
        notes = notesPage();
        assertEquals(2, notes.getAdapter().getItemCount());
        // Row order after a restart is not assumed, so the untitled note may be in either row.
        assertTrue(title(notes, 0).equals("untittle") || title(notes, 1).equals("untittle"));

        // shopping is the row index of the Shopping note, 0 or 1; the same index is used after
        // editing.
        int shopping = title(notes, 0).equals("Shopping") ? 0 : 1;
        notes.findViewHolderForAdapterPosition(shopping).itemView.findViewById(R.id.mainLay).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.tittle)).setText("Groceries");
        edit.findViewById(R.id.save).performClick();
        idle(300);
        assertEquals("Groceries", title(notes, shopping));

        notes.findViewHolderForAdapterPosition(shopping).itemView.findViewById(R.id.mainLay).performClick();
        // Tapping a row opens its dialog; the remove button there deletes the note, and the
        // restart checks it stays deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.remove).performClick();
        idle(300);
        home = restart(home);
        notes = notesPage();
        assertEquals(1, notes.getAdapter().getItemCount());
        assertEquals("untittle", title(notes, 0));
    }

    @Test
    public void theClockPageShowsAmOrPmInTwelveHourTime() {
        ActivityController<MainActivity> home = home();
        // TIME2412 set to "12" selects twelve-hour time; it is written before page 2 is shown.
        home.get().getSharedPreferences("MyPrefs", 0).edit().putString(MainActivity.TIME2412, "12").commit();
        MainActivity.viewPager.setCurrentItem(2);
        idle(300);
        View page = MainActivity.viewPager.getChildAt(2);
        TextView ampm = page.findViewById(R.id.ampm);
        until(() -> ampm.getText().length() > 0);
        assertTrue(ampm.getText().toString().matches("AM|PM"));
    }

    static void saveCity(View page, String city, int unit) {
        page.findViewById(R.id.arc_weather_lay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_weather_edittext)).setText(city);
        // unit is the id of the radio button to tap, R.id.radio1 or R.id.radio2 in these tests.
        dialog.findViewById(unit).performClick();
        dialog.findViewById(R.id.save).performClick();
    }

    @Test
    public void theWeatherPageShowsTheSavedCitysWeatherInItsUnitsAndSurvivesAnUnknownCity() throws Exception {
        StandInServer.start();
        ActivityController<MainActivity> home = home();
        MainActivity.viewPager.setCurrentItem(2);
        idle(300);
        View page = MainActivity.viewPager.getChildAt(2);
        TextView city = page.findViewById(R.id.cityName);
        TextView degree = page.findViewById(R.id.degree);
        assertTrue(((TextView) page.findViewById(R.id.timeBig)).getText().length() > 0);

        saveCity(page, "London", R.id.radio1);
        until(() -> city.getText().toString().startsWith("London"));
        // London with radio1 shows "London, Light rain" and 12°; Paris with radio2 then shows 59°.
        assertEquals("London, Light rain", city.getText().toString());
        assertEquals("12\u00B0", degree.getText().toString());

        saveCity(page, "Paris", R.id.radio2);
        until(() -> city.getText().toString().startsWith("Paris"));
        assertEquals("59\u00B0", degree.getText().toString());

        saveCity(page, "Atlantis", R.id.radio1);
        idle(1000);
        // An unknown city is still saved to MyPrefs, but the weather shown stays that of Paris.
        assertEquals("Atlantis", home.get().getSharedPreferences("MyPrefs", 0).getString(MainActivity.WEATHERCITY, ""));
        assertTrue(city.getText().toString().startsWith("Paris"));

        // With the server stopped the London request cannot succeed: Paris stays on screen, and
        // the weather layout still opens its dialog.
        StandInServer.stop();
        saveCity(page, "London", R.id.radio1);
        idle(1000);
        assertTrue(city.getText().toString().startsWith("Paris"));
        page.findViewById(R.id.arc_weather_lay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
