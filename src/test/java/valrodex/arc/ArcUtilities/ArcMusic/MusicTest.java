/*
 * Drives the music page of the home screen from start to end: it loads the installed songs,
 * refreshes the list, plays, pauses, skips and seeks, then uses the playback notification's
 * actions. Service starts are not run here by themselves, so serviceRuns hands each queued start
 * intent to one SongService controller. playing reads the current title from the static list and
 * index in PlayerConstants.
 */
package valrodex.arc.ArcUtilities.ArcMusic;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import valrodex.arc.ArcUtilities.ArcMusic.service.SongService;
import valrodex.arc.ArcUtilities.ArcMusic.util.PlayerConstants;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.SongsOnThePhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valrodex.arc.Phone.home;
import static valrodex.arc.Phone.idle;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Built on the first delivered start intent and reused for every later one, so all commands
     * reach one service instance; JUnit's new instance per test makes it null at the start.
     */
    ServiceController<SongService> service;

    /** Runs the service commands the app sent, as Android does. */
    void serviceRuns() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop ends once all queued
        // starts are delivered.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) service = Robolectric.buildService(SongService.class, intent).create();
            service.withIntent(intent).startCommand(0, 1);
        }
        idle(100);
    }

    static String playing() {
        // Throws when the list is empty or SONG_NUMBER is past its end.
        return PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).getTitle();
    }

    @Test
    public void theSongsArePlayedPausedSkippedSoughtAndControlledFromTheNotification() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SongsOnThePhone.install();
        // SONGS_LIST is static; it is emptied so that the count of 3 below comes from this page's
        // own load rather than earlier entries.
        PlayerConstants.SONGS_LIST.clear();
        home();
        MainActivity.viewPager.setCurrentItem(4);
        idle(500);
        View page = MainActivity.viewPager.getChildAt(4);
        RecyclerView list = page.findViewById(R.id.listViewMusic);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Autumn", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.musicTitle)).getText().toString());
        SwipeRefreshLayout pull = page.findViewById(R.id.swipe_refresh_layout);
        // The refresh flag is set by hand as a pull would set it, then the page's fragment gets
        // onRefresh directly; it must clear the flag and reload without duplicating rows.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) FragmentManager.findFragment(page)).onRefresh();
        idle(300);
        assertFalse(pull.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());

        // Rows run Autumn, Bolero, Cello Suite, so row 1 is Bolero; next from it gives Cello Suite
        // and previous goes back.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        serviceRuns();
        assertEquals("Bolero", playing());
        assertTrue(SongService.player.isPlaying());
        assertFalse(PlayerConstants.SONG_PAUSED);

        page.findViewById(R.id.pauseButton).performClick();
        idle(300);
        assertFalse(SongService.player.isPlaying());
        page.findViewById(R.id.btnNext).performClick();
        idle(300);
        serviceRuns();
        assertEquals("Cello Suite", playing());
        page.findViewById(R.id.btnPrevious).performClick();
        idle(300);
        serviceRuns();
        assertEquals("Bolero", playing());

        SeekBar seek = page.findViewById(R.id.progressSeek);
        // 30000 is compared with the player's position in milliseconds, so this is 30 s, and the
        // player may land within a second of it.
        seek.setProgress(30000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle(100);
        assertTrue(Math.abs(SongService.player.getCurrentPosition() - 30000) < 1000);

        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(SongService.NOTIFICATION_ID);
        // Of the five actions, index 2 pauses, 3 skips ahead and 4 stops the service; 0 and 1 are
        // not exercised.
        assertEquals(5, notification.actions.length);
        notification.actions[2].actionIntent.send();
        idle(300);
        assertFalse(SongService.player.isPlaying());
        notification.actions[3].actionIntent.send();
        idle(300);
        serviceRuns();
        assertEquals("Cello Suite", playing());
        notification.actions[4].actionIntent.send();
        idle(300);
        assertEquals(SongService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
