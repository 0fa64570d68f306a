package valrodex.arc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the phone's home screen, time passing, drags and launches. */
public class Phone {
    public static final String MAIL = "com.example.mail//com.example.mail.Main";
    public static final String MAPS = "com.example.maps//com.example.maps.Main";

    public static ActivityController<MainActivity> home() {
        AppStart.preparePhone();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        return home;
    }

    /** Closes the home screen and starts it afresh, as after a reboot. */
    public static ActivityController<MainActivity> restart(ActivityController<MainActivity> home) {
        home.pause().stop().destroy();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        return again;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs an app-widget provider, as a clock app has, and lets the launcher bind widgets. */
    public static void installClockWidget() {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new android.content.ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.providerInfo = new android.content.pm.ActivityInfo();
        provider.providerInfo.packageName = "com.example.clock";
        provider.providerInfo.name = "com.example.clock.ClockWidget";
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = "com.example.clock";
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(manager).addInstalledProvider(provider);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
    }

    /** Lets time pass, background work included, until the condition holds (at most 5 s). */
    public static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("waited in vain");
    }

    /** A finger on the view at (x, y): down, held, moved up by rise px, lifted. */
    public static void touch(View view, float x, float y, long holdMillis, float rise) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - rise, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_UP, x, y - rise, 0));
    }

    /** Drags the view over the target and drops it there, as the system delivers it: the dragged view hears its start and end too. */
    public static void drop(View target, View dragged) {
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            DragEvent event = DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).setResult(true).build();
            target.dispatchDragEvent(event);
            boolean startOrEnd = action == DragEvent.ACTION_DRAG_STARTED || action == DragEvent.ACTION_DRAG_ENDED;
            if (startOrEnd && dragged != target) dragged.dispatchDragEvent(event);
        }
        idle(500);
    }

    /** The first descendant with this id and tag. */
    public static View find(View root, int id, Object tag) {
        return first(root, v -> v.getId() == id && v.getTag() == tag);
    }

    /** The first of the view and its descendants, depth first, that passes the test, or null. */
    public static View first(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first descendant with this tag. */
    public static View withTag(View root, Object tag) {
        return first(root, v -> v.getTag() == tag);
    }

    /** Draws the pattern through the dots (0..8, row by row) on the screen's pattern view. */
    public static void drawPattern(Activity screen, int... dots) {
        View grid = withClass(screen.getWindow().getDecorView(), com.andrognito.patternlockview.PatternLockView.class);
        float cellW = grid.getWidth() / 3f, cellH = grid.getHeight() / 3f;
        long time = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            float x = (dots[i] % 3 + 0.5f) * cellW, y = (dots[i] / 3 + 0.5f) * cellH;
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == dots.length - 1) {
                grid.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle(2000);
    }

    /** The first descendant of this class. */
    public static View withClass(View root, Class<?> type) {
        return first(root, type::isInstance);
    }

    /** The first text view showing this text. */
    public static View withText(View root, CharSequence text) {
        return first(root, v -> v instanceof android.widget.TextView
                && text.toString().equals(((android.widget.TextView) v).getText().toString()));
    }

    /** Starts the screen as Android does and lets it settle. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(500);
        return activity;
    }

    /** The class name of the next activity this one started, or null. */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The fragment with this tag anywhere under the activity's fragments, or null. */
    public static androidx.fragment.app.Fragment fragment(androidx.fragment.app.FragmentActivity activity, String tag) {
        return fragment(activity.getSupportFragmentManager(), tag);
    }

    static androidx.fragment.app.Fragment fragment(androidx.fragment.app.FragmentManager manager, String tag) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (tag.equals(f.getTag())) return f;
            androidx.fragment.app.Fragment found = f.isAdded() ? fragment(f.getChildFragmentManager(), tag) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The component of the next activity the app started, or null. */
    public static String launched(Activity activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null
                : intent.getComponent().getPackageName() + "//" + intent.getComponent().getClassName();
    }
}
