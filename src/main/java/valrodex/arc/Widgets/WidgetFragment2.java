/*
 * Shows a page of user-chosen home-screen app widgets, each in a titled card that can be dragged
 * to reorder, resized with a seek bar or removed. The saved state is a list of "id-size" strings
 * kept in appWidgetsSavedIds and persisted through arrayHelper, with customWidgetLists as a
 * parallel parsed copy, so index i in both lists always means the i-th row of widget_lay_main.
 * Adding a widget runs through showDialog: it allocates and binds an id, and either calls
 * createWidget at once or waits for onActivityResult. createWidget, removeWidget, a swap or a
 * resize first change the string list and save it, and all but the swap and resize then rebuild
 * the parsed list and redraw every row through settingWidgets. The shared static widget host
 * listens for updates from onResume until onDestroy, and a local broadcast also triggers a full
 * redraw.
 */
package valrodex.arc.Widgets;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Themes.MyTheme;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.IoniconsIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

//contains the code for widget page 2
public  class WidgetFragment2 extends Fragment {
    /**
     * Static, so the add button is shared by every instance of this fragment; settingWidgets
     * changes its icon and background on each redraw.
     */
    public static ImageView addbutton;
    /**
     * Request code used with startActivityForResult when the system must ask the user for
     * permission to bind a widget; onActivityResult matches on it.
     */
    public static int WIDGET_SELECTOR_REQUEST_CODE=2019;
    /**
     * Host id passed to WidgetHost; widget ids come from allocateAppWidgetId on this host and are
     * freed again with deleteAppWidgetId.
     */
    public static int APPWIDGET_HOST_ID= 1001;
    int screenHeight;
    Context context;
    int screenWidth;
    RelativeLayout mainLayout;
    /**
     * Recreated in each onCreateView from the application context and shared statically; onResume
     * starts it listening and onDestroy stops it.
     */
    public static WidgetHost mAppWidgetHost;
    public static AppWidgetManager mAppWidgetManager;
    /**
     * Parsed form of appWidgetsSavedIds, holding one entry per shown row in the same order; it is
     * rebuilt from the strings after each add or remove and patched in place on a resize or swap.
     */
    ArrayList<CustomWidgetList> customWidgetLists;
    /**
     * Persisted rows as "widgetId-sizePercent", for example "57-20" is widget 57 drawn at 20% of
     * screen height; every parse splits on the hyphen, so an entry without two integers throws.
     */
    public ArrayList<String> appWidgetsSavedIds=new ArrayList<>();
    DragLinearLayout widget_lay_main;
    ArrayHelper arrayHelper;
    /**
     * Cleared while the user drags a seek bar so the timed auto-hide in resizeWidget leaves the
     * resize panel open; set again once the drag ends and its own hide runs.
     */
    boolean autoHideSeek=true;
    Typeface typeface;
    /**
     * Keeps the host context for later use; onCreate relies on this field being set, which holds
     * because onAttach runs before onCreate.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }
    LinearLayout nativeAdContainer;

    /**
     * Inflates the page, loads and parses the saved rows, draws them and wires the add button;
     * sizes are whole-pixel percentages of the screen, for example 5% of a 1080 px width is 54 px.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.widget_frag_2, container, false);
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        screenHeight=getResources().getDisplayMetrics().heightPixels;
        customWidgetLists=new ArrayList<>();
        widget_lay_main=v.findViewById(R.id.widget_lay_main);
        nativeAdContainer=new LinearLayout(context);
        mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        mAppWidgetHost = new WidgetHost(context.getApplicationContext(), APPWIDGET_HOST_ID);
        arrayHelper=new ArrayHelper(context);
        mainLayout=v.findViewById(R.id.mainLayout);
        // The saved strings are reloaded on every view creation, replacing whatever the field held
        // before.
        appWidgetsSavedIds.clear();
        appWidgetsSavedIds.addAll(arrayHelper.getArray(""));
        customWidgetLists.clear();

        addbutton=v.findViewById(R.id.addbutton);
        customWidgetLists.clear();
        // Top padding of 7% of screen height, e.g. 140 px on a 2000 px tall screen.
        mainLayout.setPadding(0,screenHeight*7/100,0,0);
        // Each "id-size" string becomes one CustomWidgetList entry, keeping the saved order so
        // indexes match the rows drawn next.
        for (int  i = 0;i<appWidgetsSavedIds.size();i++){
            String[] splitWid=appWidgetsSavedIds.get(i).split("-");
            int appWdgtId = Integer.parseInt(splitWid[0]);
            int appWdgtSize = Integer.parseInt(splitWid[1]);
            CustomWidgetList customWidgetList=new CustomWidgetList();
            customWidgetList.setWidgetHostId(appWdgtId+"");
            customWidgetList.setWidgetSize(appWdgtSize+"");
            customWidgetLists.add(customWidgetList);
        }
        settingWidgets(customWidgetLists);
        // The add button spans the full width, is 6% of screen height tall and sits centred in its
        // parent.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenHeight*6/100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addbutton.setLayoutParams(layoutParams);
        addbutton.setPadding(screenWidth*2/100,screenWidth*4/100,screenWidth*2/100,screenWidth*3/100);

        final RelativeLayout layout=v.findViewById(R.id.adcontainer);
        addbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user for whom isUserPrime is false may add only when no widget is shown yet;
                // with one or more rows the upgrade dialog appears instead of the picker.
                if (customWidgetLists.size()>=1 && !Constants.isUserPrime(context)){
                    Constants.showPrimeDialog(context);
                }
                else{
                    loadAllWidgets();
                }
            }
        });
        return v;
    }
    /**
     * Passes every installed widget provider to the picker dialog.
     */
    void loadAllWidgets(){
        showDialog(mAppWidgetManager.getInstalledProviders());
    }
    /**
     * Builds a scrolling list dialog with one icon-and-label row per provider; tapping a row
     * allocates a widget id and tries to bind it to that provider.
     */
    void showDialog(final List<AppWidgetProviderInfo> installedProviders) {
        final Dialog dialog=new Dialog(context);
        ScrollView scrollView=new ScrollView(context);
        final LinearLayout linearLayout=new LinearLayout(context);
        scrollView.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(scrollView);
        // The comparator orders labels from Z to A ignoring case, and the reverse below then turns
        // that into A to Z, e.g. "Clock","alarm" sorts to "Clock","alarm" and reverses to
        // "alarm","Clock"; a failure while sorting is ignored and the list is still reversed.
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Collections.sort(installedProviders, new Comparator<AppWidgetProviderInfo>() {
                    @Override
                    public int compare(AppWidgetProviderInfo appWidgetProviderInfo, AppWidgetProviderInfo appWidgetProviderInfo2) {
                        return appWidgetProviderInfo2.loadLabel(context.getPackageManager()).compareToIgnoreCase(appWidgetProviderInfo.loadLabel(context.getPackageManager()));
                    }
                });
            }
        }
        catch (Exception e){

        }
        // Below Lollipop no sort happens, so the reverse alone decides the order.
        Collections.reverse(installedProviders);
        // Each provider row is a horizontal layout holding a square icon 10% of screen width wide
        // and the label indented 5% of screen width.
        for (int  i = 0;i<installedProviders.size();i++){
            LinearLayout linearLayout1=new LinearLayout(context);
            LinearLayout.LayoutParams layoutParamsLin=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            linearLayout1.setLayoutParams(layoutParamsLin);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
            // Label and icon are loaded only on Lollipop and later; on older versions the row
            // shows an empty label and no icon.
            String labelName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                labelName = installedProviders.get(i).loadLabel(context.getPackageManager());
            }
            Drawable widgetIcon = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                widgetIcon = installedProviders.get(i).loadIcon(context, DisplayMetrics.DENSITY_MEDIUM);
            }
            final TextView textView=new TextView(context);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(screenWidth*5/100,0,0,0);
            textView.setText(labelName);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            textView.setTypeface(typeface);
            final ImageView imageView=new ImageView(context);
            LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(screenWidth*10/100,screenWidth*10/100);
            layoutParams1.setMargins(screenWidth*2/100,screenWidth*2/100,screenWidth*2/100,screenWidth*2/100);
            imageView.setLayoutParams(layoutParams1);
            imageView.setImageDrawable(widgetIcon);
            linearLayout1.addView(imageView);
            linearLayout1.addView(textView);
            linearLayout.addView(linearLayout1);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            // The loop index is copied into a final local so the click listener can look up its
            // own provider.
            final int finalI = i;
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is allocated on each tap, even when binding then needs the user's
                    // consent.
                    AppWidgetProviderInfo widgetInfo = installedProviders.get(finalI);
                    int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
                    // When binding is already allowed the widget is added immediately and the
                    // picker closes.
                    if (mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, widgetInfo.provider)) {
                        createWidget(appWidgetId);
                        dialog.dismiss();
                    } else {
                        // Otherwise the system bind screen asks the user; its result arrives in
                        // onActivityResult with the same id, and the picker stays open.
                        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, widgetInfo.provider);
                        startActivityForResult(intent, WIDGET_SELECTOR_REQUEST_CODE);
                    }
                }
            });
        }
        // Background runs bottom to top through three equal stops of one fixed colour and then two
        // stops of the theme's bold colour, fetched with arguments 100 and 150.
        GradientDrawable gradientDrawable= new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#99000000"),Color.parseColor("#99000000"),Color.parseColor("#99000000"),
                        Constants.getBoldColor(context,100), Constants.getBoldColor(context,150)});
        gradientDrawable.setCornerRadius(0f);
        scrollView.setBackground(gradientDrawable);
        // The dialog is shown only while the hosting activity exists and is not finishing.
        if (getActivity()==null || getActivity().isFinishing()){

        }
        else {
            dialog.show();
        }
        // Window width is set to 90% of the screen, height wraps the list.
        if (dialog.getWindow() != null){

            dialog.getWindow().setLayout(screenWidth*90/100, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Removes every row and rebuilds one card per list entry, in list order, so the view order
     * matches both lists; it is the redraw used after each add, remove and broadcast.
     */
    void settingWidgets(ArrayList<CustomWidgetList> customWidgetLists){
        // When the theme name equals the empty string, ignoring case, a plus icon drawn from the
        // icon font is used; any other theme supplies its own add-button drawable.
        if (Constants.getThemeName(context).equalsIgnoreCase("")){
            IconDrawable plus = new IconDrawable(context, FontAwesomeIcons.fa_plus)
                    .color(Color.parseColor("#fbfbfb"));
            addbutton.setImageDrawable(plus);
        }
        else {
            addbutton.setImageDrawable(MyTheme.getAddButton(context));
        }

        widget_lay_main.removeAllViews();
        addbutton.setBackground(MyTheme.getbackBottom(context));
        typeface=NewArcTheme.getFont(context);
        // Each entry yields an outer vertical row holding a hidden resize panel above a card, the
        // card holding a header bar and the widget's host view.
        for (int i = 0; i < customWidgetLists.size(); i++){
            //getting widget hostId and widget size
            CustomWidgetList customWidgetList= customWidgetLists.get(i);
            String widgethostId=customWidgetList.getWidgetHostId();
            String widgetSize=customWidgetList.getWidgetSize();
            int appWidgetId = Integer.parseInt(widgethostId);
            int oldWidgetSize=Integer.parseInt(widgetSize);
            Log.e("widgetsize",""+oldWidgetSize);

            // The provider info is read back from the manager by the saved id and used both to
            // create the host view and to label the header.
            AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
            final WidgetView hostView = (WidgetView) mAppWidgetHost.createView(context.getApplicationContext(), appWidgetId, appWidgetInfo);
            hostView.setAppWidget(appWidgetId,  appWidgetInfo);
            LinearLayout.LayoutParams layoutParamsLin=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outer row margins are 1% of screen height on every side.
            layoutParamsLin.setMargins(screenHeight*1/100,screenHeight*1/100,screenHeight*1/100,screenHeight*1/100);
            LinearLayout linearLayout=new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(layoutParamsLin);
            final LinearLayout mainContainer = new LinearLayout(context);
            mainContainer.setGravity(Gravity.CENTER);
            mainContainer.setId(appWidgetId);
            mainContainer.setOrientation(LinearLayout.VERTICAL);
            mainContainer.setPadding(screenWidth*2/100,0,0,screenWidth*2/100);
             // Header bar: widget label on the left, a drag icon and an options icon on the right.
             final RelativeLayout homeWidgetLay=new RelativeLayout(context);

            final LinearLayout.LayoutParams layoutParamsWidLay=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            homeWidgetLay.setPadding(0,0,screenWidth*5/100,0);
            homeWidgetLay.setGravity(Gravity.CENTER_VERTICAL);
            homeWidgetLay.setLayoutParams(layoutParamsWidLay);
            final TextView textView=new TextView(context);
            textView.setTypeface(typeface);
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    textView.setText(appWidgetInfo.loadLabel(context.getPackageManager()));
                }catch (Exception e){

                }
            }
            textView.setLayoutParams(layoutParams1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_small_size));
            textView.setTextColor(Color.parseColor("#fbfbfb"));
            final ImageView imageView=new ImageView(context);
            // Drag icon area is 10% by 5% of screen width.
            final RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(screenWidth*10/100,screenWidth*5/100);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            imageView.setLayoutParams(layoutParams2);
            imageView.setImageDrawable(new IconDrawable(context, IoniconsIcons.ion_drag).color(Color.parseColor("#fbfbfb")));
            // This rule and margin go onto parameters already set on the icon; they still apply
            // because the view holds this same object, placing it 7% of width in from the end so
            // it clears the options icon.
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams2.setMargins(0,0,screenWidth*7/100,0);
            final ImageView imageViewOption=new ImageView(context);
            // The options icon, 5% by 7% of screen width, sits at the right edge and opens the
            // resize-or-remove dialog.
            RelativeLayout.LayoutParams layoutParamsImg=new RelativeLayout.LayoutParams(screenWidth*5/100,screenWidth*7/100);
            layoutParamsImg.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParamsImg.addRule(RelativeLayout.CENTER_VERTICAL);
            imageViewOption.setLayoutParams(layoutParamsImg);
            imageViewOption.setImageDrawable(new IconDrawable(context, IoniconsIcons.ion_android_more_vertical).color(Color.parseColor("#fbfbfb")));
            homeWidgetLay.addView(textView);
            homeWidgetLay.addView(imageView);
            homeWidgetLay.addView(imageViewOption);

            // The header goes in first so it sits above the widget inside the card.
            mainContainer.addView(homeWidgetLay);
            mainContainer.addView(hostView);
            // Resize panel: a caption and a seek bar, 20% of screen width tall, kept GONE until
            // resizeWidget shows it.
            final LinearLayout seekLayout=new LinearLayout(context);
            final RelativeLayout.LayoutParams layoutParams3=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth*20 / 100);
            seekLayout.setBackgroundColor(Color.parseColor("#99000000"));
            seekLayout.setLayoutParams(layoutParams3);
            seekLayout.setPadding(screenWidth*3/100,screenWidth*3/100,screenWidth*3/100,screenWidth*3/100);
            seekLayout.setOrientation(LinearLayout.VERTICAL);

            TextView resize_widget_tv = new TextView(context);
            resize_widget_tv.setText(getString(R.string.resize_widget));
            resize_widget_tv.setTextColor(Color.WHITE);
            resize_widget_tv.setTypeface(typeface);
            seekLayout.addView(resize_widget_tv);
            final SeekBar seekBar = new SeekBar(context);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenWidth*10/100);
            seekBar.setLayoutParams(layoutParams4);
            widget_lay_main.addView(linearLayout);
            // Seek bar range is 0 to 50, the widget height as a percentage of screen height,
            // starting at the saved size.
            seekBar.setMax(50);
            seekBar.setProgress(oldWidgetSize);
            seekLayout.setVisibility(View.GONE);
            seekLayout.addView(seekBar);

            //set color of the sekkbar
            seekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            //set seekbar changelistener here
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Resizing is live while dragging: width fixed at 90% of screen width, height
                    // progress% of screen height; with a 2000 px screen and progress 30 the widget
                    // is 600 px tall.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth*90/100, screenHeight * progress / 100);
                    hostView.setLayoutParams(layoutParams);
                    // The card adds 5% of screen height for its header, so the same example gives
                    // 100 + 600 = 700 px.
                    int seekTotalSize=screenHeight*5/100+progress*screenHeight/100;
                    LinearLayout.LayoutParams layoutParamsWid=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,seekTotalSize);
                    layoutParamsWid.setMargins(0,0,0,screenWidth*2/100);
                    mainContainer.setLayoutParams(layoutParamsWid);
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the pending auto-hide from resizeWidget closing the panel while the finger
                // is down.
                autoHideSeek=false;
                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    // The new size is stored only when the finger lifts, not on every progress
                    // step; the row's place in widget_lay_main is its index in both parallel
                    // lists, which swaps keep in step.
                    final int index = widget_lay_main.indexOfChild(linearLayout);
                    // The new size replaces this row's string and is saved; the id part is
                    // unchanged.
                    appWidgetsSavedIds.set(index,appWidgetId+"-"+seekBar.getProgress());
                    arrayHelper.saveArray("",appWidgetsSavedIds);
                    CustomWidgetList customWidgetList=new CustomWidgetList();
                    customWidgetList.setWidgetHostId(""+appWidgetId);
                    customWidgetList.setWidgetSize(""+seekBar.getProgress());
                    customWidgetLists.set(index,customWidgetList);
                    // The panel stays 1.5 s after release, then the header returns and the panel
                    // slides up, becoming GONE once the 300 ms animation has played.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homeWidgetLay.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    seekLayout.setVisibility(View.GONE);
                                }
                            },300);
                            YoYo.with(Techniques.SlideOutUp).duration(300).playOn(seekLayout);
                            autoHideSeek=true;
                        }
                    },1500);
                }
            });
            // The row's position is looked up at tap time, so it stays correct after drags or
            // removals.
            imageViewOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resizeOrRemove(widget_lay_main.indexOfChild(linearLayout),appWidgetId,homeWidgetLay,seekLayout);
                }
            });


            // With an empty theme name the card gets a rounded fill and a thin border in the
            // theme's primary colour, stroke width screenWidth/300 (3 px on a 1080 px screen);
            // other themes supply the card background.
            if (Constants.getThemeName(context).equalsIgnoreCase("")){
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#99000000"));
                gd.setStroke(screenWidth/300, Color.parseColor(NewArcTheme.getResPrimaryColor(context)));
                gd.setCornerRadius(10);
                mainContainer.setBackground(gd);
            }
            else {
                mainContainer.setBackground(MyTheme.getWigetBack(context));
            }
            // The resize panel is added before the card so it appears above it when shown.
            linearLayout.addView(seekLayout);
            linearLayout.addView(mainContainer);
            // Initial widget size comes from the saved percentage, the same formula as
            // onProgressChanged.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth*90/100, screenHeight * oldWidgetSize / 100);
            hostView.setLayoutParams(layoutParams);
            // Each pass registers every row added so far as draggable, using this pass's drag icon
            // as the handle.
            for (int  u = 0;u<widget_lay_main.getChildCount();u++){
                View viewcheck=widget_lay_main.getChildAt(u);
                widget_lay_main.setViewDraggable(viewcheck, imageView);
            }
            // The card's id becomes its row index, replacing the widget id set earlier.
            mainContainer.setId(widget_lay_main.getChildCount()-1);
            Log.e("Ids","Host view id"+hostView.getId()+" linear layout id "+mainContainer.getId()+" widget layput main"+widget_lay_main.getId());
            // A drag swap exchanges the same two positions in both lists and saves, keeping list
            // order equal to row order; the listener is set again on each pass with the same
            // behaviour.
            widget_lay_main.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
                @Override
                public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
                    Collections.swap(appWidgetsSavedIds, firstPosition, secondPosition);
                    Collections.swap(customWidgetLists,firstPosition,secondPosition);
                    arrayHelper.saveArray("",appWidgetsSavedIds);
                }
            });
            // Card height is 5% of screen height plus the widget's percentage, with a bottom
            // margin of 2% of screen width.
            int totalSize=(screenHeight*5/100)+(oldWidgetSize*screenHeight/100);
            LinearLayout.LayoutParams layoutParams2s=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,totalSize);
            layoutParams2s.setMargins(0,0,0,screenWidth*2/100);
            mainContainer.setLayoutParams(layoutParams2s);

        }
    }

    /**
     * Widget updates are received only while the host is listening, from here until onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAppWidgetHost.startListening();
    }
    /**
     * Registers for the home message so any sender of MainActivity.MESSAGE_HOME makes this page
     * redraw; onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,new IntentFilter(MainActivity.MESSAGE_HOME));
    }

    /**
     * Redraws from the current parsed list without rereading the saved strings.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            settingWidgets(customWidgetLists);
        }
    };

    /**
     * Stops the shared host and removes the broadcast registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppWidgetHost.stopListening();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(context)).unregisterReceiver(mMessageReceiver);
    }


    /**
     * Appends a newly bound widget and redraws the whole page.
     */
    public void createWidget(int appWidgetId){
        String save=appWidgetId+"";
        // New widgets start at 20% of screen height, matching the "id-size" format.
        appWidgetsSavedIds.add(save+"-20");
        arrayHelper.saveArray("",appWidgetsSavedIds);
        // The parsed list is rebuilt from all saved strings rather than appended to, so both lists
        // stay in the same order.
        customWidgetLists.clear();
        for (int  i = 0;i<appWidgetsSavedIds.size();i++){
            String[] splitWidId = appWidgetsSavedIds.get(i).split("-");
            int appWidgetIdt=Integer.parseInt(splitWidId[0]);
            int widSize=Integer.parseInt(splitWidId[1]);
            CustomWidgetList customWidgetList=new CustomWidgetList();
            customWidgetList.setWidgetHostId(""+appWidgetIdt);
            customWidgetList.setWidgetSize(""+widSize);
            customWidgetLists.add(customWidgetList);
        }
        settingWidgets(customWidgetLists);

    }
    /**
     * Handles the answer from the system bind screen started in showDialog; other request codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WIDGET_SELECTOR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();

                if (extras != null) {
                    // The id comes back in the result extras, with -1 as the default when absent.
                    final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    createWidget(appWidgetId);
                }
            } else {
                // The user declined binding the widget: its allocated id is given back.
                if (data != null) {
                    mAppWidgetHost.deleteAppWidgetId(data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
                }
                Toast.makeText(context,"not given",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Opens a small dialog offering resize or remove for the row at pos; each choice closes the
     * dialog before acting.
     */
    void resizeOrRemove(final int pos, final int id, final View homeWidgetLay, final View seekLayout){

             final Dialog dialog=new Dialog(context);
             dialog.setContentView(R.layout.remove_resize_widget);
             final TextView removeTextView=dialog.findViewById(R.id.remove_widget);
             TextView resizeTextView=dialog.findViewById(R.id.resize_widget);
             LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
             removeTextView.setLayoutParams(layoutParams);
             resizeTextView.setLayoutParams(layoutParams);
             removeTextView.setPadding(0,screenWidth*5/100,0,screenWidth*5/100);
             resizeTextView.setPadding(0,screenWidth*5/100,0,screenWidth*5/100);
             // Window gets a rounded fill and a width of 80% of the screen when a window is
             // available.
             if (dialog.getWindow()!=null) {
                 Window window=dialog.getWindow();
                 GradientDrawable gd = new GradientDrawable();
                 gd.setColor(Color.parseColor("#99000000")); // Changes this drawbale to use a single color instead of a gradient
                 gd.setCornerRadius(20);
                 window.setBackgroundDrawable(gd);
                 window.setLayout(screenWidth*80/100,ViewGroup.LayoutParams.WRAP_CONTENT);

            }
        // Resize reveals this row's seek panel in place of its header.
        resizeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                resizeWidget(homeWidgetLay,seekLayout);
            }
        });
        // Remove deletes the row at the position captured when the options icon was tapped.
        removeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                removeWidget(pos,id);
            }
        });
        // Shown only while the hosting activity is alive and not finishing.
        if (getActivity()==null || getActivity().isFinishing()){

        }
        else {
            dialog.show();
        }
    }
    /**
     * Removes the row from the saved strings and frees its host id at once, then slides the row
     * out and redraws afterwards.
     */
    public void removeWidget(final int pos, final int id){
        // pos must be a valid row index; the parsed list is not touched here and is rebuilt when
        // the animation ends.
        appWidgetsSavedIds.remove(pos);
        arrayHelper.saveArray("",appWidgetsSavedIds);
        // Frees the widget id on the host so the provider is no longer bound to it.
        mAppWidgetHost.deleteAppWidgetId(id);
        YoYo.with(Techniques.SlideOutLeft).duration(300).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // After the 300 ms slide the parsed list is rebuilt from the saved strings and all
            // rows are redrawn, which removes the animated row.
            @Override
            public void onAnimationEnd(Animator animator) {
                {
                    customWidgetLists.clear();
                    for (int  i = 0;i<appWidgetsSavedIds.size();i++){
                        String[] splitWidId = appWidgetsSavedIds.get(i).split("-");
                        int appWidgetIdt=Integer.parseInt(splitWidId[0]);
                        int widSize=Integer.parseInt(splitWidId[1]);
                        CustomWidgetList customWidgetList=new CustomWidgetList();
                        customWidgetList.setWidgetHostId(""+appWidgetIdt);
                        customWidgetList.setWidgetSize(""+widSize);
                        customWidgetLists.add(customWidgetList);
                    }
                    settingWidgets(customWidgetLists);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(widget_lay_main.getChildAt(pos));

    }

    /**
     * Swaps the header for the seek panel with a slide-in, then closes the panel after 3 s unless
     * a seek drag is in progress.
     */
    void resizeWidget(final View  homeWidgetLayoyt, final View seekLayout){
        // INVISIBLE rather than GONE keeps the header's space, so the card does not shift while
        // the panel shows.
        homeWidgetLayoyt.setVisibility(View.INVISIBLE) ;
        seekLayout.setVisibility(View.VISIBLE) ;
        YoYo.with(Techniques.SlideInDown).duration(300).playOn(seekLayout);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when onStartTrackingTouch has cleared the flag; the drag's own release
                // then hides the panel.
                if (autoHideSeek) {
                    homeWidgetLayoyt.setVisibility(View.VISIBLE);
                    // The panel becomes GONE only after the 300 ms slide-out has played.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seekLayout.setVisibility(View.GONE);
                        }
                    }, 300);
                    YoYo.with(Techniques.SlideOutUp).duration(300).playOn(seekLayout);
                }
            }
        },3000);
    }



}
