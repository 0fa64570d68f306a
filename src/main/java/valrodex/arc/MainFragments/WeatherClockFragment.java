/*
 * Builds a screen panel that shows a ticking clock, today's date, current weather for a stored
 * city and a screen-brightness button, with every size set as a percentage of MainActivity.w and
 * MainActivity.h. onCreateView sizes and tints the views, starts a background thread that posts
 * doWork to the UI thread once a second to redraw the time and date, and plays a fade intro
 * followed by entryAnimation. Weather comes from the static callWeatherUpdate, which reads the
 * city from the "MyPrefs" preferences and writes into static views. The city is set from the
 * settings dialog or from a geocoded location fix in currentLocation. onAttach must run before the
 * views are built, because the context it stores feeds the font color and the app-list lookups.
 */
package valrodex.arc.MainFragments;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Themes.MyTheme;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.easywaylocation.EasyWayLocation;
import com.example.easywaylocation.Listener;
import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper;
import com.kwabenaberko.openweathermaplib.implementation.callback.CurrentWeatherCallback;
import com.kwabenaberko.openweathermaplib.model.currentweather.CurrentWeather;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static valrodex.arc.MainActivity.allAppsList;
import static valrodex.arc.MainActivity.h;
import static valrodex.arc.MainActivity.w;

/**
 * Implements Listener so that the location helper started from the location icon delivers its
 * fixes to currentLocation on this fragment.
 */
