/*
 * Builds the home page: a lower area holding a HomeCircle child fragment, and an upper area
 * showing either one of the app's own top widgets or a system app widget hosted through
 * MyApplication's widget host. The HOME_TOP_WIDGET preference decides the upper content: empty or
 * "hometop" means an own widget picked by WHICH_ARC_WIDGET, "no_top" leaves it empty, and any
 * other value is parsed as an app widget id. Choosing a system widget runs from the chooser dialog
 * through binding, optional configuration and onActivityResult into settingWidgetViews, which
 * stores nothing itself but reads the saved size and position. A long press on a placed widget
 * leads to removal or to a resize dialog whose results are written to preferences and reapplied on
 * the next build. As drag listener the fragment also turns the main pager when a dragged app
 * lingers over a view tagged PAGE_CHANGE.
 */
package valrodex.arc.MainFragments;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcSettingRe.NewSettingsPage;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArcWidgets.ArcAnalogClock;
import valrodex.arc.ArcWidgets.ArcCalendarWidget;
import valrodex.arc.ArcWidgets.ArcDigitalClock;
import valrodex.arc.ArcWidgets.ArcPerformanceCentreMini;
import valrodex.arc.ArcWidgets.ChooseTopWidget;
import valrodex.arc.ArcWidgets.HomeTop;

import valrodex.arc.MainActivity;
import valrodex.arc.MyApplication;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Widgets.WidgetView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.SimpleLineIconsIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import qw.greendroid.library.Toastest;

/**
 * Several views and flags are static, so they are shared by every instance and can be reached and
 * changed from other classes while this fragment's view exists.
 */
public class HomeFragmentDragSearch extends Fragment implements View.OnDragListener {

    /**
     * Top area of the page; it holds either the child fragment tagged "topwidgetpager" or the
     * wrapper built in settingWidgetViews, and every path that fills it calls removeAllViews
     * first.
     */
    public static RelativeLayout top_widgetlays;
    /**
     * relativeLayout is the wrapper created by settingWidgetViews around the hosted widget;
     * resizeReposDialog tints it, so it assumes a system widget has been placed.
     */
    RelativeLayout relativeLayout, pageChangerLay;
    /**
     * Currently placed system widget view; the long-press, resize and delete handlers all act on
     * this one reference.
     */
    WidgetView hostView;
    public static RelativeLayout circleContainer, longPressLay;
    RelativeLayout mainlay;
    public static RelativeLayout maincontent;
    /**
     * Set by other classes to ask onResume to rebuild the own top widget once; onResume clears it
     * before checking anything else.
     */
    static public boolean checkTop;
    /**
     * Request code for the system bind-permission screen; onActivityResult treats an OK result
     * with it the same as a picker result and goes on to configuration.
     */
    public static int WIDGET_SELECTOR_REQUEST_CODE = 2021;
    /**
     * Preference keys for the placed widget's width, height and x,y, each stored as a decimal
     * string; an empty string means unset, and settingWidgetViews then keeps the widget at full
     * size and centered.
     */
    public static String WIDTH = "widthsize";
    public static String HEIGHT = "heightsize";
    public static String POS_X = "posx";
    public static String POS_Y = "posy";
    /**
     * Tag compared in onDrag to recognise the page-change target.
     */
    public static String PAGE_CHANGE = "pagechange";
    /**
     * When set, the next onResume clears it and opens the widget chooser once.
     */
    public static boolean chooseWidgetSHow = false;
    Context context;
    View colorLay;
    Typeface typeface;
    /**
     * Screen size in pixels taken from this fragment's own display metrics; showDialog sizes its
     * rows with these, while the rest of the class uses MainActivity.w and MainActivity.h.
     */
    int w, h;
    DisplayMetrics displayMetrics;
    /**
     * Working values of the resize dialog: hostx and hosty hold the widget's offset and both being
     * 0 means "centered", widthSize and heighSize hold the size applied on each slider change.
     */
    int hostx, hosty, heighSize, widthSize;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    GetColors getColors;
    boolean searchShow = false;
    /**
     * Armed when a drag enters the page-change target and cleared on exit, drop or end; the
     * delayed runnables in onDrag only turn the page if it is still true after 500 ms, so leaving
     * the target in time cancels the turn.
     */
    boolean changePage = false;

