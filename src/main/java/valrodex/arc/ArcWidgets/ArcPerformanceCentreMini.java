/*
 * Shows a small dashboard of three ring gauges for RAM use, battery level and storage use, each
 * with a percent label, total and used text, and an action icon. onCreateView inflates the views,
 * sizes them from MainActivity.w and MainActivity.h, and stores them in static fields. One second
 * later it runs a single refresh that calls ramUpdate, batteryUpdate and storageUpdate. Those
 * static methods read system figures through the static activity and animate a DecoView series
 * toward each value, and each one ignores repeat calls for a second using its own flag. A long
 * press drags the whole panel, and onDrag shows it again when the drag ends.
 */
package valrodex.arc.ArcWidgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.ArcCustom.ArcVoiceCommands;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.Listeners.BatteryBroadcasrReceiver;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.HomeCircle;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Themes.MyTheme;
import valrodex.arc.TopFragments.RamCleanFragment;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.io.File;

import qw.greendroid.library.Toastest;

/**
 * Implements OnDragListener so this same instance can be set as the panel's drag listener when a
 * long press starts a drag.
 */
public  class ArcPerformanceCentreMini extends Fragment implements View.OnDragListener {


    /**
     * The views are static so the static update methods can reach them; every onCreateView
     * overwrites them, so they always refer to the most recently inflated layout.
     */
    public static TextView memoryText, batteryText, storageText;


    /**
     * Index that batteryDeco.addSeries returned for the full background track in the latest
     * batteryUpdate; its DecoEvent uses it to pick that series.
     */
    public static int backIndexB;
    /**
     * Index of the battery data series from the latest batteryUpdate; the level event targets it
     * so only that arc animates to the charge value.
     */
    public static int series1IndexB;

    public static ImageView boostMemory, storageCleaner, batterySaver;

    public static DecoView ramDeco, batteryDeco, storageDeco;

    public static TextView ramPercentText, batteryPercentText, storagePercentText;

    /**
     * Per-gauge gates: an update clears its flag on entry and a Handler sets it back 1000 ms
     * later, so any call inside that second does nothing.
     */
    public static boolean updateAllowRam = true, updateAllowBattery = true, updateAllowStorage = true;
    LinearLayout mainLay;

    LinearLayout memoryLay;
    LinearLayout batteryLay;

    public static TextView topOneText, topTwoText, topThreeText;
    public static TextView middleOneText, middleTwoText, middleThreeText;
    public static TextView bottomOneText, bottomTwoText, bottomThreeText;

    LinearLayout topTextLay, middleTextLay, bottomTextLay;
    LinearLayout storageLay;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    GetColors getColors;

    /**
     * Static handle used by every static helper for system services, strings, fonts and colors; it
     * is null until onCreateView runs, so the update methods must not be called before then.
     */
    public static Activity activity;