public class WeatherClockFragment extends Fragment implements Listener {
    TextView seconds;
    /**
     * Location helper; it is null until the location icon is tapped and null again after a typed
     * city is saved, and onResume and onPause act only while it is set.
     */
    EasyWayLocation easyWayLocation;
    /**
     * Latitude and longitude of the latest fix, set in currentLocation and passed to the geocoder;
     * both are null until a fix arrives.
     */
    private Double lati,longi;
    ImageView location_icon;
    LinearLayout bottomOne, bottomTwo,bottomLay;
    GetColors getColors;
    SharedPreferences sharedPreferences;
    ImageView brightnessIcon;
    TextView brightnessText;
    TextView header;
    RelativeLayout clockMain;
    TextView ampm;
    LinearLayout weatherMain;
    /**
     * Static, and rewritten on every clock tick from the TIME2412 preference, so it reflects a
     * changed choice within about a second.
     */
    public static boolean show24Hour;
    ImageView arcTimeBack;
    LinearLayout timeLay, WLayOne, WLayTwo;
    RelativeLayout timeMain;
    LinearLayout layOne, layTwo;
    RelativeLayout arcWeatherLay, arcDateLay;
    TextView dateText, monthText, yearText, dayText, bigTime;
    SharedPreferences.Editor editor;
    /**
     * Static so the static callWeatherUpdate can write into them; they point at the views of the
     * most recently created view of this fragment.
     */
    public static TextView cityName, degreeText, celciusText;
    /**
     * Clock thread running CountDownRunner; it is interrupted when a new view is built and in
     * onDestroy.
     */
    Thread myThread = null;
    /**
     * Set in onAttach, which runs before onCreateView, so the color and package-manager calls in
     * onCreateView can use it.
     */
    Context context;
    Calendar cal;
    /**
     * Static weather client shared with callWeatherUpdate; it is replaced each time onCreateView
     * runs, so callWeatherUpdate needs onCreateView to have run first.
     */
    public static OpenWeatherMapHelper weatherMap;
 
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.weather_clock_fragment, container, false);
        // The same "MyPrefs" file is read by doWork and callWeatherUpdate, so values written here
        // through editor reach them.
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        getColors = new GetColors();
        weatherMap = new OpenWeatherMapHelper("YOUR_OPENWEATHERMAP_API_KEY");
        // Any stored value other than "c" selects imperial units, including a missing one read as
        // the empty default, so Fahrenheit is the default.
        if (sharedPreferences.getString(MainActivity.WEATHERPREF,"").equalsIgnoreCase("c")) {
            weatherMap.setUnits("metric");
        } else {
            weatherMap.setUnits("imperial");
        }
        editor = sharedPreferences.edit();
        timeMain = view.findViewById(R.id.timeMain);
        header = view.findViewById(R.id.header);
        header.setVisibility(View.GONE);
        clockMain = view.findViewById(R.id.clock_main);
        arcTimeBack = view.findViewById(R.id.arc_time_back);
        timeLay = view.findViewById(R.id.timeLay);
        weatherMain = view.findViewById(R.id.weather_date_main);
        arcDateLay = view.findViewById(R.id.arc_date_lay);
        arcWeatherLay = view.findViewById(R.id.arc_weather_lay);
        layOne = view.findViewById(R.id.layOne);
        layTwo = view.findViewById(R.id.layTwo);
        WLayOne = view.findViewById(R.id.WlayOne);
        WLayTwo = view.findViewById(R.id.WlayTwo);
        cityName = view.findViewById(R.id.cityName);
        degreeText = view.findViewById(R.id.degree);
        celciusText = view.findViewById(R.id.cel_farhenit_text);
        monthText = view.findViewById(R.id.month_text);
        yearText = view.findViewById(R.id.year_text);
        dateText = view.findViewById(R.id.date);
        dayText = view.findViewById(R.id.day_text);
        bigTime = view.findViewById(R.id.timeBig);
        ampm = view.findViewById(R.id.ampm);
        seconds = view.findViewById(R.id.seconds);
        bottomOne = view.findViewById(R.id.bottomOne);
        bottomTwo = view.findViewById(R.id.bottomTwo);
        brightnessIcon = view.findViewById(R.id.brigtnessIcon);
        brightnessText = view.findViewById(R.id.brignessText);
        bottomLay = view.findViewById(R.id.bottomLay);

        // Sizes in this method use integer percentages that drop the fraction: with w of 1080,
        // 2*w/100 gives 21 pixels.
        bottomLay.setPadding(0,0,0,2*MainActivity.w/100);

        location_icon = view.findViewById(R.id.location_icon);

        // A square icon 7 percent of w on each side; with w of 1080 that is 75 pixels.
        LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(7*MainActivity.w/100,7*MainActivity.w/100);
        locationParams.setMargins(0,MainActivity.h/100,5*MainActivity.w/100,0);

        location_icon.setLayoutParams(locationParams);


        /*Functions to make Layout according to diff. Screen Sizes*/
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        timeMain.setLayoutParams(timeParams);

        header.setPadding(3 * MainActivity.w / 100, MainActivity.w / 100, 3
                * MainActivity.w / 100, MainActivity.w / 100);
        header.setTypeface(NewArcTheme.getFont(getActivity()));
        header.setTextColor(Color.parseColor(getColors.getSecondaryColor(getActivity())));
        // MULTIPLY tints the existing background by the secondary color; parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        header.getBackground().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        LinearLayout.LayoutParams clocklayParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        clocklayParams.setMargins(0, MainActivity.w * 10 / 100, 0, MainActivity.h * 8 / 100);
        clockMain.setLayoutParams(clocklayParams);
        // The square ring background is sized from h rather than w, at 45 percent on each side,
        // and is centred in clockMain.
        RelativeLayout.LayoutParams arctimebackParams = new RelativeLayout.LayoutParams(45 * MainActivity.h / 100, 45 * MainActivity.h / 100);
        arctimebackParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        arcTimeBack.setLayoutParams(arctimebackParams);
        arcTimeBack.setImageDrawable(MyTheme.getTimeBack(getActivity()));
        // One params object is shared by both boxes, so they always get the same size of 45 by 30
        // percent of w.
        LinearLayout.LayoutParams arcLayParams = new LinearLayout.LayoutParams(45 * MainActivity.w / 100, 30 * MainActivity.w / 100);
        arcDateLay.setLayoutParams(arcLayParams);
        arcWeatherLay.setLayoutParams(arcLayParams);
        arcWeatherLay.setBackground(MyTheme.getWeatherBack(getActivity()));
        arcDateLay.setBackground(MyTheme.getDateBack(getActivity()));
        bigTime.setTypeface(NewArcTheme.getFont(getActivity()));
        seconds.setTypeface(NewArcTheme.getFont(getActivity()));
        ampm.setTypeface(NewArcTheme.getFont(getActivity()));
        dayText.setTypeface(NewArcTheme.getFont(getActivity()));
        dateText.setTypeface(NewArcTheme.getFont(getActivity()));
        monthText.setTypeface(NewArcTheme.getFont(getActivity()));
        yearText.setTypeface(NewArcTheme.getFont(getActivity()));
        degreeText.setTypeface(NewArcTheme.getFont(getActivity()));
        cityName.setTypeface(NewArcTheme.getFont(getActivity()));
        celciusText.setTypeface(NewArcTheme.getFont(getActivity()));
        celciusText.setPadding(1 * MainActivity.w / 100, 0, 0, 0);

        // The font color comes from the context stored in onAttach, not from getActivity.
        bigTime.setTextColor(Constants.getFontColor(context));
        ampm.setTextColor(Constants.getFontColor(context));
        seconds.setTextColor(Constants.getFontColor(context));
        cityName.setTextColor(Constants.getFontColor(context));
        degreeText.setTextColor(Constants.getFontColor(context));
        celciusText.setTextColor(Constants.getFontColor(context));
        dateText.setTextColor(Constants.getFontColor(context));
        monthText.setTextColor(Constants.getFontColor(context));
        yearText.setTextColor(Constants.getFontColor(context));
        dayText.setTextColor(Constants.getFontColor(context));


        // Left column: 40 percent of w wide and inset 6 percent from the left; layTwo is placed
        // below it by referring to its id.
        RelativeLayout.LayoutParams WidLayParams = new RelativeLayout.LayoutParams(40 * MainActivity.w / 100, WRAP_CONTENT);
        WidLayParams.setMargins(6 * MainActivity.w / 100, 8 * MainActivity.w / 100, 0, 0);
        layOne.setLayoutParams(WidLayParams);


        RelativeLayout.LayoutParams WTidLayParams = new RelativeLayout.LayoutParams(40 * MainActivity.w / 100, 20 * MainActivity.w / 100);
        WTidLayParams.addRule(RelativeLayout.BELOW, layOne.getId());

        WTidLayParams.setMargins(6 * MainActivity.w / 100, 0, 0, 0);
        layTwo.setLayoutParams(WTidLayParams);
        // This one params object serves both monthText and dateText, each 20 percent of w wide
        // with a 3 percent gap on the right; a long month name is cut to one line with an
        // ellipsis.
        LinearLayout.LayoutParams monthParams = new LinearLayout.LayoutParams(20*MainActivity.w/100,WRAP_CONTENT);
        monthParams.setMargins(0,0,3*MainActivity.w/100,0);

        monthText.setLayoutParams(monthParams);
        monthText.setMaxLines(1);
        monthText.setEllipsize(TextUtils.TruncateAt.END);
        dateText.setLayoutParams(monthParams);
        // The right column mirrors the left one, with the 6 percent inset on the right side and
        // its content aligned to the right.
        RelativeLayout.LayoutParams WidLayParams1 = new RelativeLayout.LayoutParams(40 * MainActivity.w / 100, WRAP_CONTENT);
        WidLayParams1.setMargins(0, 8 * MainActivity.w / 100, 6 * MainActivity.w / 100, 0);
        WLayOne.setLayoutParams(WidLayParams1);

        RelativeLayout.LayoutParams WTidLayParams1 = new RelativeLayout.LayoutParams(40 * MainActivity.w / 100, 20 * MainActivity.w / 100);
        WTidLayParams1.addRule(RelativeLayout.BELOW, WLayOne.getId());
        WTidLayParams1.setMargins(0, 0, 6 * MainActivity.w / 100, 0);
        WLayTwo.setLayoutParams(WTidLayParams1);

        WLayOne.setGravity(Gravity.RIGHT);
        WLayTwo.setGravity(Gravity.RIGHT);

        LinearLayout.LayoutParams BottomParams2 = new LinearLayout.LayoutParams(40 * MainActivity.w / 100, WRAP_CONTENT);
        BottomParams2.setMargins(6 * MainActivity.w / 100, 0, 0, 0);
        LinearLayout.LayoutParams BottomParams3 = new LinearLayout.LayoutParams(40 * MainActivity.w / 100, WRAP_CONTENT);
        BottomParams3.setMargins(0,0,0,0);
        LinearLayout.LayoutParams BottomParamsMain = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        BottomParamsMain.setMargins(0,5*w/100,0,0);
        bottomLay.setLayoutParams(BottomParamsMain);
        // The bottom row holding the brightness button is built and styled but hidden here, and it
        // stays hidden after the entry animation.
        bottomLay.setVisibility(View.GONE);
        bottomOne.setLayoutParams(BottomParams3);
        bottomTwo.setLayoutParams(BottomParams2);

        bottomOne.getBackground().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        bottomTwo.getBackground().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);

        LinearLayout.LayoutParams brightParams = new LinearLayout.LayoutParams(8*w/100,8*w/100);
        brightParams.setMargins(0,0,2*w/100,0);
        brightnessIcon.setLayoutParams(brightParams);
        brightnessIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        brightnessText.setTypeface(NewArcTheme.getFont(getActivity()));

        brightnessText.setTextColor(Constants.getFontColor(context));


        /*Variables for Time and Date*/
        Runnable runnable = new CountDownRunner();
        // A recreated view ends the clock thread of the earlier one.
        if (myThread != null) {
            myThread.interrupt();
        }
        myThread = new Thread(runnable);
        myThread.start();
        // The date is set here and again on each clock tick, so it turns over at midnight.
        setDate();
        arcWeatherLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWeatherDialog();
            }
        });
        // The unit letter follows the same "c" rule as the units chosen above, so it matches the
        // units the weather service is asked for.
        if (sharedPreferences.getString(MainActivity.WEATHERPREF,"").equalsIgnoreCase("c")) {
            celciusText.setText("C");
        } else {
            celciusText.setText("F");
        }
        try {
            int brightness = Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // Maps the 0 to 255 setting to a percentage with integer math: 128 gives 12800/255 =
            // 50%. If the setting is missing, the text keeps its layout value.
            int changeToPerecetage = (int)(brightness*100/255);
        brightnessText.setText(changeToPerecetage+"%");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        bottomTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing system settings needs the user-granted write-settings permission;
                // without it, the tap opens that system screen for this package instead.
                if (checkSystemWritePermission()){
                    try {
                        int brightness = Settings.System.getInt(
                                getContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS);

                        // Each tap moves up one step: 50, 100, 150, 200, 255, and then from 255
                        // back to 50. The labels are fixed step names rather than the formula
                        // above (50 would compute to 19%). A current value of 0 steps to 50.
                        if (brightness>=0 && brightness<50){//20
                            setBrightness(50);
                            brightnessText.setText("20%");
                        }else if (brightness>=50 && brightness<100){//40
                            setBrightness(100);
                            brightnessText.setText("40%");
                        }else if (brightness>=100 && brightness<150){//60
                            setBrightness(150);
                            brightnessText.setText("60%");
                        }else if (brightness>=150 && brightness<200){//80
                            setBrightness(200);
                            brightnessText.setText("80%");
                        }else if (brightness>=200 && brightness<255){//100
                            setBrightness(255);
                            brightnessText.setText("100%");
                        }else if (brightness==255) {
                            setBrightness(50);
                            brightnessText.setText("20%");
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The "package:" URI points the settings screen at this app's own entry.
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                }
            }
        });

        arcDateLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Scans the app list in order and launches the first entry whose label is
                    // "calendar", ignoring case, or whose package name contains "calendar". A
                    // package-name match early in the list therefore wins over an exact label
                    // match later. If nothing matches, the tap does nothing, and any exception is
                    // swallowed.
                    for (int i = 0; i < allAppsList.size(); i++) {
                        // Appending "" turns the CharSequence label into a String for the
                        // comparison.
                        String AppName = allAppsList.get(i).activityInfo.loadLabel(context.getPackageManager()) + "";
                        if (AppName.equalsIgnoreCase("calendar")) {
                            ComponentName componentName = new ComponentName(allAppsList.get(i).activityInfo.packageName, allAppsList.get(i).activityInfo.name);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(componentName);
                            startActivity(intent);
                            break;
                        } else if (allAppsList.get(i).activityInfo.packageName.toLowerCase().contains("calendar")) {
                            ComponentName componentName = new ComponentName(allAppsList.get(i).activityInfo.packageName, allAppsList.get(i).activityInfo.name);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(componentName);
                            startActivity(intent);
                            break;
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        });
        timeMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same search as the date box, with "clock" as the word matched against the
                    // label and the package name.
                    for (int i = 0; i < allAppsList.size(); i++) {
                        String AppName = allAppsList.get(i).activityInfo.loadLabel(context.getPackageManager()) + "";
                        if (AppName.equalsIgnoreCase("clock")) {
                            ComponentName componentName = new ComponentName(allAppsList.get(i).activityInfo.packageName, allAppsList.get(i).activityInfo.name);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(componentName);
                            startActivity(intent);
                            break;
                        } else if (allAppsList.get(i).activityInfo.packageName.toLowerCase().contains("clock")) {
                            ComponentName componentName = new ComponentName(allAppsList.get(i).activityInfo.packageName, allAppsList.get(i).activityInfo.name);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(componentName);
                            startActivity(intent);
                            break;
                        }
                    }
                } catch (Exception ignored) {

                }

            }
        });
        // ------------------  for intro Animations --------------------//

        TextView introText = view.findViewById(R.id.introText);
        LinearLayout main = view.findViewById(R.id.main);

        introText.setTypeface(NewArcTheme.getFont(getActivity()));

        // Intro sequence: introText fades in over 300 ms and fades out over 300 ms, then the main
        // layout is shown and entryAnimation brings in the clock and weather parts.
        YoYo.with(Techniques.FadeIn)
                .duration(300).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                YoYo.with(Techniques.FadeOut)
                        .duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Main is shown only after the fade-out ends, so the clock views never
                        // appear while the intro text is still visible.
                        introText.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);

                        entryAnimation();


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(introText);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(introText);


        location_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (easyWayLocation==null) {
                    // Each tap builds a new location helper and starts it, so later fixes go to
                    // currentLocation on this fragment; the earlier helper's updates end.
                    easyWayLocation = new EasyWayLocation(context, false, WeatherClockFragment.this);
                    easyWayLocation.startLocation();
                    Toast.makeText(context,"finding location",Toast.LENGTH_SHORT).show();
                }else {
                    easyWayLocation.endUpdates();
                    easyWayLocation = new EasyWayLocation(context, false, WeatherClockFragment.this);
                    easyWayLocation.startLocation();
                    Toast.makeText(context,"finding location",Toast.LENGTH_SHORT).show();
                }

                // Request code 101 is the number onActivityResult checks before passing a result
                // to the location helper.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                    }

                }

            }
        });

        // Loads weather for whatever city is stored when the view is created, using the context
        // from onAttach.
        callWeatherUpdate(context);
        return view;
    }

    /**
     * Returns true on versions before M, which have no runtime check for this; from M on it asks
     * Settings.System.canWrite.
     */
    private boolean checkSystemWritePermission() {
        boolean retVal = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(getActivity());
            Log.d("TAG", "Can Write Settings: " + retVal);
        }
        return retVal;
    }

    /**
     * Clamps the value into the 0 to 255 range of the brightness setting, then writes it through
     * the application's content resolver. Callers must already hold write-settings permission,
     * which the tap handler checks first.
     */
    public void setBrightness(int brightness) {

        // constrain the value of brightness
        if (brightness < 0)
            brightness = 0;
        else if (brightness > 255)
            brightness = 255;

        ContentResolver cResolver = getActivity().getApplicationContext().getContentResolver();

        Settings.System.putInt(cResolver,
                Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Builds and shows the weather settings dialog: a city search field, a Celsius or Fahrenheit
     * choice and a save button, each sized from w and h and tinted with the secondary color.
     */
    void setWeatherDialog() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.new_weather_setting_dialog);
        RelativeLayout mainRel = dialog.findViewById(R.id.mainBack);

        mainRel.getBackground().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);

        // A transparent window background leaves the tinted mainBack background as the only
        // visible backing of the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setLayout(90 * MainActivity.w / 100, 55 * MainActivity.h / 100);
        TextView headerText = dialog.findViewById(R.id.headerText);
        headerText.setTextColor(Color.parseColor(getColors.getSecondaryColor(getActivity())));
        headerText.setTypeface(NewArcTheme.getFont(getActivity()));
        headerText.setPadding(8 * MainActivity.w / 100, 5 * MainActivity.h / 100, 0, 0);

        LinearLayout weatherStuff = dialog.findViewById(R.id.weatherStuff);
        RelativeLayout.LayoutParams weatherStuffParams = new RelativeLayout.LayoutParams(80 * MainActivity.w / 100, MATCH_PARENT);
        weatherStuffParams.setMargins(5*MainActivity.w/100,15*MainActivity.h/100,0,0);
        weatherStuff.setLayoutParams(weatherStuffParams);
        weatherStuff.setGravity(Gravity.CENTER);

        //city Edit text

        final EditText searchEdit = dialog.findViewById(R.id.search_weather_edittext);

        LinearLayout.LayoutParams editTextparams = new LinearLayout.LayoutParams(65*w/100,10*w/100);
        searchEdit.setLayoutParams(editTextparams);
        searchEdit.setPadding(2*w/100,2*w/100,2*w/100,2*w/100);
        searchEdit.setHint("Search City");
        searchEdit.setTypeface(NewArcTheme.getFont(getActivity()));
        // The cast expects the edit text's background to be a GradientDrawable; it gets a
        // transparent fill and an outline in the secondary color.
        GradientDrawable drawable = (GradientDrawable) searchEdit.getBackground();
        drawable.setColor(Color.TRANSPARENT);
        // The outline width is a third of one percent of w: with w of 1080, 10/3 gives 3 pixels.
        int strokeWidth = 1*w/100/3;
        drawable.setStroke(strokeWidth, Color.parseColor(getColors.getSecondaryColor(getActivity())));

        RadioGroup radioGroup = dialog.findViewById(R.id.radiogroup);
        RadioButton celcius = dialog.findViewById(R.id.radio1);
        RadioButton farhent = dialog.findViewById(R.id.radio2);
        RadioButton automatic = dialog.findViewById(R.id.radio3);
        celcius.setTypeface(NewArcTheme.getFont(getActivity()));
        farhent.setTypeface(NewArcTheme.getFont(getActivity()));
        automatic.setTypeface(NewArcTheme.getFont(getActivity()));
        // The third option is hidden, so only the two unit choices show.
        automatic.setVisibility(View.GONE);

        LinearLayout.LayoutParams radioGradParams = new LinearLayout.LayoutParams(65*w/100,WRAP_CONTENT);
        radioGradParams.setMargins(0,3*h/100,0,0);
        radioGroup.setLayoutParams(radioGradParams);


        // Button tint lists need API 21; older versions keep the default radio look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = {
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{android.R.attr.state_enabled}, // enabled

            };

            int[] colors = new int[]{
                    Color.BLACK,
                    Color.parseColor("#d1001f")
            };

            ColorStateList myList = new ColorStateList(states, colors);
            celcius.setButtonTintList(myList);
            celcius.invalidate();
            farhent.setButtonTintList(myList);
            farhent.invalidate();
            automatic.setButtonTintList(myList);
            automatic.invalidate();
        }

        final TextView saveView = dialog.findViewById(R.id.save);
        LinearLayout.LayoutParams saveparams = new LinearLayout.LayoutParams(40 * w / 100, 12 * w / 100);
        saveparams.setMargins(0,3*h/100,0,5*h/100);
        saveView.setGravity(Gravity.CENTER);
        saveView.setTextColor(Constants.getFontColor(context));
        saveView.setPadding(2 * w / 100, 3 * w / 100, 2 * w / 100, 2 * w / 100);
        saveView.setBackgroundResource(R.drawable.new_button);
        saveView.getBackground().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        saveView.setTypeface(NewArcTheme.getFont(getActivity()));
        saveView.setLayoutParams(saveparams);
        // Pre-checks the current unit with the same "c" rule; this runs before the listener is
        // attached, so nothing is written back.
        if (sharedPreferences.getString(MainActivity.WEATHERPREF,"").equalsIgnoreCase("c")){
            celcius.setChecked(true);
        } else {
            farhent.setChecked(true);
        }
        // The unit is committed and applied to weatherMap as soon as a button is checked, even if
        // the dialog is then closed without Save; only Save updates the C or F letter on screen.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        editor.putString(MainActivity.WEATHERPREF,"c");
                        editor.commit();
                        weatherMap.setUnits("metric");
                        break;

                    case R.id.radio2:
                        editor.putString(MainActivity.WEATHERPREF,"f");
                        editor.commit();
                        weatherMap.setUnits("imperial");
                        break;

                    default:
                        break;
                }

            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only input that is not blank once trimmed replaces the stored city.
                if (searchEdit.getText().toString().trim().length()>0) {
                    if (easyWayLocation!=null){
                        // Stopping location updates, and dropping the helper so onResume does not
                        // restart it, keeps a later fix from overwriting the typed city.
                        easyWayLocation.endUpdates();
                        easyWayLocation = null;
                    }
                    // The trimmed text is stored under WEATHERCITY, the key that callWeatherUpdate
                    // reads, and the field is then cleared.
                    editor.putString(MainActivity.WEATHERCITY, searchEdit.getText().toString().trim());
                    editor.commit();
                    searchEdit.setText("");
                }
                // Refetches weather whether or not a city was typed, so a unit change alone also
                // reloads the temperature.
                callWeatherUpdate(getActivity());
                if (sharedPreferences.getString(MainActivity.WEATHERPREF,"").equalsIgnoreCase("c")) {
                    celciusText.setText("C");
                } else {
                    celciusText.setText("F");
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Fills the date box from the current time: "EEE" gives the short day name, "dd" the two-digit
     * day (the 5th shows 05) and "MMMM" the full month name, all in the default locale.
     */
    void setDate() {
        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("EEE");
        String day = formatter.format(date.getTime());
        String sDate = (String) DateFormat.format("dd", date);
        String monthName = (String) DateFormat.format("MMMM", date);
        String nYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        dateText.setText(sDate);
        monthText.setText(monthName);
        dayText.setText(day);
        yearText.setText(nYear);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }
    /**
     * Runs once a second from CountDownRunner and posts the clock update to the UI thread.
     * requireActivity throws once the fragment is detached; the runner's catch swallows that, so
     * the loop goes on until the thread is interrupted.
     */
    public void doWork() {
        requireActivity().runOnUiThread(new Runnable() {
            public void run() {

                try {
                    Calendar cal = Calendar.getInstance();
                    SharedPreferences radioCheck = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    int i = cal.get(Calendar.SECOND);
                    // Only a stored "12" selects the 12-hour display; a missing value or any other
                    // value shows 24-hour time.
                    if (radioCheck.getString(MainActivity.TIME2412,"").equalsIgnoreCase("12")){
                        show24Hour = false;
                    }else {
                        show24Hour = true;
                    }
                    if (show24Hour) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        String time = simpleDateFormat.format(new Date()).toString();
                        bigTime.setText(time);
                        ampm.setVisibility(View.INVISIBLE);

                    } else {

                        // "hh" gives 01..12, and the ampm view shows AM or PM beside it.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
                        String time = simpleDateFormat.format(new Date()).toString();
                        bigTime.setText(time);
                        ampm.setText(new SimpleDateFormat("a").format(new Date()));
                        ampm.setVisibility(View.VISIBLE);
                    }

                    // Seconds are not zero-padded: at 5 seconds the text is " :5".
                    seconds.setText(" :" + i);
                    setDate();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Loop body for myThread: it calls doWork, then sleeps one second, and repeats until the
     * thread is interrupted.
     */
    class CountDownRunner implements Runnable {
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    // An interrupt during sleep throws and clears the interrupted flag; setting
                    // the flag again makes the while test end the loop.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Passes results for request code 101 to the location helper; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            easyWayLocation.onActivityResult(resultCode);
        }
    }

    /**
     * Called by the location helper with each fix. It reverse-geocodes the fix to one address and,
     * if that address has a non-empty locality, stores it as the weather city and refetches
     * weather. A geocoder IOException leaves the stored city unchanged.
     */
    @Override
    public void currentLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        lati = location.getLatitude();
        longi = location.getLongitude();

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // Asks for at most one address; a null or empty result stores nothing.
            addresses = geocoder.getFromLocation(lati,longi, 1);

            if (addresses != null && addresses.size() > 0 ) {
                String city = addresses.get(0).getLocality();
                if (city!=null && city.length()>0){
                    editor.putString(MainActivity.WEATHERCITY,city.trim());
                    editor.commit();
                    callWeatherUpdate(context);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void locationCancelled() {

    }

    @Override
    public void locationOn() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Location resumes only if the icon was tapped earlier and no city was typed since;
        // otherwise no helper exists.
        if (easyWayLocation != null) {
            easyWayLocation.startLocation();
        }
    }

    /**
     * Stops location updates while the fragment is paused; onResume restarts them if the helper
     * still exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (easyWayLocation != null) {
            easyWayLocation.endUpdates();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Stops the clock thread when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myThread.interrupt();
    }

    /**
     * Static so that a caller needs only a context to refresh the weather. It uses the static
     * weatherMap and views, so onCreateView must have run first. A missing city is sent as the
     * empty string, and onFailure leaves the shown text as it was.
     */
    public static void callWeatherUpdate(final Context context) {
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String city = sharedPreferences1.getString(MainActivity.WEATHERCITY,"");
          weatherMap.getCurrentWeatherByCityName(city, new CurrentWeatherCallback() {

            @Override

            public void onSuccess(CurrentWeather currentWeather) {

                // Capitalises only the first letter of the description: "light rain" becomes
                // "Light rain".
                String des = currentWeather.getWeather().get(0).getDescription();
                cityName.setText(currentWeather.getName() + ", " + des.substring(0, 1).toUpperCase() + des.substring(1, des.length()));
                cityName.setSingleLine(true);
                cityName.setEllipsize(TextUtils.TruncateAt.END);
                double maxTemperature = currentWeather.getMain().getTempMax();
                currentWeather.getMain().getTempMin();
                // The maximum temperature is cast to int, which truncates toward zero: 21.8 shows
                // 21° and -3.7 shows -3°, in the units set on weatherMap.
                degreeText.setText((int)maxTemperature + "\u00B0");

                long id = currentWeather.getId();
            }

            @Override

            public void onFailure(Throwable throwable) {

            }
        });
    }
    /**
     * Staggers the entry: the header slide is posted at 100 ms, the ring background slides in at
     * 200 ms and the time zooms in at 500 ms. Once that zoom ends, the weather and date boxes
     * slide up together.
     */
    void entryAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                header.setVisibility(View.GONE);
                YoYo.with(Techniques.SlideInDown)
                        .duration(200).playOn(header);
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                arcTimeBack.setVisibility(View.VISIBLE);

                YoYo.with(Techniques.SlideInLeft)
                        .duration(200).playOn(arcTimeBack);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        timeLay.setVisibility(View.VISIBLE);

                        YoYo.with(Techniques.ZoomIn)
                                .duration(200).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                weatherMain.setVisibility(View.VISIBLE);
                                arcDateLay.setVisibility(View.VISIBLE);

                                YoYo.with(Techniques.SlideInUp)
                                        .duration(200).playOn(weatherMain);

                                YoYo.with(Techniques.SlideInUp)
                                        .duration(200).withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                        // The bottom row stays hidden once the entry animation has
                                        // finished.
                                        bottomLay.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams arcTimeBackParams = new RelativeLayout.LayoutParams(20*h/100,20*h/100);
                                        arcTimeBackParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).playOn(arcDateLay);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).playOn(timeLay);
                    }
                }, 300);
            }
        }, 200);

    }


}