    /**
     * Reacts to a HOMETOP_MESSAGE broadcast by dropping any own top widget and opening the
     * chooser, so the user can pick new top content.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Removal is only committed while the fragment is added; commitAllowingStateLoss lets
            // it run even after state has been saved.
            Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
            if (f != null && isAdded())
                getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();

            widgetChooseDialog();
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // whole fragment lifetime, not only while the view exists; requireNonNull fails fast if
        // there is no activity yet.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(mMessageReceiver, new IntentFilter(MainActivity.HOMETOP_MESSAGE));


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for showDialog, which builds its dialog and rows with this context.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_pull, container, false);

        // One preferences file holds HOME_TOP_WIDGET, WHICH_ARC_WIDGET and the size and position
        // keys; the single editor created here is reused by every write in the class.
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        getColors = new GetColors();
        editor = sharedPreferences.edit();

        mainlay = root.findViewById(R.id.mainlay);
        typeface = NewArcTheme.getFont(context);

        pageChangerLay = root.findViewById(R.id.pageChangerLay);
        colorLay = root.findViewById(R.id.colorView);
        pageChangerLay.setVisibility(View.VISIBLE);
        // The page changer strip is 5% of MainActivity.w wide and pinned to the end edge, e.g.
        // w=1080 gives 54 px; the color strip below gets 1%, which truncates to 10 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MainActivity.w * 5 / 100,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        pageChangerLay.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(MainActivity.w * 1 / 100,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_END);
        colorLay.setLayoutParams(params1);


        displayMetrics = getResources().getDisplayMetrics();
        w = displayMetrics.widthPixels;
        h = displayMetrics.heightPixels;


        top_widgetlays = root.findViewById(R.id.top_widgetlays);

        longPressLay = root.findViewById(R.id.long_press_option);
        maincontent = root.findViewById(R.id.maincontent);
        circleContainer = root.findViewById(R.id.circle_container);
        // The circle container takes the bottom half of the screen height, e.g.
        // MainActivity.h=2000 gives 1000 px, and the top area is laid out above it.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                MainActivity.h * 50 / 100);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.END_OF);
        circleContainer.setLayoutParams(params2);

        // One params object is given to both the top area and the long-press area, so both stretch
        // from the parent's top down to the circle container.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ABOVE, circleContainer.getId());
        params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        top_widgetlays.setLayoutParams(params3);
        top_widgetlays.setGravity(Gravity.TOP);


        longPressLay.setLayoutParams(params3);
        longPressLay.setGravity(Gravity.TOP);
        longPressLay.setVisibility(View.GONE);
        // This tag is what onDrag checks on ACTION_DROP to know a drop landed on the top area.
        top_widgetlays.setTag("HOME_TOP");
        top_widgetlays.setOnDragListener(this);


        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // HomeCircle is added only on first creation, because saved child fragments are restored
        // by the fragment manager on recreation and adding again would create a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.circle_container, new HomeCircle(), "homecircle");
            transaction.commitAllowingStateLoss();

            // An empty value means nothing has been chosen yet, so the own top widget selected by
            // WHICH_ARC_WIDGET is shown; any old tagged fragment is removed first so two never
            // stack.
            if (sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("")) {

                Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
                if (f != null)
                    getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();


                showWhichArcTop();
            } else if (sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("hometop")) {

                Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
                if (f != null)
                    getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();

                showWhichArcTop();

            } else if (!sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("no_top")) {
                String appWidgetId = sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "");

                try {


                    settingWidgetViews(Integer.parseInt(appWidgetId), MainActivity.w / 2);
                } catch (Exception e) {
                    Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
                    if (f != null)
                        getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();

                    showWhichArcTop();


                }
            }


        }


        top_widgetlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


        // Long press on the top area vibrates and opens the chooser, which is the user's way to
        // replace whatever is shown there.
        top_widgetlays.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                ArcVibrate.vibrate(getActivity());
                widgetChooseDialog();

                return true;
            }
        });

        // The recreation path repeats the same choice, but here a failed parse only logs, and
        // because removeAllViews already ran, the top area stays empty.
        if (savedInstanceState != null) {
            if (sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("")) {

                Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
                if (f != null)
                    getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();


                showWhichArcTop();
            } else if (sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("hometop")) {

                Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
                if (f != null)
                    getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();

                showWhichArcTop();

            } else if (!sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("no_top")) {

                String appWidgetId = sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "");

                try {

                    top_widgetlays.removeAllViews();
                    settingWidgetViews(Integer.parseInt(appWidgetId), MainActivity.w / 2);

                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                }


            }
        }


    }


    /**
     * Offers two rows in one dialog: the system row lists installed providers through
     * loadAllWidgets, and the own row opens ChooseTopWidget; each row dismisses the dialog after
     * starting its path.
     */
    void widgetChooseDialog() {

        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.setContentView(R.layout.sys_arc_widget_dialog);

        LinearLayout mainlay = dialog.findViewById(R.id.mainlay);

        LinearLayout arcLay = dialog.findViewById(R.id.arc_lay);
        LinearLayout sysLay = dialog.findViewById(R.id.sys_lay);

        ImageView arcImage = dialog.findViewById(R.id.arc_widget_image);
        ImageView sysImage = dialog.findViewById(R.id.sys_widget_image);

        TextView arcText = dialog.findViewById(R.id.arc_widget_text);
        TextView sysText = dialog.findViewById(R.id.sys_widget_text);

        Drawable arcDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.settings_arc_pro, null);
        IconDrawable sysDrawable = new IconDrawable(getActivity(), SimpleLineIconsIcons.icon_grid).color(Color.parseColor("#fbfbfb"));


