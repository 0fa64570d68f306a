package valrodex.arc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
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

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags the view over the target and drops it there, as the system delivers it. */
    public static void drop(View target, View dragged) {
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            DragEvent event = DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).setResult(true).build();
            target.dispatchDragEvent(event);
        }
        idle(500);
    }

    /** The first descendant with this id and tag. */
    public static View find(View root, int id, Object tag) {
        if (root.getId() == id && root.getTag() == tag) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first descendant with this tag. */
    public static View withTag(View root, Object tag) {
        if (root.getTag() == tag) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withTag(((ViewGroup) root).getChildAt(i), tag);
                if (found != null) return found;
            }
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
