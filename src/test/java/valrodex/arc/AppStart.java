/*
 * Runs the app's launcher activity, or the one named by -Dactivity, inside Robolectric on a host
 * made to look like a phone, and saves each screen it reaches as a PNG. preparePhone fakes memory,
 * storage, a camera, battery and installed apps, and UtilitiesTest calls it as well. start follows
 * activities started within the app's own package, at most eight, and lets the main looper run for
 * -Dseconds before each capture. save draws the decor view over the system wallpaper.
 */
package valrodex.arc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host, as Android would. It resolves the manifest's
 * launcher activity (or opens -Dactivity=CLASS), lets it run, follows each activity of the app
 * that the running one starts, and saves a PNG of every screen under target/screens/. Like a
 * phone, it has a few sample apps installed. It clicks nothing.
 *
 * mvn -q test -Dtest=AppStart [-Dactivity=valrodex.arc.MainActivity] [-Dseconds=4]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Package name and label pairs; each becomes an installed package with a launcher activity
     * named package + ".Main", e.g. com.example.notes.Main.
     */
    static final String[][] SAMPLE_APPS = {
            {"com.example.camera", "Camera"}, {"com.example.mail", "Mail"},
            {"com.example.maps", "Maps"}, {"com.example.music", "Music"},
            {"com.example.notes", "Notes"}, {"com.example.phone", "Phone"}};

    /**
     * Makes the host a phone: sample apps installed, 4 GB of memory with 1.5 GB free, 64 GB of
     * storage with 20 GB free, a camera with a flash, live wallpapers, a battery at 80%.
     */
    public static void preparePhone() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4096 MB total and 1536 MB free leave 2560 MB used, 62.5% of the total, the figures the
        // widget tests read back.
        memoryInfo.totalMem = 4096L * 1024 * 1024;
        memoryInfo.availMem = 1536L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        for (File volume : new File[]{Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            // Arguments are block count, free blocks and available blocks; at Robolectric's
            // 4096-byte block size, 16 Mi blocks make 64 GB and 5 Mi blocks 20 GB, for both the
            // data and external directories.
            ShadowStatFs.registerStats(volume, 16 * 1024 * 1024, 5 * 1024 * 1024, 5 * 1024 * 1024);
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        // Camera id "0" is the one whose torch mode the flashlight test reads.
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // A sticky broadcast stays stored, so a receiver registered later still gets level 80 of
        // scale 100 at once.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        installSampleApps();
    }

    /** Installs the sample apps, each with one launcher activity ".Main". */
    public static void installSampleApps() {
        Context context = RuntimeEnvironment.getApplication();
        for (String[] app : SAMPLE_APPS) {
            ComponentName component = new ComponentName(app[0], app[0] + ".Main");
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = app[0];
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = app[0];
            packageInfo.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(context.getPackageManager()).installPackage(packageInfo);
            // Android gives an app without an icon the default one; Robolectric gives none unless set.
            shadowOf(context.getPackageManager()).setApplicationIcon(app[0], context.getPackageManager().getDefaultActivityIcon());
            // The returned ActivityInfo is filled in place with label, owning application and
            // exported flag.
            ActivityInfo activityInfo = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
            activityInfo.nonLocalizedLabel = app[1];
            activityInfo.applicationInfo = packageInfo.applicationInfo;
            activityInfo.exported = true;
            // The MAIN/LAUNCHER filter is what lets a launcher query find these activities; the
            // double-brace subclass adds the category during construction.
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(component,
                    new android.content.IntentFilter(Intent.ACTION_MAIN) {{
                        addCategory(Intent.CATEGORY_LAUNCHER);
                    }});
        }
    }

    @Test
    public void start() throws Exception {
        preparePhone();
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // setPackage limits the query to this app, so the sample launcher activities are not
            // picked up; if the app declares none, found.get(0) throws and the run fails.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
            intent = launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        } else {
            // The class name is taken in this app's package and must be fully qualified.
            intent = new Intent().setClassName(context, name);
        }
        long seconds = Long.parseLong(System.getProperty("seconds", "4"));
        File screens = new File("target/screens");
        screens.mkdirs();
        // Each pass opens one activity, captures it and takes the next one it started; eight
        // passes at most stop a chain of activities that keep starting each other, and a null
        // intent ends it sooner.
        for (int step = 0; intent != null && step < 8; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives create, start, postCreate, resume and visible, so the window has a
            // laid-out decor view to draw.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // Ten 100 ms idles per second: with the default 4 that is 40 steps and 4 s of
            // main-looper time, while the 5 ms sleeps give other threads about 200 ms of real
            // time.
            for (int i = 0; i < seconds * 10; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
            // Names run in step order, e.g. 0-MainActivity.png first.
            File png = new File(screens, step + "-" + cls.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen: " + png);
            // Only the first queued start is taken; starts outside this package, or intents
            // without a component, are printed but not followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            intent = next != null && next.getComponent() != null
                    && context.getPackageName().equals(next.getComponent().getPackageName()) ? next : null;
            if (next != null) System.out.println("started: " + next);
        }
    }

    /** Draws the view, over the wallpaper as the home screen shows it, and writes it as a PNG. */
    public static void save(View view, File file) throws Exception {
        // createBitmap rejects a zero width or height, so an unmeasured view still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The wallpaper, when one is set, is stretched over the whole bitmap first so that
        // transparent parts of the view show it.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(view.getContext())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        if (wallpaper != null) canvas.drawBitmap(wallpaper, null, new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