        // Icon sizes are 8% and 7% of screen width, e.g. w=1080 gives 86 px and 75 px after
        // integer truncation, with margins of 1% and 3%.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MainActivity.w * 8 / 100,
                MainActivity.w * 8 / 100);
        params.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 3 / 100, MainActivity.w * 1 / 100);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(MainActivity.w * 7 / 100,
                MainActivity.w * 7 / 100);
        params1.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 3 / 100, MainActivity.w * 1 / 100);

        arcImage.setLayoutParams(params);
        sysImage.setLayoutParams(params1);
        arcImage.setImageDrawable(arcDrawable);
        sysImage.setImageDrawable(sysDrawable);

        arcText.setTypeface(NewArcTheme.getFont(getActivity()));
        sysText.setTypeface(NewArcTheme.getFont(getActivity()));

        sysLay.setGravity(Gravity.CENTER_VERTICAL);
        arcLay.setGravity(Gravity.CENTER_VERTICAL);
        sysLay.setPadding(MainActivity.w * 4 / 100, MainActivity.w * 2 / 100, MainActivity.w * 4 / 100, MainActivity.w * 2 / 100);
        arcLay.setPadding(MainActivity.w * 4 / 100, MainActivity.w * 2 / 100, MainActivity.w * 4 / 100, MainActivity.w * 2 / 100);

        // Both rows get the theme's primary color with its alpha set to 90 out of 255, so they are
        // translucent over the dialog background.
        int innerCol = ColorUtils.setAlphaComponent(Color.parseColor(getColors.getPrimaryColor(getActivity())), 90);
        arcLay.setBackgroundColor(innerCol);
        sysLay.setBackgroundColor(innerCol);

        sysLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadAllWidgets();
                dialog.dismiss();


            }
        });

        arcLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ChooseTopWidget.class);
                startActivity(intent);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before showing the dialog so a later resume does not open it again.
        if (chooseWidgetSHow) {
            chooseWidgetSHow = false;
            widgetChooseDialog();
        }

        // The widget host only delivers updates to hosted views while listening, so listening is
        // started on every resume.
        MyApplication.mAppWidgetHost.startListening();


        //load top widget here
        if (checkTop) {
            checkTop = false;
            // While MainActivity reports the app in background the rebuild is skipped, yet
            // checkTop has already been cleared, so it waits for another request.
            if (!MainActivity.appInBackground) {
                // Only the own-widget states ("hometop" or empty) are rebuilt here; a hosted
                // system widget or "no_top" is left as it is.
                if (sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("hometop") || sharedPreferences.getString(MainActivity.HOME_TOP_WIDGET, "").equalsIgnoreCase("")) {
                    Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
                    if (f != null)
                        getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                    showWhichArcTop();

                }
            }
        }
    }

    /**
     * On API 17 and newer, compares the real display size with the usable size; any difference
     * means system bars take space, which is read as soft keys, e.g. real height 2280 and usable
     * 2148 gives true. Older versions report soft keys only when neither a hardware menu key nor a
     * back key exists.
     */
    public boolean hasSoftKeys(WindowManager windowManager) {
        boolean hasSoftwareKeys = true;

        if (Build.VERSION.SDK_INT >= 17) {
            Display d = getActivity().getWindowManager().getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            hasSoftwareKeys = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            hasSoftwareKeys = !(hasMenuKey || hasBackKey);
        }
        return hasSoftwareKeys;
    }

    /**
     * Returns true for every event, which keeps this view registered for the rest of the drag so
     * it still receives ENTERED, EXITED, DROP and ENDED.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        // The local state is the view the drag was started with; its tag tells whether the app
        // came from the circle, the dock or the all-apps list.
        final View draggedView = (View) dragEvent.getLocalState();

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:

                break;
            case DragEvent.ACTION_DRAG_ENTERED:

                // An all-apps drag resting on the page-change target for 500 ms moves the pager
                // one page forward and closes the circle's drag remover.
                if (view.getTag() == PAGE_CHANGE && draggedView.getTag() == HomeCircle.ALLAPPSTAG) {
                    //Change page when dragged
                    ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.parseColor(getColors.getPrimaryColor(getActivity())), 50), Color.parseColor("#99000000"));
                    changePage = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (changePage) {
                                MainActivity.viewPager.setCurrentItem(MainActivity.viewPager.getCurrentItem() + 1);

                                //close circle drag remover
                                HomeCircle.removeRemover();

                            }
                        }
                    }, 500);

                }
                // Covers apps dragged from HomeCircle, from the dock or from all apps; after 500
                // ms the app's package name is resolved from its source and handed to the next
                // page.
                if (view.getTag() == PAGE_CHANGE && draggedView.getTag() == HomeCircle.DRAGGINGAPPTAG || view.getTag() == PAGE_CHANGE && draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG || view.getTag() == PAGE_CHANGE && draggedView.getTag() == HomeCircle.ALLAPPSTAG) {
                    //Change page when dragged
                    ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.parseColor(getColors.getPrimaryColor(getActivity())), 50), Color.parseColor("#99000000"));
                    changePage = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (changePage) {

                                String packname = "";

                                // Circle and dock apps are looked up by the dragged view's id in
                                // their source lists; an all-apps drag already carries its package
                                // name in AllAppsFragment.
                                if (draggedView.getTag() == HomeCircle.DRAGGINGAPPTAG) {
                                    packname = HomeCircle.homeappslist.get(draggedView.getId());
                                } else {
                                    if (draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG) {
                                        packname = DockFragment.homeappslist.get(draggedView.getId());

                                    } else {
                                        packname = AllAppsFragment.packagenamefromallapps;
                                    }
                                }

                                MainActivity.viewPager.setCurrentItem(MainActivity.viewPager.getCurrentItem() + 1);

                                //close circle drag remover
                                HomeCircle.removeRemover();
                                //hand the dragged app over to the all apps list
                                draggedView.setTag(HomeCircle.ALLAPPSTAG);
                                AllAppsFragment.packagenamefromallapps = packname;
                                // The package name is written where the all-apps side reads it,
                                // and zoomInAnim is set false on CategoryFirebaseFragment before
                                // the drag continues there.
                                CategoryFirebaseFragment.zoomInAnim = false;


                            }
                        }
                    }, 500);

                }


                break;
            case DragEvent.ACTION_DRAG_EXITED:


                // Leaving the target disarms the pending page turn for drags tagged ALLAPPSTAG.
                if (view.getTag() == PAGE_CHANGE && draggedView.getTag() == HomeCircle.ALLAPPSTAG) {
                    changePage = false;
                }

                break;
            case DragEvent.ACTION_DROP:
                // A drop onto the top area only closes the circle's drag remover; every drop
                // disarms the pending page turn.
                if (view.getTag() == "HOME_TOP") {


                    HomeCircle.removeRemover();


                }
                changePage = false;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                final View view1 = (View) dragEvent.getLocalState();
                if (view1 != null) {
                    // The cleanup is posted to the dragged view so it runs on a later pass of the
                    // main loop, after the ENDED event has been dispatched to all listeners.
                    view1.post(() -> {
                        HomeCircle.removeRemover();

                        if (view.getTag() == PAGE_CHANGE && draggedView.getTag() == HomeCircle.ALLAPPSTAG) {
                            changePage = false;
                        }


                    });
                }


                break;
            default:
                break;
        }


        return true;
    }

    /**
     * Allocates a fresh id and opens the system widget picker; the result comes back to
     * onActivityResult under REQUEST_PICK_APPWIDGET, which sends it on to configureWidget.
     */
    void selectWidget() {
        int appWidgetId = MyApplication.mAppWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        addEmptyData(pickIntent);
        startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
    }

    /**
     * Attaches empty custom-info and custom-extras lists, so the picker offers no extra entries of
     * this app's own beside the installed providers.
     */
    void addEmptyData(Intent pickIntent) {
        ArrayList customInfo = new ArrayList();
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
        ArrayList customExtras = new ArrayList();
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
    }


    /**
     * Request codes that onActivityResult uses to tell a picker or bind result from a finished
     * configuration.
     */
    public static int REQUEST_CREATE_APPWIDGET = 10022, REQUEST_PICK_APPWIDGET = 10033;

    //registers the widget when returning from selecting a widget
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A pick or a granted bind leads to configuration, and a finished configuration leads to
        // placing the widget.
        // Any exception along the way only shows a toast. A cancelled result that still carries an
        // id frees that id in the host; -1 means no id was returned.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == WIDGET_SELECTOR_REQUEST_CODE) {
                    configureWidget(data);
                } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
                    createWidget(data);
                }
            } catch (Exception e) {
                Toastest.Companion.makeToast(getActivity(), "Widget Unavailable", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId != -1)
                MyApplication.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
        }

    }

    /**
     * If the chosen provider declares a configuration activity, that activity is started and its
     * result returns under REQUEST_CREATE_APPWIDGET; otherwise the widget is placed at once from
     * the same intent data.
     */
    private void configureWidget(Intent data) {
        try {
            Bundle extras = data.getExtras();
            // A result without an id yields -1, which is then passed to getAppWidgetInfo as is.
            int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            AppWidgetProviderInfo appWidgetInfo = MyApplication.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
            if (appWidgetInfo.configure != null) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(appWidgetInfo.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
            } else {
                createWidget(data);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Used after a direct bind from showDialog: clears the top area, saves the id as a string,
     * e.g. 42 becomes "42", which onViewCreated later parses back, and places the widget.
     */
    public void createWidget2(int appWidgetId) {

        top_widgetlays.removeAllViews();
        String id = appWidgetId + "";
        editor.putString(MainActivity.HOME_TOP_WIDGET, id);
        editor.commit();
        settingWidgetViews(appWidgetId, MainActivity.w / 2);
    }

    /**
     * Same as createWidget2, but the id is read from the result intent's extras, falling back to
     * -1 when it is missing.
     */
    public void createWidget(Intent data) {

        top_widgetlays.removeAllViews();
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String id = appWidgetId + "";
        editor.putString(MainActivity.HOME_TOP_WIDGET, id);
        editor.commit();
        settingWidgetViews(appWidgetId, MainActivity.w / 2);
    }

    /**
     * Drops any own top widget, wraps the hosted widget in a RelativeLayout with a LinearLayout
     * behind it, adds the wrapper to the top area, wires long presses, then applies any stored
     * size and position.
     */
    void settingWidgetViews(int appWidgetId, int wid) {


        // Uses commit rather than commitAllowingStateLoss, so this method must run while the
        // fragment's state has not yet been saved.
        Fragment f = getChildFragmentManager().findFragmentByTag("topwidgetpager");
        if (f != null && isAdded())
            getChildFragmentManager().beginTransaction().remove(f).commit();

        relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setGravity(Gravity.CENTER);
        AppWidgetProviderInfo appWidgetInfo = MyApplication.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // Create the host view and add it to the top widget area
        hostView = (WidgetView) MyApplication.mAppWidgetHost.createView(Objects.requireNonNull(getActivity()).getApplicationContext(), appWidgetId, appWidgetInfo);
        hostView.setAppWidget(appWidgetId, appWidgetInfo);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The wrapper is pushed down by 5% of screen height and padded by 2% of width top and
        // bottom, e.g. h=2000 and w=1080 give a 100 px margin and 21 px padding.
        param.setMargins(0, MainActivity.h * 5 / 100, 0, 0);
        relativeLayout.setLayoutParams(param);
        relativeLayout.setPadding(0, MainActivity.w * 2 / 100, 0, MainActivity.w * 2 / 100);


        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);


        // Children added later draw above earlier ones, so hostView lies over the full-size
        // LinearLayout that catches presses beside a shrunken widget.
        relativeLayout.addView(linearLayout);
        relativeLayout.addView(hostView);


        top_widgetlays.addView(relativeLayout);


        // Default placement is full size and centered; it is replaced below when a size is stored.
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        param2.addRule(RelativeLayout.CENTER_IN_PARENT);
        hostView.setLayoutParams(param2);


        if (hostView != null) {
            // Long press on the widget itself vibrates and opens the resize-or-remove dialog.
            hostView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    ArcVibrate.vibrate(getActivity());

                    if (hostView != null) {

                        resizeOrDelete();
                        return true;
                    } else
                        return false;

                }
            });
        }


        // Long press on the backing layout opens the same dialog, so a widget shrunk by resizing
        // can still be reached from the space around it.
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ArcVibrate.vibrate(getActivity());
                resizeOrDelete();

                return true;
            }
        });

        // Long press on the wrapper's padded edge opens the settings page with a slide-up
        // animation instead.
        relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ArcVibrate.vibrate(getActivity());
                //open settings page

                Intent intent = new Intent(getActivity(), NewSettingsPage.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

                return true;
            }
        });


        // Restore the saved size and position of the widget.
        try {

            String width = sharedPreferences.getString(WIDTH, "");
            String height = sharedPreferences.getString(HEIGHT, "");

            // Height and position are only read when a width is stored, since the resize dialog
            // writes all four together and removal clears all four together.
            if (!width.equalsIgnoreCase("")) {
                int widSize = Integer.parseInt(width);
                int heightSize = Integer.parseInt(height);


                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(widSize,
                        heightSize);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                hostView.setLayoutParams(params2);


                String posX = sharedPreferences.getString(POS_X, "");
                String posY = sharedPreferences.getString(POS_Y, "");
                // With a stored position the centering rule is dropped and the widget is offset
                // with setX and setY, e.g. posx=50 and posy=120 put its left edge 50 px and its
                // top 120 px from the wrapper's top-left corner.
                if (!posX.equalsIgnoreCase("")) {

                    int posx = Integer.parseInt(posX);
                    int posy = Integer.parseInt(posY);
                    RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(widSize,
                            heightSize);
                    hostView.setLayoutParams(params22);
                    hostView.setX(posx);
                    hostView.setY(posy);
                }
            }
        } catch (Exception e) {
            // A stored value that is not a number only logs; whatever layout was applied before
            // the failure stays.
            Log.e("Error", e.getMessage());
        }


    }

    /**
     * Reuses the chooser layout with new icons and texts: the first row opens the resize dialog,
     * the second removes the placed widget.
     */
    void resizeOrDelete() {

        //show dialog
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        dialog.setContentView(R.layout.sys_arc_widget_dialog);

        LinearLayout mainlay = dialog.findViewById(R.id.mainlay);

        LinearLayout arcLay = dialog.findViewById(R.id.arc_lay);
        LinearLayout sysLay = dialog.findViewById(R.id.sys_lay);

        ImageView arcImage = dialog.findViewById(R.id.arc_widget_image);
        ImageView sysImage = dialog.findViewById(R.id.sys_widget_image);

        TextView arcText = dialog.findViewById(R.id.arc_widget_text);
        TextView sysText = dialog.findViewById(R.id.sys_widget_text);

        IconDrawable arcDrawable = new IconDrawable(getActivity(), IoniconsIcons.ion_arrow_resize).color(Color.parseColor("#fbfbfb"));
        IconDrawable sysDrawable = new IconDrawable(getActivity(), IoniconsIcons.ion_ios_trash).color(Color.parseColor("#fbfbfb"));


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MainActivity.w * 8 / 100,
                MainActivity.w * 8 / 100);
        params.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 3 / 100, MainActivity.w * 1 / 100);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(MainActivity.w * 7 / 100,
                MainActivity.w * 7 / 100);
        params1.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 3 / 100, MainActivity.w * 1 / 100);

        arcImage.setLayoutParams(params);
        sysImage.setLayoutParams(params1);
        arcImage.setImageDrawable(arcDrawable);
        sysImage.setImageDrawable(sysDrawable);
        arcText.setText(getString(R.string.resize_and_resposition));
        sysText.setText(getString(R.string.remove_widget));

        arcText.setTypeface(NewArcTheme.getFont(getActivity()));
        sysText.setTypeface(NewArcTheme.getFont(getActivity()));

        sysLay.setGravity(Gravity.CENTER_VERTICAL);
        arcLay.setGravity(Gravity.CENTER_VERTICAL);
        sysLay.setPadding(MainActivity.w * 4 / 100, MainActivity.w * 2 / 100, MainActivity.w * 4 / 100, MainActivity.w * 2 / 100);
        arcLay.setPadding(MainActivity.w * 4 / 100, MainActivity.w * 2 / 100, MainActivity.w * 4 / 100, MainActivity.w * 2 / 100);

        int innerCol = ColorUtils.setAlphaComponent(Color.parseColor(getColors.getPrimaryColor(getActivity())), 90);
        arcLay.setBackgroundColor(innerCol);
        sysLay.setBackgroundColor(innerCol);

        arcLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resize dialog is opened first and this dialog is dismissed after, so the
                // widget's tinting starts before this one closes.
                resizeReposDialog();
                dialog.dismiss();
            }
        });

        sysLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Toastest.Companion.makeToast(getActivity(), "Widget Deleted", Toast.LENGTH_SHORT).show();


                // Deleting frees the widget's id in the host, clears the stored size and position
                // and saves "no_top", so later starts leave the area empty. The chooser then reopens.
                MyApplication.mAppWidgetHost.deleteAppWidgetId(hostView.getAppWidgetId());
                top_widgetlays.removeAllViews();
                editor.putString(POS_X, "");
                editor.putString(POS_Y, "");
                editor.putString(WIDTH, "");
                editor.putString(HEIGHT, "");
                editor.commit();
                // The "no_top" value is committed separately, after the size and position keys are
                // cleared.
                editor.putString(MainActivity.HOME_TOP_WIDGET, "no_top").commit();
                dialog.dismiss();

                // The chooser reopens straight away so the user can pick new top content.
                widgetChooseDialog();


            }
        });


        dialog.show();


    }

    /**
     * Opens a bottom dialog without dimming, so the widget stays visible while two sliders set
     * width and height and four arrows nudge it by 1% of screen width per press. The wrapper and
     * widget are tinted while it is open, and on dismiss the tint is cleared and the laid-out size
     * and position are saved.
     */
    void resizeReposDialog() {

        if (getActivity() == null) {
            return;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_HomeScreenBlack);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Tints show the wrapper's bounds and the widget's bounds while resizing; the dismiss
        // listener sets both back to transparent.
        relativeLayout.setBackgroundColor(Color.parseColor("#80fbfbfb"));
        hostView.setBackgroundColor(Color.parseColor("#80000000"));
        dialog.setContentView(R.layout.resize_repos_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        SeekBar seekBar2 = dialog.findViewById(R.id.seekBar2);

        // The width slider goes up to 95% and the height slider to 45% of screen width, e.g.
        // w=1080 gives maxima of 1026 and 486 px.
        seekBar.setMax(MainActivity.w * 95 / 100);
        seekBar2.setMax(MainActivity.w * 45 / 100);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MainActivity.w * 90 / 100,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        params1.setMargins(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        seekBar.setLayoutParams(params);
        seekBar2.setLayoutParams(params1);

        ImageView upImage = dialog.findViewById(R.id.upImage);
        ImageView downImage = dialog.findViewById(R.id.downImage);
        ImageView leftImage = dialog.findViewById(R.id.leftImage);
        ImageView rightImage = dialog.findViewById(R.id.rightImage);

        LinearLayout mainLay = dialog.findViewById(R.id.mainLay);

        TextView widthText = dialog.findViewById(R.id.widthText);
        TextView heightText = dialog.findViewById(R.id.heightText);
        TextView positionText = dialog.findViewById(R.id.postionText);

        widthText.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        heightText.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        positionText.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);

        widthText.setTypeface(NewArcTheme.getFont(getActivity()));
        heightText.setTypeface(NewArcTheme.getFont(getActivity()));
        positionText.setTypeface(NewArcTheme.getFont(getActivity()));


        // Both sliders' tracks and thumbs take the theme's secondary color.
        seekBar.getProgressDrawable().setColorFilter(
                Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        seekBar.getThumb().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.SRC_ATOP);

        seekBar2.getProgressDrawable().setColorFilter(
                Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);

        seekBar2.getThumb().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.SRC_ATOP);

        // Working values are seeded from preferences, or with 90% by 45% of screen width at 0,0
        // when nothing is stored, e.g. w=1080 starts at 972 by 486 and centered.
        try {
            String width = sharedPreferences.getString(WIDTH, "");
            String height = sharedPreferences.getString(HEIGHT, "");

            if (!width.equalsIgnoreCase("")) {
                int widSize = Integer.parseInt(width);
                int heightSize = Integer.parseInt(height);

                widthSize = widSize;
                heighSize = heightSize;


                String posX = sharedPreferences.getString(POS_X, "");
                String posY = sharedPreferences.getString(POS_Y, "");
                if (!posX.equalsIgnoreCase("")) {

                    int posx = Integer.parseInt(posX);
                    int posy = Integer.parseInt(posY);
                    hostx = posx;
                    hosty = posy;
                } else {
                    hostx = 0;
                    hosty = 0;

                }
            } else {
                widthSize = MainActivity.w * 90 / 100;
                heighSize = MainActivity.w * 45 / 100;
                hostx = 0;
                hosty = 0;

            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }


        LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(MainActivity.w * 15 / 100,
                MainActivity.w * 15 / 100);
        LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(MainActivity.w * 15 / 100,
                MainActivity.w * 15 / 100);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(MainActivity.w * 15 / 100,
                MainActivity.w * 15 / 100);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(MainActivity.w * 15 / 100,
                MainActivity.w * 15 / 100);

        upImage.setLayoutParams(upParams);
        downImage.setLayoutParams(downParams);
        leftImage.setLayoutParams(leftParams);
        rightImage.setLayoutParams(rightParams);

        // Margins are set on the same params objects already given to the arrows, so they take
        // effect when the dialog is first laid out.
        upParams.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
        downParams.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
        leftParams.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
        rightParams.setMargins(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);

        IconDrawable upDrawable = new IconDrawable(getActivity(), IoniconsIcons.ion_android_arrow_dropup).color(Color.parseColor("#fbfbfb"));
        IconDrawable downDrawable = new IconDrawable(getActivity(), IoniconsIcons.ion_android_arrow_dropdown).color(Color.parseColor("#fbfbfb"));
        IconDrawable leftDrawable = new IconDrawable(getActivity(), IoniconsIcons.ion_android_arrow_dropleft).color(Color.parseColor("#fbfbfb"));
        IconDrawable rightDrawable = new IconDrawable(getActivity(), IoniconsIcons.ion_android_arrow_dropright).color(Color.parseColor("#fbfbfb"));

        upImage.setImageDrawable(upDrawable);
        downImage.setImageDrawable(downDrawable);
        leftImage.setImageDrawable(leftDrawable);
        rightImage.setImageDrawable(rightDrawable);

        // Progress is set before the listeners are attached, so seeding the sliders does not
        // resize the widget.
        seekBar.setProgress(widthSize);
        seekBar2.setProgress(heighSize);

        // Each change builds new params from both working sizes; at 0,0 the widget is centered,
        // otherwise setX and setY keep it at hostx,hosty, so a widget nudged back to exactly 0,0
        // becomes centered again.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (hostView != null) {
                    widthSize = i;
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(widthSize,
                            heighSize);

                    if (hostx == 0 && hosty == 0) {

                        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        hostView.setX(hostx);
                        hostView.setY(hosty);
                    }
                    hostView.setLayoutParams(params1);


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Mirrors the width slider for height, keeping the current width and the same centering
        // rule.
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (hostView != null) {
                    heighSize = i;
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(widthSize,
                            heighSize);

                    if (hostx == 0 && hosty == 0) {

                        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        hostView.setX(hostx);
                        hostView.setY(hosty);
                    }
                    hostView.setLayoutParams(params1);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        upImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves only on ACTION_DOWN, by 1% of screen width per press, e.g. 10 px at
                // w=1080, and stores the truncated new y for the slider handlers to reuse.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hostView.setY(hostView.getY() - (MainActivity.w * 1 / 100));
                    hosty = (int) hostView.getY();
                    return true;
                } else {
                    return false;

                }
            }
        });

        // Same as the up arrow but moves the widget down.
        downImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hostView.setY(hostView.getY() + (MainActivity.w * 1 / 100));
                    hosty = (int) hostView.getY();
                    return true;
                } else {
                    return false;

                }
            }
        });

        // Same step applied to x, moving left and updating hostx.
        leftImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hostView.setX(hostView.getX() - (MainActivity.w * 1 / 100));
                    hostx = (int) hostView.getX();
                    return true;
                } else {
                    return false;

                }
            }
        });

        // Same step applied to x, moving right.
        rightImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hostView.setX(hostView.getX() + (MainActivity.w * 1 / 100));
                    hostx = (int) hostView.getX();
                    return true;
                } else {
                    return false;

                }
            }
        });


        // Saves the laid-out width and height and the current x,y; because the position is always
        // saved, a centered widget comes back later at its absolute x,y rather than through the
        // centering rule.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                editor.putString(WIDTH, hostView.getWidth() + "");
                editor.putString(HEIGHT, hostView.getHeight() + "");
                editor.commit();
                relativeLayout.setBackgroundColor(Color.parseColor("#00000000"));
                hostView.setBackgroundColor(Color.parseColor("#00000000"));
                editor.putString(POS_X, (int) hostView.getX() + "");
                editor.putString(POS_Y, (int) hostView.getY() + "");
                editor.commit();
            }
        });

        dialog.show();


    }


    /**
     * Clears the top area and adds one child fragment under tag "topwidgetpager", chosen by
     * WHICH_ARC_WIDGET, with empty or WIDGET_ARC_MAIN giving HomeTop; a value matching no branch
     * adds nothing. Every caller here removes the old tagged fragment first.
     */
    void showWhichArcTop() {

        top_widgetlays.removeAllViews();
        if (sharedPreferences.getString(MainActivity.WHICH_ARC_WIDGET, "").equalsIgnoreCase("")) {


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.top_widgetlays, new HomeTop(), "topwidgetpager");
            transaction.commitAllowingStateLoss();

        } else if (sharedPreferences.getString(MainActivity.WHICH_ARC_WIDGET, "").equalsIgnoreCase(MainActivity.WIDGET_ARC_MAIN)) {


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.top_widgetlays, new HomeTop(), "topwidgetpager");
            transaction.commitAllowingStateLoss();

        } else if (sharedPreferences.getString(MainActivity.WHICH_ARC_WIDGET, "").equalsIgnoreCase(MainActivity.WIDGET_ARC_ANALOG_CLOCK)) {


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.top_widgetlays, new ArcAnalogClock(), "topwidgetpager");
            transaction.commitAllowingStateLoss();

        } else if (sharedPreferences.getString(MainActivity.WHICH_ARC_WIDGET, "").equalsIgnoreCase(MainActivity.WIDGET_ARC_DIGITAL_CLOCk)) {


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.top_widgetlays, new ArcDigitalClock(), "topwidgetpager");
            transaction.commitAllowingStateLoss();

        } else if (sharedPreferences.getString(MainActivity.WHICH_ARC_WIDGET, "").equalsIgnoreCase(MainActivity.WIDGET_ARC_CALENDAR)) {


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.top_widgetlays, new ArcCalendarWidget(), "topwidgetpager");
            transaction.commitAllowingStateLoss();

        } else if (sharedPreferences.getString(MainActivity.WHICH_ARC_WIDGET, "").equalsIgnoreCase(MainActivity.WIDGET_ARC_PERFORMANCE)) {


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.top_widgetlays, new ArcPerformanceCentreMini(), "topwidgetpager");
            transaction.commitAllowingStateLoss();

        }   else if (sharedPreferences.getString(MainActivity.WHICH_ARC_WIDGET, "").equalsIgnoreCase(MainActivity.WIDGET_WEATHER)) {


            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.top_widgetlays, new WeatherClockFragment(), "topwidgetpager");
            transaction.commitAllowingStateLoss();

        }

    }


    //Load all widgets


    void loadAllWidgets() {
        //build popup window and show widgets

        final List<AppWidgetProviderInfo> items = MyApplication.mAppWidgetManager.getInstalledProviders();
        // The list holds every provider the widget manager reports as installed.
        showDialog(items);

    }

    /**
     * Builds a scrollable list with one row per provider showing its icon and label; tapping a row
     * allocates a new id and tries to bind it directly. If binding is allowed the widget is placed
     * and the list closes; otherwise the system bind screen starts and the result returns to
     * onActivityResult under WIDGET_SELECTOR_REQUEST_CODE.
     */
    void showDialog(List<AppWidgetProviderInfo> installedProviders) {

        final Dialog dialog = new Dialog(context);
        ScrollView scrollView = new ScrollView(context);
        final LinearLayout linearLayout1 = new LinearLayout(context);
        scrollView.addView(linearLayout1);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(scrollView);

        try {
            if (Build.VERSION.SDK_INT >= 21) {
                // Sorts by label in descending order ignoring case, then the reverse below makes
                // it ascending, e.g. "clock", "Alarm", "battery" sorts to clock, battery, Alarm
                // and ends as Alarm, battery, clock. If sorting throws, the original order is only
                // reversed.
                Collections.sort(installedProviders, new Comparator<AppWidgetProviderInfo>() {
                    @Override
                    public int compare(final AppWidgetProviderInfo lhs, AppWidgetProviderInfo rhs) {

                        return rhs.loadLabel(context.getPackageManager()).compareToIgnoreCase(lhs.loadLabel(context.getPackageManager()));
                    }
                });
            }
        } catch (Exception e) {
        }

        Collections.reverse(installedProviders);

        for (int i = 0; i < installedProviders.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params6);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            String packageName = null;
            // Label and icon are loaded only on API 21 and newer; below that each row shows empty
            // text and no image.
            if (Build.VERSION.SDK_INT >= 21) {
                packageName = installedProviders.get(i).loadLabel(context.getPackageManager());

            }
            Drawable icon = null;
            if (Build.VERSION.SDK_INT >= 21) {
                icon = installedProviders.get(i).loadIcon(context, DisplayMetrics.DENSITY_MEDIUM);
            }

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Row spacing comes from this fragment's own w, e.g. w=1080 gives a 54 px text margin
            // and 108 px icons with 21 px margins.
            param7.setMargins(w * 5 / 100, 0, 0, 0);
            textView.setText(packageName);

            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(typeface);

            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams param8 = new LinearLayout.LayoutParams(w * 10 / 100,
                    w * 10 / 100);
            param8.setMargins(w * 2 / 100, w * 2 / 100, w * 2 / 100, w * 2 / 100);
            imageView.setLayoutParams(param8);

            imageView.setImageDrawable(icon);
            linearLayout.addView(imageView);
            linearLayout.addView(textView);

            linearLayout1.addView(linearLayout);
            linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
            // The index is copied into a final local so the listener can use it; it points into
            // the sorted list, matching the row's position.
            final int f = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppWidgetProviderInfo appWidgetProviderInfo = installedProviders.get(f);
                    // Each tap allocates a new id in the host, even when the user taps the same
                    // row again.
                    int appWidgetId = MyApplication.mAppWidgetHost.allocateAppWidgetId();

                    // bindAppWidgetIdIfAllowed only succeeds when this app already holds bind
                    // permission for the provider; then the widget is placed at once.
                    if (MyApplication.mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, appWidgetProviderInfo.provider)) {
                        createWidget2(appWidgetId);
                        dialog.dismiss();
                    } else {

                        // Without permission the system asks the user to allow binding, and the
                        // list dialog stays open behind it.
                        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, appWidgetProviderInfo.provider);
                        startActivityForResult(intent, WIDGET_SELECTOR_REQUEST_CODE);
                    }

                }
            });

        }


        // The background runs bottom to top through three equal dark stops and then two bold theme
        // colors, so the top of the list carries the theme color.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#99000000"),
                        Color.parseColor("#99000000"),
                        Color.parseColor("#99000000"),
                        Constants.getBoldColor(context, 100),
                        Constants.getBoldColor(context, 150)});
        drawable.setCornerRadius(0);
        scrollView.setBackground(drawable);
        // The dialog is shown only while the activity exists and is not finishing; the window is
        // then sized to 90% of w, e.g. 972 px at w=1080.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(w * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


    }


}
