/*
 * Lets the user pick which widget appears at the top of the home screen. onCreate builds a fixed
 * five-entry list, and tapping a row calls loadPreview with that row's position. loadPreview
 * slides a preview panel in over the list and swaps a fragment tagged "previewwidget" into
 * previewContainer. It also rewires the add button so that it writes WHICH_ARC_WIDGET and
 * HOME_TOP_WIDGET, sets HomeFragmentDragSearch.checkTop and finishes. Entries 2 to 4 need
 * isUserPrime; otherwise the button opens ArcInAppPage, and the adapter shows a lock icon on those
 * rows. onBackPressed reverses the preview, so the list order in onCreate, the index branches in
 * loadPreview and the lock rule in the adapter must stay in step.
 */
package valrodex.arc.ArcWidgets;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.arc.Activity.ArcWidgetList;
import valrodex.arc.IAP.ArcInAppPage;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.HomeFragmentDragSearch;
import valrodex.arc.MainFragments.WeatherClockFragment;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.util.Constants;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.SimpleLineIconsIcons;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopWidget extends AppCompatActivity {

    /**
     * Root of the list screen; it slides out to the left when a preview opens and slides back in
     * on back press.
     */
    LinearLayout mainLay;
    /**
     * Overlay whose empty click and long-click listeners swallow touches once loadPreview raises
     * it to the front.
     */
    RelativeLayout clickBan;
    TextView headerText;
    RecyclerView arcWidgetRecyler;
    /**
     * The order of entries here is the index that loadPreview and the adapter's lock rule branch
     * on.
     */
    ArrayList<ArcWidgetList> arcWidgetLists;
    MyAdapter myAdapter;
    /**
     * Preview panel, hidden (GONE) until loadPreview shows it; onBackPressed uses its visibility
     * to decide between closing the preview and finishing.
     */
    LinearLayout previewLay;
    Typeface typeface;
    /**
     * Host view for the single preview fragment tagged "previewwidget"; its id is the fragment
     * container id.
     */
    RelativeLayout previewContainer;
    TextView previewWidgetName;
    /**
     * Acts as the add button; each loadPreview call replaces its click listener with the one for
     * the chosen widget.
     */
    TextView setWidgetText;
    GetColors getColors;
    SharedPreferences sharedPreferences;
    /**
     * Shared by all add handlers; each one calls commit so the prefs are written synchronously
     * before finish.
     */
    SharedPreferences.Editor editor;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // One analytics event with the choose-widget content type is logged each time the activity
        // is created.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.type_choose_widgettype);
        mFirebaseAnalytics.logEvent(Constants.event_choose_widget, bundle);

        getColors = new GetColors();
        // Private preferences file that the add handlers write the selected widget into.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // On Lollipop and later the status bar becomes translucent black (alpha 0x90, 144 of 255)
        // and the navigation bar opaque black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().hide();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            this.getWindow().setStatusBarColor(Color.parseColor("#90000000"));
            this.getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }

        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        }
        if (getColors == null) {
            try {

                getColors = new GetColors();
            } catch (Exception e) {

            }
        }

        // Must be loaded before the adapter creates any holder, because MyViewHolder's constructor
        // reads this field for each row title.
        typeface = NewArcTheme.getFont(this);

        setContentView(R.layout.choose_top_widget);

        mainLay = findViewById(R.id.mainLay);

        headerText = findViewById(R.id.choose_top_widget);
        headerText.setTypeface(typeface);
        // Padding is 2% of the screen width from MainActivity.w, using integer division; for w =
        // 1080 that is 2160 / 100 = 21 px on each side.
        headerText.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100,
                MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);


        arcWidgetRecyler = findViewById(R.id.arc_widget_list);
        arcWidgetLists = new ArrayList<>();

        previewLay = findViewById(R.id.previewLay);
        previewWidgetName = findViewById(R.id.widgetname);
        previewContainer = findViewById(R.id.previewcontainer);
        clickBan = findViewById(R.id.clickBan);
        setWidgetText = findViewById(R.id.setWidgetText);

        // Entries are built here and added below in the fixed order info, analog, digital,
        // performance, weather, which gives positions 0 to 4.
        ArcWidgetList info_widget = new ArcWidgetList();
        info_widget.setTitleText(getString(R.string.info_widget));
        info_widget.setThumbnail(ResourcesCompat.getDrawable(getResources(),R.drawable.settings_arc_pro,null));

        ArcWidgetList analog_clock = new ArcWidgetList();
        analog_clock.setTitleText(getString(R.string.analog_clock));
        analog_clock.setThumbnail(new IconDrawable(this, SimpleLineIconsIcons.icon_clock)
                .color(Color.parseColor("#fbfbfb")));

        ArcWidgetList digital_clock = new ArcWidgetList();
        digital_clock.setTitleText(getString(R.string.digital_clock));
        digital_clock.setThumbnail(ResourcesCompat.getDrawable(getResources(),R.drawable.digital_clock_drawable,null));

        ArcWidgetList performance_dashboard = new ArcWidgetList();
        performance_dashboard.setTitleText(getString(R.string.performance_dashboard));
        performance_dashboard.setThumbnail(new IconDrawable(this, IoniconsIcons.ion_ios_speedometer_outline)
                .color(Color.parseColor("#fbfbfb")));


        ArcWidgetList weather_widget = new ArcWidgetList();
        weather_widget.setTitleText(getString(R.string.weather_widget));
        weather_widget.setThumbnail(new IconDrawable(this, IoniconsIcons.ion_android_cloud)
                .color(Color.parseColor("#fbfbfb")));

        arcWidgetLists.add(info_widget);
        arcWidgetLists.add(analog_clock);
        arcWidgetLists.add(digital_clock);
        arcWidgetLists.add(performance_dashboard);
        arcWidgetLists.add(weather_widget);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);


        arcWidgetRecyler.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter(arcWidgetLists);
        arcWidgetRecyler.setAdapter(myAdapter);


        // Insets the list 3% of the width at the top and right only; for w = 1080 that is 32 px.
        arcWidgetRecyler.setPadding(0, MainActivity.w * 3 / 100,
                MainActivity.w * 3 / 100, 0);


        previewWidgetName.setTypeface(typeface);
        setWidgetText.setTypeface(typeface);

        // Preview height is 30% of the screen height; for h = 1920 that is 576 px, with 2% width
        // margins around it.
        LinearLayout.LayoutParams previewLayparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                MainActivity.h * 30 / 100);
        previewLayparam.setMargins(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100,
                MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);

        previewContainer.setLayoutParams(previewLayparam);


        // The panel starts hidden so only the list shows until a row is tapped.
        previewLay.setVisibility(View.GONE);

        previewLay.setBackgroundColor(Color.parseColor("#000000"));



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds rows so lock icons follow isUserPrime again, for example after returning from
        // ArcInAppPage.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the preview for list position index (0 to 4), swaps in the matching fragment and sets
     * what the add button does; any other index still opens the panel but adds no fragment or new
     * button action.
     */
    void loadPreview(int index) {

        previewLay.setVisibility(View.VISIBLE);

        // Registering a listener makes the panel clickable, so taps on its empty area are consumed
        // instead of reaching the list beneath it.
        previewLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        previewLay.setPadding(0, MainActivity.w * 5 / 100, 0,
                0);
        // Name gets 2% width padding on three sides and a larger 5% bottom gap above the preview.
        previewWidgetName.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100,
                MainActivity.w * 2 / 100, MainActivity.w * 5 / 100);
        setWidgetText.setGravity(Gravity.CENTER);
        setWidgetText.setText(getString(R.string.add_to_home_screen));

        // Alpha 80 out of 255 is roughly 31% opacity.
        int alpha = 80;

        // Translucent secondary color blended over black
        int color = Color.parseColor(getColors.getSecondaryColor(this));
        color = ColorUtils.setAlphaComponent(color, alpha);
        int colorFirst = Color.parseColor("#000000");
        // Compositing over opaque black gives an opaque, darkened color; for a secondary color of
        // #FF0000 each channel scales by 80/255, giving about #500000.
        int compositeColor = ColorUtils.compositeColors(color, colorFirst);

        setWidgetText.setBackgroundColor(compositeColor);

        LinearLayout.LayoutParams widgetTextParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button is inset 15% of the width at the sides and 10% at the top; for w = 1080 that
        // is 162 px and 108 px.
        widgetTextParam.setMargins(MainActivity.w * 15 / 100, MainActivity.w * 10 / 100,
                MainActivity.w * 15 / 100, 0);
        setWidgetText.setLayoutParams(widgetTextParam);
        setWidgetText.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100,
                MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);



        // Both 300 ms animations start together, so the preview enters from the right while the
        // list leaves to the left.
        YoYo.with(Techniques.SlideInRight)
                .duration(300)
                .playOn(previewLay);

        YoYo.with(Techniques.SlideOutLeft)
                .duration(300)
                .playOn(mainLay);




        // Removing any earlier preview first keeps only one fragment with this tag in the
        // container when rows are opened one after another; commitAllowingStateLoss avoids an
        // exception if state was already saved.
        Fragment mTopHomeFragment = getSupportFragmentManager().findFragmentByTag("previewwidget");
        if (mTopHomeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mTopHomeFragment).commitAllowingStateLoss();
        }

        // Each branch sets the title, adds its own fragment to previewContainer and sets the
        // button to store its own WHICH_ARC_WIDGET value.
        if (index == 0) {
            previewWidgetName.setText(getString(R.string.info_widget));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            HomeTop homeTop = new HomeTop();
            transaction.add(previewContainer.getId(), homeTop, "previewwidget");
            transaction.commitAllowingStateLoss();


            // Info widget is free: the click flags checkTop, stores the main widget choice plus
            // the "hometop" marker, commits and closes.
            setWidgetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomeFragmentDragSearch.checkTop = true;

                    editor.putString(MainActivity.WHICH_ARC_WIDGET, MainActivity.WIDGET_ARC_MAIN);
                    editor.putString(MainActivity.HOME_TOP_WIDGET, "hometop");
                    editor.commit();

                    finish();
                }
            });

        } else if (index == 1) {
            previewWidgetName.setText(getString(R.string.analog_clock));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            ArcAnalogClock homeTopDateTime = new ArcAnalogClock();
            transaction.add(previewContainer.getId(), homeTopDateTime, "previewwidget");
            transaction.commitAllowingStateLoss();

            setWidgetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HomeFragmentDragSearch.checkTop = true;

                    editor.putString(MainActivity.WHICH_ARC_WIDGET, MainActivity.WIDGET_ARC_ANALOG_CLOCK);
                    editor.putString(MainActivity.HOME_TOP_WIDGET, "hometop");
                    editor.commit();


                    finish();
                }
            });
        } else if (index == 2) {
            previewWidgetName.setText(getString(R.string.digital_clock));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            ArcDigitalClock arcDigitalClock = new ArcDigitalClock();
            transaction.add(previewContainer.getId(), arcDigitalClock, "previewwidget");
            transaction.commitAllowingStateLoss();

            // Digital clock, performance and weather previews are open to everyone, but adding
            // them is gated on isUserPrime.
            setWidgetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Checked at click time rather than when the preview opens, so a purchase made
                    // in ArcInAppPage counts on the next tap without reopening the preview.
                    if (valrodex.arc.ArcCustom.Constants.isUserPrime(ChooseTopWidget.this)) {

                        HomeFragmentDragSearch.checkTop = true;

                        editor.putString(MainActivity.WHICH_ARC_WIDGET, MainActivity.WIDGET_ARC_DIGITAL_CLOCk);
                        editor.putString(MainActivity.HOME_TOP_WIDGET, "hometop");
                        editor.commit();


                        finish();
                    } else {

                        // Opens the purchase page and leaves this activity and its preview in
                        // place underneath.
                        ChooseTopWidget.this.startActivity(new Intent(ChooseTopWidget.this, ArcInAppPage.class));
                    }
                }
            });

        } else if (index == 3) {
            previewWidgetName.setText(getString(R.string.performance_dashboard));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            ArcPerformanceCentreMini arcPerformanceCentreMini = new ArcPerformanceCentreMini();
            transaction.add(previewContainer.getId(), arcPerformanceCentreMini, "previewwidget");
            transaction.commitAllowingStateLoss();

            setWidgetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (valrodex.arc.ArcCustom.Constants.isUserPrime(ChooseTopWidget.this)) {

                        HomeFragmentDragSearch.checkTop = true;

                        editor.putString(MainActivity.WHICH_ARC_WIDGET, MainActivity.WIDGET_ARC_PERFORMANCE);
                        editor.putString(MainActivity.HOME_TOP_WIDGET, "hometop");
                        editor.commit();


                        finish();
                    } else {

                        ChooseTopWidget.this.startActivity(new Intent(ChooseTopWidget.this, ArcInAppPage.class));
                    }

                }
            });

        } else if (index == 4) {
            previewWidgetName.setText(getString(R.string.weather_widget));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            WeatherClockFragment weatherWidget = new WeatherClockFragment();
            transaction.add(previewContainer.getId(), weatherWidget, "previewwidget");
            transaction.commitAllowingStateLoss();

            setWidgetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (valrodex.arc.ArcCustom.Constants.isUserPrime(ChooseTopWidget.this)) {
                        HomeFragmentDragSearch.checkTop = true;

                        editor.putString(MainActivity.WHICH_ARC_WIDGET, MainActivity.WIDGET_WEATHER);
                        editor.putString(MainActivity.HOME_TOP_WIDGET, "hometop");
                        editor.commit();


                        finish();
                    } else {

                        ChooseTopWidget.this.startActivity(new Intent(ChooseTopWidget.this, ArcInAppPage.class));
                    }
                }
            });
        }


        // Listeners registered on each loadPreview call; the empty bodies just consume clicks and
        // long presses on the overlay.
        clickBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        clickBan.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        // After a 1000 ms delay on the main thread's handler, the overlay is raised above its
        // siblings so it intercepts touches in its area once the 300 ms slide animations have
        // finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                clickBan.bringToFront();
            }
        }, 1000);

    }

    /**
     * Binds the widget entries to rows and maps a row tap to loadPreview with the same position.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<ArcWidgetList> arcWidgetLists;

        public MyAdapter(List<ArcWidgetList> arcWidgetLists) {
            // Keeps the list passed in, so the entries built in onCreate are the ones shown.
            this.arcWidgetLists = arcWidgetLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arc_widget_list_single, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            ArcWidgetList arcWidgetList = arcWidgetLists.get(position);
            holder.thumbnailIcon.setImageDrawable(arcWidgetList.getThumbnail());
            holder.titleText.setText(arcWidgetList.getTitleText());
            // Lock icon rule: positions 0 and 1 are never locked, and other rows are locked only
            // when isUserPrime is false, matching the gating in loadPreview.
            holder.previewText.setVisibility(View.GONE);

            if (position == 0) {
                holder.previewText.setVisibility(View.GONE);
            } else if (position == 1) {
                holder.previewText.setVisibility(View.GONE);
            } else if (valrodex.arc.ArcCustom.Constants.isUserPrime(ChooseTopWidget.this)) {
                holder.previewText.setVisibility(View.GONE);
            } else {
                holder.previewText.setVisibility(View.VISIBLE);
            }

            // Position is captured per bind; positions 0 to 4 map straight to loadPreview, and any
            // higher position does nothing.
            holder.mainLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position == 0) {
                        loadPreview(0);
                    } else if (position == 1) {
                        loadPreview(1);
                    } else if (position == 2) {
                        loadPreview(2);
                    } else if (position == 3) {
                        loadPreview(3);
                    } else if (position == 4) {
                        loadPreview(4);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return arcWidgetLists.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnailIcon;
            public TextView titleText;
            public ImageView previewText;
            public RelativeLayout mainLay;


            /**
             * Sizes and positions the row views in code relative to MainActivity.w rather than
             * relying on the inflated layout's values.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                mainLay = itemView.findViewById(R.id.mainLay);
                thumbnailIcon = itemView.findViewById(R.id.thumbnail_icon);
                titleText = itemView.findViewById(R.id.titleText);
                previewText = itemView.findViewById(R.id.lockImage);

                // Thumbnail is a square 6% of the width; for w = 1080 that is 64 px, vertically
                // centered with 5% left and 6% right margins.
                RelativeLayout.LayoutParams icon_param = new RelativeLayout.LayoutParams(MainActivity.w * 6 / 100,
                        MainActivity.w * 6 / 100);

                icon_param.setMargins(MainActivity.w * 5 / 100,
                        MainActivity.w * 5 / 100,
                        MainActivity.w * 6 / 100,
                        MainActivity.w * 3 / 100);
                icon_param.addRule(RelativeLayout.CENTER_VERTICAL);
                thumbnailIcon.setLayoutParams(icon_param);

                RelativeLayout.LayoutParams text_param = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);


                // Places the title after the thumbnail, which relies on the thumbnail keeping its
                // layout id.
                text_param.addRule(RelativeLayout.END_OF,
                        thumbnailIcon.getId());
                text_param.addRule(RelativeLayout.CENTER_VERTICAL);
                titleText.setLayoutParams(text_param);

                // Lock icon is a square 7% of the width (75 px for w = 1080), pinned to the end
                // edge with a 5% end margin.
                RelativeLayout.LayoutParams preview_text_param = new RelativeLayout.LayoutParams(MainActivity.w * 7 / 100,
                        MainActivity.w * 7 / 100);


                preview_text_param.addRule(RelativeLayout.ALIGN_PARENT_END);
                preview_text_param.addRule(RelativeLayout.CENTER_VERTICAL);
                preview_text_param.setMargins(0, 0,
                        MainActivity.w * 5 / 100,
                        0);
                previewText.setLayoutParams(preview_text_param);


                titleText.setTypeface(typeface);
                titleText.setTextColor(Color.parseColor("#fbfbfb"));




                // Lock drawable is set once per holder; binding only toggles its visibility.
                IconDrawable draw_previewLock = new IconDrawable(ChooseTopWidget.this, IoniconsIcons.ion_ios_locked)
                        .color(Color.parseColor("#fbfbfb"));
                previewText.setImageDrawable(draw_previewLock);
            }

        }
    }

    @Override
    public void onBackPressed() {


        // While a preview is open, back closes it instead of finishing: the panel slides out
        // right, the list slides back in, and the preview fragment is removed.
        if (previewLay.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutRight)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // Visibility changes to GONE only when the slide ends, so a second
                            // back press within those 300 ms still sees VISIBLE and replays the
                            // closing animations.
                            previewLay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(300)
                    .playOn(previewLay);


            YoYo.with(Techniques.SlideInLeft)
                    .duration(300)
                    .playOn(mainLay);


            // Removes the preview fragment right away, while the panel is still sliding out.
            Fragment mTopHomeFragment = getSupportFragmentManager().findFragmentByTag("previewwidget");
            if (mTopHomeFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(mTopHomeFragment).commitAllowingStateLoss();
            }



        } else {
            // Back only closes the activity when no preview is open.
            finish();
        }
    }
}
