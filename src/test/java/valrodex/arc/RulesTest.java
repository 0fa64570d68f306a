/*
 * Robolectric unit tests of three app rules, each set up by writing the state it needs directly.
 * The first covers how next and previous wrap around PlayerConstants.SONGS_LIST, the second how a
 * duration in milliseconds is formatted, and the third how MainActivity keeps its recent-search
 * list in ArrayHelper.
 */
package valrodex.arc;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import valrodex.arc.ArcUtilities.ArcMusic.controls.Controls;
import valrodex.arc.ArcUtilities.ArcMusic.util.MediaItem;
import valrodex.arc.ArcUtilities.ArcMusic.util.PlayerConstants;
import valrodex.arc.ArcUtilities.ArcMusic.util.UtilFunctions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void nextAndPreviousGoRoundTheSongList() {
        Context context = RuntimeEnvironment.getApplication();
        PlayerConstants.SONGS_LIST = new ArrayList<>();
        for (int i = 0; i < 3; i++) PlayerConstants.SONGS_LIST.add(new MediaItem("s" + i, "a", "b", "/p" + i, 1000, 1));
        // With three songs the current one is set to the last, index 2, so next must wrap to 0 and
        // previous must wrap back to 2.
        PlayerConstants.SONG_NUMBER = 2;
        Controls.nextControl(context);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        Controls.previousControl(context);
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        // The first service the controls start must carry the change action.
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("valrodex.arc.ArcUtilities.ArcMusic.change", change.getAction());
    }

    @Test
    public void durationsReadAsMinutesAndSecondsOrHours() {
        // 5000 ms is 5 s, which gives "0:05". 187000 ms is 3 min 7 s, which gives "3:07". 3661000
        // ms is 1 h 1 min 1 s, which gives "1:01:01". Seconds are padded to two digits, and hours
        // appear only from an hour up.
        assertEquals("0:05", UtilFunctions.getDuration(5_000));
        assertEquals("3:07", UtilFunctions.getDuration(187_000));
        assertEquals("1:01:01", UtilFunctions.getDuration(3_661_000));
    }

    @Test
    public void recentAppsKeepTheLatestFirstOnceEachAndTenAtMost() {
        Context context = RuntimeEnvironment.getApplication();
        // Adding app0 to app11 with a cap of ten, newest first, leaves app11 down to app2. Adding
        // app5 again must move it to the front and not copy it, which gives app5, app11, app10,
        // app9, app8, app7, app6, app4, app3, app2.
        for (int i = 0; i < 12; i++) MainActivity.addRecentSearch(context, "app" + i + "//Main//0");
        MainActivity.addRecentSearch(context, "app5//Main//0");
        ArrayList<String> recent = new ArrayHelper(context).getArray(MainActivity.RECENTSEARCHES);
        assertEquals(10, recent.size());
        assertEquals("app5//Main//0", recent.get(0));
        assertEquals("app11//Main//0", recent.get(1));
        // The two indexes are equal only when app5 occurs once.
        assertEquals(recent.indexOf("app5//Main//0"), recent.lastIndexOf("app5//Main//0"));
    }
}
