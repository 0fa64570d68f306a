/*
 * Robolectric test of the splash screen's first run and of a later start. It advances the main
 * looper past the splash wait. It checks that the bundled base theme was unpacked and selected,
 * and that the EULA panel waits for acceptance. It then accepts and checks that a new splash goes
 * straight home.
 */
package valrodex;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Themes.MyTheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunInstallsTheBaseThemeAndContinueGoesHomeForGood() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time run the splash's delayed work, and the plain idle then runs
        // whatever that work posted. Nothing may start before acceptance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        // the bundled theme is unpacked and becomes the theme the engine draws from
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(".arc_base_theme", Constants.getThemeName(context));
        assertTrue(new File(context.getCacheDir(), ".ArcThemes/.arc_base_theme/main_arc.png").isFile());
        assertNotNull(MyTheme.getWallpaper(context));
        assertEquals(android.view.View.VISIBLE, splash.findViewById(R.id.eula_lay).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.enable_text).performClick();
        // Tapping accept starts MainActivity within 200 ms of looper time and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Acceptance is remembered: a fresh splash finishes during setup and starts MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
