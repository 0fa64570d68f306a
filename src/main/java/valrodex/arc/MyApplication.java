/*
 * Sets up process-wide state before any activity runs. It registers the icon font modules, records
 * the screen size in pixels into MainActivity's static w and h, and creates the widget manager and
 * a widget host with a fixed id. It also registers a battery receiver and tracks whether any
 * activity is in front.
 */
package valrodex.arc;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.joanzapata.iconify.fonts.StandInSymbolsModule;

import valrodex.arc.Listeners.BatteryBroadcasrReceiver;
import valrodex.arc.Widgets.WidgetHost;

public class MyApplication extends Application {
    /**
     * Widget ids allocated through the host belong to this id, so it must stay the same between
     * runs.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    public static WidgetHost mAppWidgetHost;
    public static AppWidgetManager mAppWidgetManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Iconify.with(new FontAwesomeModule())
                .with(new IoniconsModule())
                .with(new MaterialModule())
                .with(new MaterialCommunityModule())
                .with(new StandInSymbolsModule());
        // Android may start any screen first in a new process; they all size themselves from these.
        MainActivity.w = getResources().getDisplayMetrics().widthPixels;
        // Measured once here, in pixels, from the display metrics at process start.
        MainActivity.h = getResources().getDisplayMetrics().heightPixels;
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        mAppWidgetHost = new WidgetHost(this, APPWIDGET_HOST_ID);
        // Registered on the application, so it lives as long as the process.
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state straight away.
        registerReceiver(new BatteryBroadcasrReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The app is in the background while none of its activities is in front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { MainActivity.appInBackground = false; }
            // When moving between this app's activities, one activity's pause comes before the
            // next one's resume, so the flag is briefly true.
            public void onActivityPaused(Activity activity) { MainActivity.appInBackground = true; }
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }
}
