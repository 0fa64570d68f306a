/*
 * Robolectric tests that drive the home screen by drags, clicks and restarts, then read the static
 * app lists HomeCircle.homeappslist and DockFragment.homeappslist and the arrays that ArrayHelper
 * stores. Apps are keyed as "package//class" strings such as MAIL. dragFromDrawer and
 * folderOfMailAndMaps build the shared starting states. Phone.drop delivers drag-start, enter,
 * drop and drag-end events to the target, and sends the start and end to the dragged view too.
 * Launches are read through Phone.launched, which takes the next start from the application queue
 * first and then from the activity queue.
 */
package valrodex.arc.MainFragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import valrodex.LaunchApp;
import valrodex.arc.ArcCustom.FlashLight;
import valrodex.arc.ArcUtilities.DialerActivity;
import valrodex.arc.ArrayHelper;
import valrodex.arc.Observer.ImageObserverService;
import valrodex.arc.PicturesOnThePhone;
import valrodex.arc.R;
import valrodex.arc.Settings.ThemeAndWallpaper.WallpaperList;
import valrodex.arc.Widgets.ArcVoiceAssistantActivity;
import valrodex.arc.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static valrodex.arc.Phone.MAIL;
import static valrodex.arc.Phone.MAPS;
import static valrodex.arc.Phone.drop;
import static valrodex.arc.Phone.find;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;
import static valrodex.arc.Phone.launched;
import static valrodex.arc.Phone.open;
import static valrodex.arc.Phone.withClass;
import static valrodex.arc.Phone.withTag;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Long-presses the drawer's row of the app and returns the view being dragged. */
    static View dragFromDrawer(String app) {
        // Expands the panel so the app drawer is laid out and its rows can be long-pressed.
        MainHomeSlidingPanel.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        idle(100);
        // Expects the drawer's row list to be the first child of the panel's second child.
        ViewGroup drawer = (ViewGroup) ((ViewGroup) MainHomeSlidingPanel.slidingPaneLayout.getChildAt(1)).getChildAt(0);
        // Long-presses row after row. Each long press overwrites
        // AllAppsFragment.packagenamefromallapps, and the loop stops at the first row whose value
        // matches the wanted app.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) drawer.getChildAt(i);
            row.performLongClick();
            if (app.equals(AllAppsFragment.packagenamefromallapps)) {
                // Starting a drag from the drawer collapses the panel.
                assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, MainHomeSlidingPanel.slidingPaneLayout.getPanelState());
                // The row's first child is the view the drag carries.
                return row.getChildAt(0);
            }
        }
        // Reached only when no row matched, for example when the app is not installed.
        throw new AssertionError(app + " is not in the drawer");
    }

    /** Drops Mail on the ring and Maps on Mail, which makes a folder; returns the folder's name. */
    static String folderOfMailAndMaps() {
        // On an empty ring the first drop lands in slot 0, so homeappslist becomes [MAIL].
        drop(HomeCircle.circleLayout, dragFromDrawer(MAIL));
        // find matches the view id 0 and compares the tag by identity (==), so the tag must be the
        // HOMEAPPTAG object itself. Dropping Maps on the Mail tile replaces slot 0 with a folder.
        drop(find(HomeCircle.circleLayout, 0, HomeCircle.HOMEAPPTAG), dragFromDrawer(MAPS));
        // Slot 0 now holds the folder's name.
        return HomeCircle.homeappslist.get(0);
    }

    @Test
    public void drawerAppGoesOnTheRingLaunchesAndStaysAfterARestart() {
        ActivityController<MainActivity> home = home();
        drop(HomeCircle.circleLayout, dragFromDrawer(MAIL));
        assertEquals(Arrays.asList(MAIL), HomeCircle.homeappslist);

        // The ring tile with id 0 and HOMEAPPTAG is the Mail icon.
        find(HomeCircle.circleLayout, 0, HomeCircle.HOMEAPPTAG).performClick();
        idle(100);
        assertEquals(MAIL, launched(home.get()));

        // recreate reloads the ring from storage, so the list surviving shows the drop was saved.
        home.recreate();
        idle(500);
        assertEquals(Arrays.asList(MAIL), HomeCircle.homeappslist);
    }

    @Test
    public void anAppDroppedOnAnotherMakesAFolderThatOpensLaunchesAndCloses() {
        ActivityController<MainActivity> home = home();
        String folder = folderOfMailAndMaps();
        // Folder names carry the FOLDER_EXTENSION prefix, which marks them apart from app keys.
        assertTrue(folder.startsWith(HomeCircle.FOLDER_EXTENSION));
        // The folder's apps are stored under its name, in the order they were dropped.
        assertEquals(Arrays.asList(MAIL, MAPS), new ArrayHelper(home.get()).getArray(folder));

        // After the merge, the tile in slot 0 is tagged FOLDERTAG.
        find(HomeCircle.circleLayout, 0, HomeCircle.FOLDERTAG).performClick();
        // A longer wait, so the folder view finishes showing before it is read.
        idle(1000);
        assertEquals(View.VISIBLE, HomeCircle.folder_fragment_container.getVisibility());
        View folderView = HomeCircle.folder_fragment_container;
        // Inside the folder, view ids follow list positions with a null tag, so id 1 is Maps.
        View second = find(folderView, 1, null);
        second.performClick();
        idle(100);
        assertEquals(MAPS, launched(home.get()));

        // A click on the folder's background closes it.
        folderView.findViewById(R.id.folderviewmain).performClick();
        idle(1000);
        assertEquals(View.GONE, HomeCircle.folder_fragment_container.getVisibility());

        View toucher = find(HomeCircle.circleLayout, 0, HomeCircle.FOLDERTAG);
        toucher.performLongClick();
        drop(MainHomeSlidingPanel.dock_frag_lay.findViewById(R.id.dock_lay), toucher);
        // After a drop on the dock, the folder tile is still shown on the ring.
        assertTrue(find(HomeCircle.circleLayout, 0, HomeCircle.FOLDERTAG).isShown());
    }

    @Test
    public void aFolderShowsItsAppsPastAGoneOrBrokenEntryAndItsTrashTakesOneOut() {
        ActivityController<MainActivity> home = home();
        String folder = folderOfMailAndMaps();
        // The gone entry has the "package//class" form; "broken" has no separator.
        String gone = "com.example.gone//com.example.gone.Main";
        new ArrayHelper(home.get()).saveArray(folder, new ArrayList<>(Arrays.asList(gone, "broken", MAIL, MAPS)));

        find(HomeCircle.circleLayout, 0, HomeCircle.FOLDERTAG).performClick();
        idle(1000);
        View folderView = HomeCircle.folder_fragment_container;
        // Opening the folder drops "broken" from storage but keeps the gone entry in place.
        assertEquals(Arrays.asList(gone, MAIL, MAPS), new ArrayHelper(home.get()).getArray(folder));
        // The gone entry still holds position 0, so Mail and Maps get ids 1 and 2.
        View mail = find(folderView, 1, null);
        View maps = find(folderView, 2, null);
        assertTrue(mail.isShown() && maps.isShown());

        mail.performLongClick();
        // Dropping on the REMOVEITEM strip takes only that app out of the stored folder array.
        drop(withTag(folderView, FolderFragment.REMOVEITEM), mail);
        assertEquals(Arrays.asList(gone, MAPS), new ArrayHelper(home.get()).getArray(folder));
    }

    @Test
    public void dockAppGoesToTheRingAndTheRemoveStripTakesItOffForGood() {
        ActivityController<MainActivity> home = home();
        // Drops on the dock's inner layout, not on its fragment container.
        drop(MainHomeSlidingPanel.dock_frag_lay.findViewById(R.id.dock_lay), dragFromDrawer(MAIL));
        assertEquals(Arrays.asList(MAIL), DockFragment.homeappslist);

        View dockIcon = find(MainHomeSlidingPanel.dock_frag_lay, 0, null);
        dockIcon.performLongClick();
        // Moving a dock icon to the ring removes it from the dock list.
        drop(HomeCircle.circleLayout, dockIcon);
        assertEquals(Arrays.asList(MAIL), HomeCircle.homeappslist);
        assertTrue(DockFragment.homeappslist.isEmpty());

        View tile = find(HomeCircle.circleLayout, 0, HomeCircle.HOMEAPPTAG);
        tile.performLongClick();
        // The REMOVETAG strip is searched for across the whole window.
        drop(withTag(home.get().getWindow().getDecorView(), HomeCircle.REMOVETAG), tile);
        assertTrue(HomeCircle.homeappslist.isEmpty());
        // The recreate proves the removal was stored, not only applied to the static lists.
        home.recreate();
        idle(500);
        assertTrue(HomeCircle.homeappslist.isEmpty());
        assertTrue(DockFragment.homeappslist.isEmpty());
    }

    @Test
    public void droppingOnOptionsOpensTheAppsOptionsAndTheButtonsOpenTorchAndDialer() {
        ActivityController<MainActivity> home = home();
        drop(HomeCircle.circleLayout, dragFromDrawer(MAIL));
        View tile = find(HomeCircle.circleLayout, 0, HomeCircle.HOMEAPPTAG);
        tile.performLongClick();
        // A drop on the OPTIONTAG target starts the options screen, with the app key in
        // "ParcelOption".
        drop(withTag(home.get().getWindow().getDecorView(), HomeCircle.OPTIONTAG), tile);
        Intent options = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AppOptionsActivity.class.getName(), options.getComponent().getClassName());
        assertEquals(MAIL, options.getStringExtra("ParcelOption"));

        // getNextStartedActivity removes the intent it returns from the queue, so each button's
        // start is checked on its own.
        home.get().findViewById(R.id.calImage).performClick();
        idle(300);
        assertEquals(FlashLight.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.get().findViewById(R.id.dialerImage).performClick();
        idle(300);
        assertEquals(DialerActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVoiceEntryListensAndLaunchesTheAppNamed() {
        ActivityController<MainActivity> home = home();
        // ARC_VOICE_PNAME is routed to the launcher's own voice assistant rather than to another
        // package.
        LaunchApp.startActivity(home.get(), MainActivity.ARC_VOICE_PNAME, "", null, null);
        Intent voice = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ArcVoiceAssistantActivity.class.getName(), voice.getComponent().getClassName());

        // Builds the assistant from the intent the launcher sent.
        ActivityController<ArcVoiceAssistantActivity> assistant = Robolectric.buildActivity(ArcVoiceAssistantActivity.class, voice).setup();
        // On setup the assistant asks for speech recognition through startActivityForResult.
        Intent listen = shadowOf(assistant.get()).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("open mail"));
        // Feeds back the recognised phrase "open mail" as if the recogniser had answered.
        shadowOf(assistant.get()).receiveResult(listen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals(MAIL, launched(assistant.get()));
    }

    @Test
    public void theWallpaperListShowsAPictureAddedToTheGallery() throws Exception {
        ActivityController<MainActivity> home = home();
        // Starting the home screen starts the image observer. Robolectric only records that start,
        // so the test runs the service itself.
        Intent watcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImageObserverService.class.getName(), watcher.getComponent().getClassName());
        ServiceController<ImageObserverService> service = Robolectric.buildService(ImageObserverService.class, watcher).create().startCommand(0, 1);
        PicturesOnThePhone.install();
        WallpaperList list = open(WallpaperList.class, null);
        ViewGroup grid = (ViewGroup) withClass(list.getWindow().getDecorView(), GridLayout.class);
        // Baseline count, so the check below does not depend on how many pictures exist already.
        int shown = grid.getChildCount();

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40 by 70 PNG, so the file the gallery row points to exists.
            Bitmap.createBitmap(40, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, picture.getPath());
        // Inserting the row notifies the content observer that the service registered, and the
        // list gains one cell.
        list.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        idle(100);
        assertEquals(shown + 1, grid.getChildCount());

        service.destroy();
        // Destroying the service unregisters its observer from the images URI.
        assertTrue(shadowOf(list.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }
}