    /**
     * Kept from onAttach because Constants.getFontColor needs a Context while the views are being
     * styled.
     */
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.arc_performance_centre_mini, container, false);

        // This must come before the update runnable is posted and before any static helper runs,
        // because they all dereference activity.
        activity = getActivity();
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        getColors = new GetColors();
        editor = sharedPreferences.edit();

        mainLay = rootView.findViewById(R.id.mainLay);
        memoryLay = rootView.findViewById(R.id.memoryLay);
        batteryLay = rootView.findViewById(R.id.batteryLay);
        storageLay = rootView.findViewById(R.id.storageLay);

        mainLay.setGravity(Gravity.CENTER);

        // Each of the three boxes gets a third of the screen width and a quarter of its height;
        // with w = 1080 and h = 1920 that is 356 × 480 px.
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(((MainActivity.w * 33) / 100), (MainActivity.h * 25) / 100);
        memoryLay.setLayoutParams(layParams);
        batteryLay.setLayoutParams(layParams);
        storageLay.setLayoutParams(layParams);

        // The top padding is based on width rather than height; with w = 1080 it is 1080 * 6 / 100
        // = 64 px.
        mainLay.setPadding(0, (MainActivity.w * 6) / 100, 0, 0);


        memoryText = rootView.findViewById(R.id.memmoryText);
        batteryText = rootView.findViewById(R.id.batteryText);
        storageText = rootView.findViewById(R.id.storageText);

        ramDeco = rootView.findViewById(R.id.dynamicArcView);
        ramPercentText = rootView.findViewById(R.id.ramPercentText);
        batteryDeco = rootView.findViewById(R.id.batteryDeco);
        batteryPercentText = rootView.findViewById(R.id.batteryPercentText);
        storageDeco = rootView.findViewById(R.id.storageDeco);
        storagePercentText = rootView.findViewById(R.id.storagePercentText);


        topTextLay = rootView.findViewById(R.id.topTextLay);
        middleTextLay = rootView.findViewById(R.id.middleTextLay);
        bottomTextLay = rootView.findViewById(R.id.bottomTextLay);


        boostMemory = rootView.findViewById(R.id.boostMemory);
        batterySaver = rootView.findViewById(R.id.batterySaver);
        storageCleaner = rootView.findViewById(R.id.storageClean);

        topTextLay.setPadding(0, 0, 0, 0);
        middleTextLay.setPadding(0, 0, 0, 0);
        bottomTextLay.setPadding(0, 0, 0, 0);

        topOneText = rootView.findViewById(R.id.topOneText);
        topTwoText = rootView.findViewById(R.id.topTwoText);
        topThreeText = rootView.findViewById(R.id.topThreeText);
        middleOneText = rootView.findViewById(R.id.middleOneText);
        middleTwoText = rootView.findViewById(R.id.middleTwoText);
        middleThreeText = rootView.findViewById(R.id.middleThreeText);
        bottomOneText = rootView.findViewById(R.id.bottomOneText);
        bottomTwoText = rootView.findViewById(R.id.bottomTwoText);
        bottomThreeText = rootView.findViewById(R.id.bottomThreeText);


        memoryText.setTypeface(NewArcTheme.getFont(getActivity()));
        batteryText.setTypeface(NewArcTheme.getFont(getActivity()));
        storageText.setTypeface(NewArcTheme.getFont(getActivity()));

        memoryText.setTextColor(Constants.getFontColor(context));
        storageText.setTextColor(Constants.getFontColor(context));
        batteryText.setTextColor(Constants.getFontColor(context));

        memoryText.setPadding(0, (MainActivity.w * 2) / 100, 0, 0);
        storageText.setPadding(0, (MainActivity.w * 2) / 100, 0, 0);
        batteryText.setPadding(0, (MainActivity.w * 2) / 100, 0, 0);


        topOneText.setTypeface(NewArcTheme.getFont(getActivity()));
        topTwoText.setTypeface(NewArcTheme.getFont(getActivity()));
        topThreeText.setTypeface(NewArcTheme.getFont(getActivity()));
        middleOneText.setTypeface(NewArcTheme.getFont(getActivity()));
        middleTwoText.setTypeface(NewArcTheme.getFont(getActivity()));
        middleThreeText.setTypeface(NewArcTheme.getFont(getActivity()));
        bottomOneText.setTypeface(NewArcTheme.getFont(getActivity()));
        bottomTwoText.setTypeface(NewArcTheme.getFont(getActivity()));
        bottomThreeText.setTypeface(NewArcTheme.getFont(getActivity()));


        topOneText.setTextColor(Constants.getFontColor(context));
        topTwoText.setTextColor(Constants.getFontColor(context));
        topThreeText.setTextColor(Constants.getFontColor(context));
        middleOneText.setTextColor(Constants.getFontColor(context));
        middleTwoText.setTextColor(Constants.getFontColor(context));
        middleThreeText.setTextColor(Constants.getFontColor(context));
        bottomOneText.setTextColor(Constants.getFontColor(context));
        bottomTwoText.setTextColor(Constants.getFontColor(context));
        bottomThreeText.setTextColor(Constants.getFontColor(context));


        // Each ring is a square that is 8% of the screen height, so h = 1920 gives 153 × 153 px,
        // centered in its RelativeLayout with the percent label centered on top of it.
        RelativeLayout.LayoutParams decoParams = new RelativeLayout.LayoutParams((MainActivity.h
                * 8) / 100, (MainActivity.h * 8) / 100);
        decoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ramDeco.setLayoutParams(decoParams);

        // WRAP_CONTENT together with CENTER_IN_PARENT keeps the percent label in the middle of the
        // ring whatever width the formatted number has.
        RelativeLayout.LayoutParams percentTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        percentTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ramPercentText.setLayoutParams(percentTextParams);

        RelativeLayout.LayoutParams decoParams2 = new RelativeLayout.LayoutParams((MainActivity.h
                * 8) / 100, (MainActivity.h * 8) / 100);
        decoParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        batteryDeco.setLayoutParams(decoParams2);

        RelativeLayout.LayoutParams percentTextParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        percentTextParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        batteryPercentText.setLayoutParams(percentTextParams1);


        RelativeLayout.LayoutParams decoParams3 = new RelativeLayout.LayoutParams((MainActivity.h
                * 8) / 100, (MainActivity.h * 8) / 100);
        decoParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        storageDeco.setLayoutParams(decoParams3);

        RelativeLayout.LayoutParams percentTextParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        percentTextParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        storagePercentText.setLayoutParams(percentTextParams2);


        // The action icons are squares of 6% of the screen width, sit 5% of the width below their
        // parent's top and are centered horizontally; with w = 1080 that is 64 px with a 54 px
        // margin.
        RelativeLayout.LayoutParams boostRamParams = new RelativeLayout.LayoutParams((MainActivity.w
                * 6) / 100, (MainActivity.w * 6) / 100);
        boostRamParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        boostRamParams.setMargins(0, (MainActivity.w * 5) / 100, 0, 0);
        boostMemory.setLayoutParams(boostRamParams);

        boostMemory.setImageDrawable(MyTheme.getBigRamImage(activity));


        RelativeLayout.LayoutParams boostStorageParams = new RelativeLayout.LayoutParams((MainActivity.w
                * 6) / 100, (MainActivity.w * 6) / 100);
        boostStorageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        boostStorageParams.setMargins(0, (MainActivity.w * 5) / 100, 0, 0);
        storageCleaner.setLayoutParams(boostStorageParams);

        storageCleaner.setImageDrawable(MyTheme.getBigStorageImage(activity));


        RelativeLayout.LayoutParams batteryRamParams = new RelativeLayout.LayoutParams((MainActivity.w
                * 6) / 100, (MainActivity.w * 6) / 100);
        batteryRamParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        batteryRamParams.setMargins(0, (MainActivity.w * 5) / 100, 0, 0);
        batterySaver.setLayoutParams(batteryRamParams);

        batterySaver.setImageDrawable(MyTheme.getBigBatteryImage(activity));

        // Dims the icon to half opacity for 100 ms as touch feedback, then restores it and starts
        // RamCleanFragment through an Intent.
        boostMemory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArcVoiceCommands.playSoundOnClick(getActivity());
                boostMemory.setAlpha(0.5f);
                // The Handler is created on the main thread inside the click callback, so the
                // delayed runnable also runs on the UI thread and can touch the views.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boostMemory.setAlpha(1.0f);
                        startActivity(new Intent(getActivity(), RamCleanFragment.class));
                    }
                }, 100);
            }
        });


        // Toggles power saver mode after the same 100 ms dim effect, keeping POWERSAVERMODE,
        // PULSATORSHOW and the HomeCircle progress bar and pulsator in step.
        batterySaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArcVoiceCommands.playSoundOnClick(getActivity());
                batterySaver.setAlpha(0.5f);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        batterySaver.setAlpha(1.0f);
                        // The default is an empty string, so when POWERSAVERMODE has never been
                        // written neither branch matches and a tap changes nothing.
                        if (sharedPreferences.getString(MainActivity.POWERSAVERMODE, "").equalsIgnoreCase("on")) {
                            // Turning the mode off brings back the HomeCircle progress bar and
                            // pulsator and records PULSATORSHOW as on; commit writes
                            // synchronously, so the new value is stored before the toast appears.
                            editor.putString(MainActivity.POWERSAVERMODE, "off");
                            editor.commit();
                            HomeCircle.addProgressBar();
                            HomeCircle.addPulsator(getActivity());
                            editor.putString(MainActivity.PULSATORSHOW, "on");
                            editor.commit();
                            Toastest.Companion.makeToast(getActivity(), getString(R.string.power_saver_off), 0).show();
                        } else if (sharedPreferences.getString(MainActivity.POWERSAVERMODE, "").equalsIgnoreCase("off")) {
                            // The reverse case turns the mode on, removes the HomeCircle progress
                            // bar and pulsator and records PULSATORSHOW as off.
                            editor.putString(MainActivity.POWERSAVERMODE, "on");
                            editor.commit();
                            HomeCircle.removeProgressbar();
                            HomeCircle.removePulsator();
                            editor.putString(MainActivity.PULSATORSHOW, "off");
                            editor.commit();
                            Toastest.Companion.makeToast(getActivity(), getString(R.string.power_saver_on), 0).show();
                        }
                    }
                }, 100);
            }
        });

        LinearLayout mainl = rootView.findViewById(R.id.main);

        mainl.setVisibility(View.VISIBLE);


        // A long press on the panel starts a drag of the whole panel and returns true, so no click
        // is delivered afterwards.
        mainLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArcVibrate.vibrate(getActivity());
                // The panel is hidden while its scaled shadow follows the finger; onDrag makes it
                // visible again on ACTION_DRAG_ENDED.
                mainLay.setVisibility(View.INVISIBLE);
                // The listener is attached only at this point, so drag events reach this fragment
                // only after a long press.
                mainLay.setOnDragListener(ArcPerformanceCentreMini.this);
                // The pressed view is passed as local state, and onDrag later posts its cleanup
                // through that view; the drag carries no ClipData.
                v.startDrag(null, new MyDragShadowBuilder(mainLay), v, 0);
                // The tag marks the dragged view as the top home panel, set right after startDrag
                // returns.
                v.setTag("hometop");
                // Asks HomeCircle to show its remover target for the duration of the drag; onDrag
                // removes it again at the end.
                HomeCircle.showRemover(getActivity(), true, false);
                return true;
            }
        });


        // One refresh of all three gauges; isAdded skips it if the fragment was detached during
        // the one-second wait.
        final Runnable mUpdate = new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    ramUpdate();
                    batteryUpdate();
                    storageUpdate();
                }
            }
        };

        // The first fill is delayed 1 s after the view is created, and this refresh is not
        // repeated here.
        new android.os.Handler().postDelayed(mUpdate, 1000);


        return rootView;
    }


    /**
     * Handles only ACTION_DRAG_ENDED. Returning true for every action, ACTION_DRAG_STARTED
     * included, keeps this listener registered for the rest of the drag.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENDED:
                ((View) event.getLocalState()).post(() -> {
                    HomeCircle.removeRemover();
                    if (view.getVisibility() != View.VISIBLE)
                        view.setVisibility(View.VISIBLE);
                });

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Builds a drag shadow that is two thirds the size of the panel and draws the whole panel
     * scaled into it.
     */
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {
        private Point mScaleFactor;

        public MyDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            int width, height;

            width = getView().getWidth();
            width = width - (width / 3);
            height = getView().getHeight();
            height = height - (height / 3);

            outShadowSize.set(width, height);

            // Keeps the shadow size for onDrawShadow; the framework asks for metrics before it
            // draws, so this field is set when drawing starts.
            mScaleFactor = outShadowSize;

            outShadowTouchPoint.set(width / 2, height / 2);

        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales the canvas by shadow size over view size, for example 200 / 300 ≈ 0.67, so
            // the full panel fits inside the smaller shadow bitmap.
            canvas.scale((float) mScaleFactor.x / (getView().getWidth()),
                    (float) mScaleFactor.y / (getView().getHeight()));
            getView().draw(canvas);
        }

    }

    /**
     * Reads MemoryInfo.totalMem and divides by 1048576 (1024 × 1024) to turn bytes into MB;
     * 4,000,000,000 bytes gives 3814 MB.
     */
    public static long totalRamMemorySize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem / 1048576L;
    }

    /**
     * Same as the total, but uses availMem, the memory the system reports as free for new work,
     * also in whole MB.
     */
    public static long freeRamMemorySize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }

    /**
     * Animates the RAM ring to the used-RAM percentage and fills the total and used MB labels. It
     * works only when the view exists and the one-second gate is open.
     */
    public static void ramUpdate() {
        GetColors getColors = new GetColors();
        if (ramDeco != null && updateAllowRam) {

            // The gate is closed before anything else happens, so a second call during the
            // animation sets up no further series or events.
            updateAllowRam = false;
            ramPercentText.setText("0%");

            // Create background track
            final SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#333333"))
                    .setRange(0, 100, 100)
                    .build();
            // Every accepted call adds a new gray background track (range 0–100, already full) and
            // a new colored data track that starts at 0, and addSeries returns the index used by
            // the events below.
            int backIndex = ramDeco.addSeries(seriesItem);

            // Create data series track
            final SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor(getColors.getSecondaryColor(activity)))
                    .setRange(0, 100, 0)
                    .build();

            final int series1Index = ramDeco.addSeries(seriesItem1);

            seriesItem1.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                    // Turns the current arc position into a fraction of the 0–100 range; position
                    // 42 gives 0.42, which "%3.0f%%" shows as " 42%".
                    float percentFilled = ((currentPosition - seriesItem.getMinValue()) / (seriesItem.getMaxValue() - seriesItem.getMinValue()));

                    ramPercentText.setText(String.format("%3.0f%%", percentFilled * 100f));

                }

                @Override
                public void onSeriesItemDisplayProgress(float percentComplete) {

                }
            });
            ramPercentText.setTypeface(NewArcTheme.getFont(activity));

            // Shows the background track at full value 100 with no delay, so the gray ring appears
            // before the data arc animates.
            ramDeco.addEvent(new DecoEvent.Builder(100)
                    .setIndex(backIndex)
                    .setDelay(0)
                    .build());

            // Used RAM is total minus available MB; with total 3814 and free 1200 it is 2614 MB.
            long totalRam = totalRamMemorySize();
            long usedRam = totalRam - freeRamMemorySize();

            // Integer percentage done in long arithmetic: 100 * 2614 / 3814 = 261400 / 3814 = 68,
            // and the data arc animates to it over 1000 ms.
            DecoEvent eventBuilder = new DecoEvent.Builder(100L * usedRam / totalRam)
                    .setIndex(series1Index)
                    .setDuration(1000)
                    .build();
            ramDeco.addEvent(eventBuilder);

            topOneText.setText(activity.getString(R.string.total_text) + " " + totalRam + " MB");
            topTwoText.setText(activity.getString(R.string.used_text) + " " + usedRam + " MB");


            // Reopens the gate after 1000 ms, the same length as the fill animation.
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    updateAllowRam = true;
                }
            }, 1000);
        }
    }


    /**
     * Animates the battery ring to BatteryBroadcasrReceiver.level, read as a 0–100 value, and
     * shows total and remaining capacity in mAh using getBatteryCapacity.
     */
    public static void batteryUpdate() {
        GetColors getColors = new GetColors();
        if (batteryDeco != null && updateAllowBattery) {
            updateAllowBattery = false;
            batteryPercentText.setText("0%");

            // Create background track
            final SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#333333"))
                    .setRange(0, 100, 100)
                    .build();

            final SeriesItem seriesItem1 = new SeriesItem.Builder(Color.parseColor("#333333"))
                    .setRange(0, 100, 100)
                    .build();

            // The gray full track is added first and its index kept in backIndexB, so the data arc
            // added next is drawn above it.
            backIndexB = batteryDeco.addSeries(seriesItem1);

            // Create data series track
            final SeriesItem seriesItem2 = new SeriesItem.Builder(Color.parseColor(getColors.getSecondaryColor(activity)))
                    .setRange(0, 100, 0)
                    .build();

            // The data track starts at 0 within 0–100, so the level event animates it up from
            // empty.
            series1IndexB = batteryDeco.addSeries(seriesItem2);
            batteryPercentText.setTypeface(NewArcTheme.getFont(activity));

            seriesItem2.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                    float percentFilled = ((currentPosition - seriesItem1.getMinValue()) / (seriesItem1.getMaxValue() - seriesItem.getMinValue()));

                    batteryPercentText.setText(String.format("%3.0f%%", percentFilled * 100f));

                }

                @Override
                public void onSeriesItemDisplayProgress(float percentComplete) {

                }
            });

            batteryDeco.addEvent(new DecoEvent.Builder(100)
                    .setIndex(backIndexB)
                    .setDelay(0)
                    .build());

            // The event moves the data arc straight to the level with no delay over one second;
            // the label text follows it through the listener above.
            DecoEvent eventBuilder1 = new DecoEvent.Builder(BatteryBroadcasrReceiver.level)
                    .setIndex(series1IndexB)
                    .setDelay(0)
                    .setDuration(1000)
                    .build();
            batteryDeco.addEvent(eventBuilder1);


            // The capacity is the raw double returned by getBatteryCapacity, so it is printed as
            // text like "4000.0"; when the reflection fails it reads 0.0.
            middleOneText.setText(activity.getString(R.string.total_text) + " " + getBatteryCapacity() + " mah");
            // Remaining charge is level × capacity / 100, cut to an int; level 75 with 4000 mAh
            // gives 3000 mah.
            middleTwoText.setText(activity.getString(R.string.remaining_text) + " " + (int) (BatteryBroadcasrReceiver.level * getBatteryCapacity() / 100) + " mah");


            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    updateAllowBattery = true;
                }
            }, 1000);
        }
    }


    /**
     * Reads the battery capacity in mAh through reflection on the hidden PowerProfile class,
     * calling getAveragePower("battery.capacity"). Any exception is printed and 0 is returned.
     */
    public static double getBatteryCapacity() {
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            // PowerProfile is built with the static activity as its Context; if this fails,
            // mPowerProfile_ stays null and the invoke below throws, which its own catch handles.
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        double batteryCapacity = 0;
        try {
            // invoke returns an Object, and the cast to double unboxes the Double result; a
            // failure at any step leaves batteryCapacity at 0.
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }


    /**
     * Animates the storage ring to the percentage of space used and sets the total and used
     * labels. It reads either the external or the internal volume, never both.
     */
    public static void storageUpdate() {
        GetColors getColors = new GetColors();
        if (storageDeco != null && updateAllowStorage) {

            updateAllowStorage = false;
            storagePercentText.setText("0%");

            // Create background track
            final SeriesItem seriesItem3 = new SeriesItem.Builder(Color.parseColor("#333333"))
                    .setRange(0, 100, 100)
                    .build();
            int backIndex = storageDeco.addSeries(seriesItem3);

            // Create data series track
            final SeriesItem seriesItem4 = new SeriesItem.Builder(Color.parseColor(getColors.getSecondaryColor(activity)))
                    .setRange(0, 100, 0)
                    .build();

            final int series1Index = storageDeco.addSeries(seriesItem4);

            seriesItem4.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onSeriesItemAnimationProgress(float percentComplete, float currentPosition) {
                    float percentFilled = ((currentPosition - seriesItem3.getMinValue()) / (seriesItem3.getMaxValue() - seriesItem3.getMinValue()));

                    storagePercentText.setText(String.format("%3.0f%%", percentFilled * 100f));

                }

                @Override
                public void onSeriesItemDisplayProgress(float percentComplete) {

                }
            });
            storagePercentText.setTypeface(NewArcTheme.getFont(activity));

            storageDeco.addEvent(new DecoEvent.Builder(100)
                    .setIndex(backIndex)
                    .setDelay(0)

                    .build());

            // All four sizes start at 0, so the pair not chosen below adds nothing to the sums.
            long availableMemory = 0, totalMemory = 0, availableStorageExt = 0, totalStorageExt = 0;

            // When a second external files directory exists, the Environment external storage
            // directory is measured; otherwise the data directory is.
            if (externalMemoryAvailable(activity)) {
                availableStorageExt = getAvailableExternalMemorySize();
                totalStorageExt = getTotalExternalMem();
            } else {
                availableMemory = getAvailableInternalMemorySize();
                totalMemory = getTotalInternalMemorySize();
            }

            // Each figure goes through changeSize before summing; a 64 GiB volume of
            // 68,719,476,736 bytes becomes 65,536.
            long totalsize = changeSize(totalStorageExt) + changeSize(totalMemory);
            long freespace = changeSize(availableStorageExt) + changeSize(availableMemory);

            // Computed in long arithmetic and only then widened to double, so the fraction is
            // dropped: total 65,536 and free 20,000 give 4,553,600 / 65,536 = 69.
            double percentage = 100L * (totalsize - freespace) / totalsize;


            // The labels show the same changeSize values, with used = total - free, so the example
            // above reads 65536 MB total and 45536 MB used.
            bottomOneText.setText(activity.getString(R.string.total_text) + " " + totalsize + " MB");
            bottomTwoText.setText(activity.getString(R.string.used_text) + " " + (totalsize - freespace) + " MB");

            storageDeco.addEvent(new DecoEvent.Builder((float) percentage)
                    .setIndex(series1Index)
                    .setDuration(1000)
                    .build());
            // Reopens the storage gate after one second, matching the 1000 ms animation.
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    updateAllowStorage = true;
                }
            }, 1000);
        }
    }

    /**
     * Divides by 1024 at most twice: 5,000,000,000 becomes 4,882,812 and then 4,768, while 500,000
     * stops after one step at 488 because the result is under 1024; values under 1024 are returned
     * unchanged.
     */
    public static long changeSize(long sizeInBytes) {
        if (sizeInBytes >= 1024) {
            sizeInBytes = sizeInBytes / 1024;
            if (sizeInBytes >= 1024) {
                sizeInBytes = sizeInBytes / 1024;
            }
        }
        return sizeInBytes;
    }


    //check if external storage available or not
    public static boolean externalMemoryAvailable(Activity activity) {
        // getExternalFilesDirs returns one entry per shared storage volume, and an entry can be
        // null when that volume is unavailable.
        File[] dirs = ContextCompat.getExternalFilesDirs(activity, null);
        // The result is true only when there are at least two entries and the first two are
        // non-null, which means a secondary volume is mounted.
        return (dirs.length > 1 && dirs[0] != null && dirs[1] != null);
    }

    //return available external space
    public static long getAvailableExternalMemorySize() {
        File path = Environment.getExternalStorageDirectory();
        // StatFs reports the file system that holds the external storage directory.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are available blocks × block size, both longs; 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000.
        return availableBlocks * blockSize;
    }

    //return total external space
    public static long getTotalExternalMem() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // Total bytes are the block count × block size, so the value is the whole file system, not
        // only what is free.
        return totalBlocks * blockSize;
    }

    //return available internal space
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        // Measures the file system that contains the data directory, which storageUpdate uses when
        // no second volume is found.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Available blocks × block size, giving free bytes that storageUpdate then passes through
        // changeSize.
        return availableBlocks * blockSize;
    }

    //return total internal space
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // Block count × block size for the data directory's file system, in bytes.
        return totalBlocks * blockSize;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
