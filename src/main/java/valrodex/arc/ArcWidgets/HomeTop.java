/*
 * Builds and runs a home-screen header panel: a clock with date and AM/PM in the centre, network
 * rows (Wi-Fi, data, carrier, Bluetooth) on the left, system rows (RAM, storage, battery, ringer)
 * on the right, and three round buttons at the bottom. onCreateView inflates the layout and stores
 * every view in static fields, sizes each one as a percentage of MainActivity.w, fills in the
 * first readings, and wires up the click and long-click listeners. onResume refreshes the Wi-Fi,
 * carrier, ringer and time texts. The static methods (doTime, ramUpdate, changeColor, hideStuff,
 * showStuff, minimiseStuff) work only on those static views and on the shared showEverything flag,
 * so they must not run before onCreateView has filled them. Long-pressing the panel starts a drag
 * of the whole panel and shows HomeCircle's remover; the end of the drag undoes both.
 */
package valrodex.arc.ArcWidgets;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcSettingRe.NewSettingsPage;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.Listeners.BatteryBroadcasrReceiver;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.HomeCircle;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Themes.MyTheme;
import valrodex.arc.TopFragments.RamCleanFragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import qw.greendroid.library.Toastest;

import static android.content.Context.AUDIO_SERVICE;
import static android.content.Context.MODE_PRIVATE;
import static android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static valrodex.arc.ArcCustom.ArcVibrate.vibrate;
import static valrodex.arc.ArcCustom.ArcVoiceCommands.playSoundOnClick;
import static valrodex.arc.ArcCustom.CheckRTL.isRtl;
import static valrodex.arc.ArcCustom.Constants.getFontColor;
import static valrodex.arc.ArcCustom.Constants.hasBluetooth;
import static valrodex.arc.MainActivity.POWERSAVERMODE;
import static valrodex.arc.MainActivity.PULSATORSHOW;
import static valrodex.arc.MainActivity.TIME2412;
import static valrodex.arc.MainActivity.allAppsList;
import static valrodex.arc.MainActivity.appInBackground;

/**
 * Fragment that also serves as the drag listener and the long-click listener for its own views, so
 * onDrag and onLongClick get events from many of the views set up in onCreateView.
 */
public class HomeTop extends Fragment implements View.OnDragListener, View.OnLongClickListener {
    /**
     * Static view references stay null until onCreateView assigns them. They let the static
     * methods below update the panel without holding a fragment instance, and they are replaced
     * again each time the view is recreated.
     */
    public static TextView timeView, amPmText, dayMonthDateText;
    public static ImageView wifiIcon, dataIcon, signalIcon, bluetoothIcon, ramIcon, storageIcon, batteryIcon, soundIcon;
    public static TextView netwokInfoText, systemInfo, soundText, batteryText, storageText, ramText, wifiText, dataText, signalText, bluetoothText;
    public static LinearLayout middleLay, leftLayout, rightLayout, wifiLay, dataLay, signalLay, bluetoothLay, ramLay, storageLay, batteryLay, soundLay;
    public static RelativeLayout mainLay, timeBack;
    /**
     * showEverything is true while the side columns and bottom buttons are shown; minimiseStuff
     * reads it to choose between collapsing and expanding. show24Hour is recomputed by each doTime
     * call.
     */
    public static boolean showEverything = true, show24Hour;
    public static ImageView minimizeImage, buttonOne, buttonTwo, buttonThree;
    /**
     * Left null when Constants.hasWifi is false, and onResume checks for that null before reading
     * Wi-Fi state.
     */
    WifiManager wifiManager;
    AudioManager audio_mngr;
    Context context;
    GetColors getColors;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TelephonyManager manager;
    /**
     * Activity saved statically so the static methods can reach fonts, resources, system services
     * and theme drawables; it is set in onCreateView.
     */
    public static Activity activity;
    /**
     * Total device RAM in MiB, set in onCreateView; ramUpdate divides by it, so it must be set
     * before ramUpdate runs.
     */
    public static long allmem;


    /**
     * Keeps the attaching context, because onCreateView passes it to Constants.changeLanguage and
     * the clock click handler uses it for the package manager.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Sets up the whole panel in one pass: look up views, apply sizes, fonts and tints, take the
     * first readings, attach listeners, then apply theme drawables through changeColor. Sizes are
     * pixels worked out from MainActivity.w, so they scale with the screen width.
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Constants.changeLanguage(context);
        View v = inflater.inflate(R.layout.home_top, container, false);
        activity = getActivity();
        // The "MyPrefs" file is the same one doTime reads for the 12/24-hour choice and the
        // power-saver button reads and writes.
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs", MODE_PRIVATE);
        getColors = new GetColors();
        editor = sharedPreferences.edit();
        // The Wi-Fi service is taken from the application context and is requested only when the
        // device reports Wi-Fi.
        if (Constants.hasWifi(getActivity())) {
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        audio_mngr = (AudioManager) getActivity().getSystemService(AUDIO_SERVICE);
        leftLayout = v.findViewById(R.id.left_layout);
        rightLayout = v.findViewById(R.id.right_layout);
        middleLay = v.findViewById(R.id.middleLay);
        minimizeImage = v.findViewById(R.id.minimiseImage);
        buttonOne = v.findViewById(R.id.buttonOne);
        buttonTwo = v.findViewById(R.id.buttonTwo);
        buttonThree = v.findViewById(R.id.buttonThree);
        netwokInfoText = v.findViewById(R.id.networkInfo);
        systemInfo = v.findViewById(R.id.systemInfo);
        wifiIcon = v.findViewById(R.id.wifiIcon);
        wifiText = v.findViewById(R.id.wifiText);
        wifiLay = v.findViewById(R.id.wifiLay);
        dataIcon = v.findViewById(R.id.dataIcon);
        dataText = v.findViewById(R.id.dataText);
        dataLay = v.findViewById(R.id.dataLay);
        signalIcon = v.findViewById(R.id.signalIcon);
        signalText = v.findViewById(R.id.signalText);
        signalLay = v.findViewById(R.id.signalLay);
        bluetoothIcon = v.findViewById(R.id.bluetoothIcon);
        bluetoothText = v.findViewById(R.id.bluetoothText);
        bluetoothLay = v.findViewById(R.id.bluetoothLay);
        ramIcon = v.findViewById(R.id.ramIcon);
        ramText = v.findViewById(R.id.ramText);
        ramLay = v.findViewById(R.id.ramLay);
        batteryIcon = v.findViewById(R.id.batteryIcon);
        batteryText = v.findViewById(R.id.batteryText);
        batteryLay = v.findViewById(R.id.batteryLay);
        storageIcon = v.findViewById(R.id.storageIcon);
        storageText = v.findViewById(R.id.storageText);
        storageLay = v.findViewById(R.id.storageLay);
        soundIcon = v.findViewById(R.id.soundIcon);
        soundText = v.findViewById(R.id.soundText);
        soundLay = v.findViewById(R.id.soundLay);
        mainLay = v.findViewById(R.id.mainLay);
        timeBack = v.findViewById(R.id.timeBack);
        timeView = v.findViewById(R.id.timeText);
        amPmText = v.findViewById(R.id.ampm);
        dayMonthDateText = v.findViewById(R.id.day_month_date);

        // The clock block is 30% of the width with a top margin of 15%; for w = 1080 that is 324
        // px wide and 162 px down, centred horizontally.
        RelativeLayout.LayoutParams timeBackParams = new RelativeLayout.LayoutParams(MainActivity.w * 30 / 100, WRAP_CONTENT);
        timeBackParams.addRule(CENTER_HORIZONTAL);
        timeBackParams.setMargins(0, MainActivity.w * 15 / 100, 0, 0);

        timeBack.setLayoutParams(timeBackParams);
        timeView.setTypeface(NewArcTheme.getFont(activity));
        dayMonthDateText.setTypeface(NewArcTheme.getFont(activity));
        amPmText.setTypeface(NewArcTheme.getFont(activity));


        // Each side column is 30% of the width, full height, pinned to its top corner, with 3% top
        // padding (32 px for w = 1080).
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(MainActivity.w * 30 / 100, MATCH_PARENT);
        leftLayoutParams.addRule(ALIGN_PARENT_LEFT);
        leftLayoutParams.addRule(ALIGN_PARENT_TOP);
        leftLayout.setPadding(0, MainActivity.w * 3 / 100, 0, 0);
        leftLayout.setLayoutParams(leftLayoutParams);

        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(MainActivity.w * 30 / 100, MATCH_PARENT);
        rightLayoutParams.addRule(ALIGN_PARENT_TOP);
        rightLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        rightLayout.setPadding(0, MainActivity.w * 3 / 100, 0, 0);
        rightLayout.setLayoutParams(rightLayoutParams);

        netwokInfoText.setBackground(MyTheme.getNetworkBack(activity));
        netwokInfoText.setTypeface(NewArcTheme.getFont(activity));
        netwokInfoText.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 1 / 100, MainActivity.w * 3 / 100, MainActivity.w * 1 / 100);
        systemInfo.setBackground(MyTheme.getSystemBack(activity));
        systemInfo.setTypeface(NewArcTheme.getFont(activity));
        systemInfo.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 1 / 100, MainActivity.w * 3 / 100, MainActivity.w * 1 / 100);

        // One params object is shared by the four left-column icons: a 5% square (54 px for w =
        // 1080) with a 1% margin on the right, top and bottom.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(MainActivity.w * 5 / 100, MainActivity.w * 5 / 100);
        linearLayoutParams.setMargins(0, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
        wifiIcon.setLayoutParams(linearLayoutParams);

        // MULTIPLY tints each icon's current drawable with the secondary theme colour; parseColor
        // throws if the stored colour string cannot be parsed.
        wifiIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        wifiText.setTypeface(NewArcTheme.getFont(activity));
        wifiText.setMaxLines(1);
        wifiText.setEllipsize(TextUtils.TruncateAt.END);
        dataIcon.setLayoutParams(linearLayoutParams);
        dataIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        dataText.setTypeface(NewArcTheme.getFont(activity));
        signalIcon.setLayoutParams(linearLayoutParams);
        signalIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        signalText.setTypeface(NewArcTheme.getFont(activity));
        bluetoothIcon.setLayoutParams(linearLayoutParams);
        bluetoothIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        bluetoothText.setTypeface(NewArcTheme.getFont(activity));

        wifiLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        wifiText.setPadding(MainActivity.w * 1 / 100, 0, 0, 0);
        dataLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        dataText.setPadding(MainActivity.w * 1 / 100, 0, 0, 0);
        signalLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        signalText.setPadding(MainActivity.w * 1 / 100, 0, 0, 0);
        bluetoothLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        bluetoothText.setPadding(MainActivity.w * 1 / 100, 0, 0, 0);

        // In right-to-left layouts the left column gets the same params again, and its rows align
        // their contents to the end edge so icons and texts sit against the middle of the screen.
        if (isRtl(getActivity())) {
            RelativeLayout.LayoutParams leftLayoutParams2 = new RelativeLayout.LayoutParams(MainActivity.w * 30 / 100, MATCH_PARENT);
            leftLayoutParams2.addRule(ALIGN_PARENT_LEFT);
            leftLayoutParams2.addRule(ALIGN_PARENT_TOP);
            leftLayout.setPadding(0, MainActivity.w * 3 / 100, 0, 0);
            leftLayout.setLayoutParams(leftLayoutParams2);
            wifiLay.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            dataLay.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            signalLay.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            bluetoothLay.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        // The right-column icons get a separate params object of the same size; their texts are
        // padded on the right instead of the left, the mirror image of the left column.
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(MainActivity.w * 5 / 100, MainActivity.w * 5 / 100);
        linearLayoutParams2.setMargins(0, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
        ramIcon.setLayoutParams(linearLayoutParams2);
        storageIcon.setLayoutParams(linearLayoutParams2);
        batteryIcon.setLayoutParams(linearLayoutParams2);
        soundIcon.setLayoutParams(linearLayoutParams2);
        ramIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        ramText.setTypeface(NewArcTheme.getFont(activity));
        ramLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        ramText.setPadding(0, 0, MainActivity.w * 1 / 100, 0);

        storageIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        storageText.setTypeface(NewArcTheme.getFont(activity));
        storageLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        storageText.setPadding(0, 0, MainActivity.w * 1 / 100, 0);

        batteryIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        batteryText.setTypeface(NewArcTheme.getFont(activity));
        batteryLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        batteryText.setPadding(0, 0, MainActivity.w * 1 / 100, 0);

        soundIcon.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        soundText.setTypeface(NewArcTheme.getFont(activity));
        soundLay.setPadding(0, MainActivity.w * 2 / 100, 0, 0);
        soundText.setPadding(0, 0, MainActivity.w * 1 / 100, 0);


        // The bottom button bar is 40% by 20% of the width (432 by 216 px for w = 1080), centred
        // at the bottom of the panel.
        RelativeLayout.LayoutParams middleLayParmas = new RelativeLayout.LayoutParams(MainActivity.w * 40 / 100, MainActivity.w * 20 / 100);
        middleLayParmas.addRule(ALIGN_PARENT_BOTTOM);
        middleLayParmas.addRule(CENTER_HORIZONTAL);
        middleLayParmas.setMargins(0, 0, 0, 0);

        middleLay.setLayoutParams(middleLayParmas);
        middleLay.setGravity(Gravity.CENTER);

        // The middle button is a 12% square and the two outer ones 9% squares (129 and 97 px for w
        // = 1080), so the centre button is the largest of the three.
        LinearLayout.LayoutParams linearLayoutParamsSmall = new LinearLayout.LayoutParams(MainActivity.w * 12 / 100, MainActivity.w * 12 / 100);
        linearLayoutParamsSmall.setMargins(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);

        LinearLayout.LayoutParams linearLayoutParamsSide = new LinearLayout.LayoutParams(MainActivity.w * 9 / 100, MainActivity.w * 9 / 100);
        linearLayoutParamsSide.setMargins(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);

        buttonOne.setLayoutParams(linearLayoutParamsSide);
        buttonTwo.setLayoutParams(linearLayoutParamsSmall);
        buttonThree.setLayoutParams(linearLayoutParamsSide);
        buttonOne.setPadding(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
        buttonTwo.setPadding(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
        buttonThree.setPadding(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);

        IconDrawable minimiseIcon = new IconDrawable(activity, IoniconsIcons.ion_ios_bolt_outline)
                .color(Color.parseColor(getColors.getSecondaryColor(getActivity())));

        // The minimise toggle is a 10% square placed just below the date line, with a top margin
        // of 1% of the screen height.
        RelativeLayout.LayoutParams minimizeImageParams = new RelativeLayout.LayoutParams(MainActivity.w * 10 / 100, MainActivity.w * 10 / 100);
        minimizeImageParams.addRule(BELOW, dayMonthDateText.getId());
        minimizeImageParams.addRule(CENTER_HORIZONTAL);
        minimizeImageParams.setMargins(0, (MainActivity.h * 1) / 100, 0, 0);
        minimizeImage.setLayoutParams(minimizeImageParams);
        minimizeImage.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);
        // Tapping the toggle vibrates and then collapses or expands the panel, depending on
        // showEverything.
        minimizeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate(getActivity());
                minimiseStuff();
            }
        });

        //call time
        doTime(getActivity());
        //onClick

        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is dimmed at once and restored in the delayed runnable, which gives
                // visible feedback before the settings screen opens.
                view.setAlpha(0.5f);
                // The 50 ms delay lets the dimmed state be drawn before the activity starts; the
                // slide_up/slide_down transition replaces the default animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1f);
                        vibrate(getActivity());
                        playSoundOnClick(getActivity());
                        startActivity(new Intent(getActivity(), NewSettingsPage.class));
                        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                }, 50);
            }
        });

        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrate(getActivity());
                playSoundOnClick(getActivity());
                view.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1f);
                        // Switches between power saver on and off. With power saver on,
                        // HomeCircle's progress bar and pulsator are removed and PULSATORSHOW is
                        // set to "off"; turning it off does the reverse. If POWERSAVERMODE is
                        // unset or holds any other value, the empty default matches neither branch
                        // and nothing happens.
                        if (sharedPreferences.getString(POWERSAVERMODE, "").equalsIgnoreCase("on")) {
                            editor.putString(POWERSAVERMODE, "off");
                            editor.commit();
                            editor.putString(PULSATORSHOW, "on");
                            editor.commit();
                            HomeCircle.addProgressBar();
                            HomeCircle.addPulsator(getActivity());
                            Toastest.Companion.makeToast(getActivity(), getString(R.string.power_saver_off), Toast.LENGTH_LONG).show();
                        } else if (sharedPreferences.getString(POWERSAVERMODE, "").equalsIgnoreCase("off")) {
                            editor.putString(POWERSAVERMODE, "on");
                            editor.commit();
                            editor.putString(PULSATORSHOW, "off");
                            editor.commit();
                            HomeCircle.removeProgressbar();
                            HomeCircle.removePulsator();
                            Toastest.Companion.makeToast(getActivity(), getString(R.string.power_saver_on), Toast.LENGTH_LONG).show();
                        }
                    }
                }, 100);
            }
        });

        // The RAM-clean screen opens only when appInBackground is false; in that case the button
        // stays at half alpha, because the alpha is restored only inside that check.
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrate(getActivity());
                playSoundOnClick(getActivity());
                view.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!appInBackground) {
                            startActivity(new Intent(getActivity(), RamCleanFragment.class));
                            view.setAlpha(1f);
                        }
                    }
                }, 100);
            }
        });


        //setup ram
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Reads the total memory once and stores it in MiB: dividing by 0x100000 (1,048,576) turns
        // 4,294,967,296 bytes into 4096.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        allmem = mi.totalMem / 0x100000L;
        // ramUpdate divides by allmem, so it has to run after the line above. storageSetup and the
        // battery reading fill in the other two right-column texts at startup.
        ramUpdate();
        storageSetup();
        BatteryBroadcasrReceiver.showLevel(activity);

        wifiLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each settings shortcut catches every exception so that a device without a
                // matching settings screen just ignores the tap.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {

                }
            }
        });

        // The data row has an empty click handler; the row still reacts to long presses, which are
        // registered further down.
        dataLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        bluetoothLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        // The Bluetooth text is set only when the device has Bluetooth and a default adapter
        // exists; otherwise the text stays as the layout defines it. It is read only here, not in
        // onResume.
        if (hasBluetooth(getActivity())) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                    bluetoothText.setText(R.string.disabled_bluetooth);
                } else {
                    bluetoothText.setText(R.string.enabled_bluetooth);
                }
            }
        }

        soundLay.setOnClickListener(new View.OnClickListener() {
            // On Android M and later, changing the ringer mode needs notification-policy access.
            // Without it the tap opens the access settings and shows a hint toast without changing
            // the mode. Before M the mode is changed directly, with no toast.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                playSoundOnClick(getActivity());
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                    try {
                        Intent intent = new Intent(
                                ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                    }
                    Toastest.Companion.makeToast(getActivity(), getString(R.string.give_spund_perm), Toast.LENGTH_SHORT).show();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager.isNotificationPolicyAccessGranted()) {
                    // Cycles Normal → Vibrate → Silent → Normal. ringerMode is read once before
                    // the three separate if statements, so only one of them matches even though
                    // the mode changes in between.
                    String ringerMode = getRingerModeString();
                    if (ringerMode.equalsIgnoreCase("Silent")) {
                        audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                    if (ringerMode.equalsIgnoreCase("Vibrate")) {
                        audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                    if (ringerMode.equalsIgnoreCase("Normal")) {
                        audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                    // getRingerModeString is called again to refresh soundText with the new mode;
                    // the next call reads it once more to build the toast text.
                    getRingerModeString();
                    Toastest.Companion.makeToast(getActivity(), getRingerModeString(), Toast.LENGTH_SHORT).show();
                } else {
                    // Same cycle as above for pre-M devices, where no policy access is checked;
                    // the label is refreshed, but no toast is shown.
                    String ringerMode = getRingerModeString();
                    if (ringerMode.equalsIgnoreCase("Silent")) {
                        audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                    if (ringerMode.equalsIgnoreCase("Vibrate")) {
                        audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                    if (ringerMode.equalsIgnoreCase("Normal")) {
                        audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                    getRingerModeString();
                }

            }
        });

        batteryLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        ramLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(getActivity(), RamCleanFragment.class));
                } catch (Exception e) {
                }
            }
        });

        storageLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        timeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the first app in allAppsList whose label equals "Clock" (ignoring
                    // case) or whose package name contains "clock", checking both tests on each
                    // entry in list order, and stops at the first match. If nothing matches, the
                    // tap does nothing; any exception is swallowed.
                    for (int i = 0; i < allAppsList.size(); i++) {
                        String appName = "" + allAppsList.get(i).activityInfo.loadLabel(context.getPackageManager());
                        if (appName.equalsIgnoreCase("Clock")) {
                            final ComponentName compName = new ComponentName(allAppsList.get(i).activityInfo.packageName,
                                    allAppsList.get(i).activityInfo.name);
                            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            launchIntent.setComponent(compName);
                            startActivity(launchIntent);
                            break;
                        }

                        // A match on the package name alone is enough, so an earlier entry matched
                        // this way wins over a later entry labelled "Clock".
                        if (allAppsList.get(i).activityInfo.packageName.toLowerCase().contains("clock")) {
                            final ComponentName compName = new ComponentName(allAppsList.get(i).activityInfo.packageName,
                                    allAppsList.get(i).activityInfo.name);
                            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            launchIntent.setComponent(compName);
                            startActivity(launchIntent);
                            break;
                        }
                    }
                } catch (Exception e) {
                }

            }
        });

        //set long click listeners
        mainLay.setOnLongClickListener(this);
        // Long-pressing any of these views, or the panel itself, starts the same drag of the whole
        // panel in onLongClick.
        buttonOne.setOnLongClickListener(this);
        buttonTwo.setOnLongClickListener(this);
        buttonThree.setOnLongClickListener(this);
        wifiLay.setOnLongClickListener(this);
        bluetoothLay.setOnLongClickListener(this);
        signalLay.setOnLongClickListener(this);
        dataLay.setOnLongClickListener(this);
        ramLay.setOnLongClickListener(this);
        storageLay.setOnLongClickListener(this);
        batteryLay.setOnLongClickListener(this);
        soundLay.setOnLongClickListener(this);
        minimizeImage.setOnLongClickListener(this);
        dataText.setOnLongClickListener(this);


        buttonOne.setImageDrawable(MyTheme.getHomeSettings(activity));
        buttonThree.setImageDrawable(MyTheme.getHomePowersaver(activity));
        buttonTwo.setImageDrawable(MyTheme.getHomeRamClean(activity));
        // changeColor runs last so the theme's drawables, backgrounds and text colours replace
        // what the layout and the setup above put in place.
        changeColor();
        return v;
    }


    /**
     * Called for each drag event delivered to mainLay. Only ACTION_DRAG_ENDED does anything, and
     * it fires whether or not the drop was accepted.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            final View droppedView = (View) event.getLocalState();
            // The local state is the view passed to startDrag in onLongClick. The restore is
            // posted to that view's queue, so it runs after the drag-end dispatch has finished
            // rather than during it.
            droppedView.post(() -> {
                HomeCircle.removeRemover();
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
        // Returning true, which includes returning true for ACTION_DRAG_STARTED, keeps mainLay
        // registered for the rest of the drag, so the ACTION_DRAG_ENDED event still reaches it.
        return true;
    }

    /**
     * Whichever view was pressed, the whole panel is dragged. It is hidden so that only the drag
     * shadow shows, passed as local state so onDrag can find it, and tagged "hometop" so a drop
     * target can identify it.
     */
    @Override
    public boolean onLongClick(View view) {
        vibrate(getActivity());
        mainLay.setVisibility(View.INVISIBLE);
        mainLay.setOnDragListener(this);
        MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(mainLay);
        // The listener is attached just before startDrag so that mainLay already receives the
        // events of this drag.
        mainLay.startDrag(null, shadowBuilder, mainLay, 0);
        mainLay.setTag("hometop");
        HomeCircle.showRemover(getActivity(), true, false);
        return true;
    }

    /**
     * Turns AudioManager's ringer mode into "Silent", "Vibrate" or "Normal" and, as a side effect,
     * writes the matching localised label into soundText. For any other mode value it returns an
     * empty string and leaves soundText unchanged.
     */
    protected String getRingerModeString() {
        int k = audio_mngr.getRingerMode();
        String mode = "";
        if (k == AudioManager.RINGER_MODE_SILENT) {
            mode = "Silent";
        } else if (k == AudioManager.RINGER_MODE_VIBRATE) {
            mode = "Vibrate";
        } else if (k == AudioManager.RINGER_MODE_NORMAL) {
            mode = "Normal";
        }
        if (mode.equalsIgnoreCase("Normal")) {
            soundText.setText(R.string.normal_text);
        } else if (mode.equalsIgnoreCase("Vibrate")) {
            soundText.setText(R.string.vibrate_text);
        } else if (mode.equalsIgnoreCase("Silent")) {
            soundText.setText(R.string.silent_text);
        }
        return mode;
    }

    /**
     * Refreshes the readings that can change while the panel is off screen: Wi-Fi SSID or a
     * disabled label, carrier name, ringer label and time. RAM, storage and Bluetooth are not
     * refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (wifiManager != null) {
            if (wifiManager.isWifiEnabled()) {
                WifiInfo current = wifiManager.getConnectionInfo();
                String wifiSsid = current.getSSID();
                // getSSID returns the network name as the platform reports it, often wrapped in
                // double quotes, and the text shows it exactly as returned.
                wifiText.setText(wifiSsid);
            } else {
                wifiText.setText(R.string.disabled_wifi);
            }
        }
        String networkOperator = manager.getNetworkOperatorName();
        signalText.setText(networkOperator);
        // An empty carrier name, as returned when there is no SIM or no network, is replaced by a
        // no-network label.
        if (networkOperator.equalsIgnoreCase("")) {
            signalText.setText(R.string.no_network_sim);
        }
        getRingerModeString();
        doTime(getActivity());
    }

    /**
     * Static so other classes can refresh the clock; it writes into timeView and the other static
     * text views, so onCreateView must have run first.
     */
    public static void doTime(Context mcontext) {
        Calendar c = Calendar.getInstance();
        // Only the stored value "12" (ignoring case) selects 12-hour time; an unset or any other
        // value gives 24-hour time.
        if (mcontext.getSharedPreferences("MyPrefs", MODE_PRIVATE).getString(TIME2412, "").equalsIgnoreCase("12")) {
            show24Hour = false;
        } else {
            show24Hour = true;
        }
        if (show24Hour) {
            // With 24-hour time the AM/PM view is hidden but its text is still set below. For
            // example, 14:05 shows "14:05" in 24-hour mode and "02:05" plus "PM" in 12-hour mode.
            String strDate = new SimpleDateFormat("HH:mm").format(new Date()).toString();
            timeView.setText(strDate);
            amPmText.setVisibility(View.GONE);
        } else {
            String strDate = new SimpleDateFormat("hh:mm").format(new Date()).toString();
            timeView.setText(strDate);
            amPmText.setVisibility(View.VISIBLE);
        }
        // Calendar.AM_PM is 0 for AM and 1 for PM.
        if (c.get(Calendar.AM_PM) == 0) {
            amPmText.setText("AM");
        } else {
            amPmText.setText("PM");
        }
        Date date = Calendar.getInstance().getTime();
        // Builds the date line as weekday, full month, then day, for example "Sat June 20", using
        // the default locale's names.
        String dayOfTheWeek = new SimpleDateFormat("EEE").format(date.getTime());
        String day = (String) DateFormat.format("dd", date); // 20
        String monthString = (String) DateFormat.format("MMMM", date); // June
        String year = String.valueOf(c.get(Calendar.YEAR));
        dayMonthDateText.setText(dayOfTheWeek + " " + monthString + " " + day);
    }

    /**
     * Shows the percentage of RAM in use. It does nothing until ramText exists, which keeps calls
     * made before onCreateView harmless.
     */
    public static void ramUpdate() {
        if (ramText != null) {
            long free = freeRamMemorySize(true);
            long total = freeRamMemorySize(false);
            long used = total - free;
            // The product is divided as long integers, so the percentage is truncated before the
            // cast; for example, 2730 MiB used of 3748 MiB gives 273000 / 3748 = 72, shown as "72%
            // used".
            double per = (used * 100) / allmem;
            int perI = (int) per;
            ramText.setText(perI + "% " + activity.getString(R.string.used_text));
        }
    }

    /**
     * Returns available memory in MiB when the argument is true and total memory in MiB when it is
     * false; a fresh MemoryInfo is read on every call. The -1 initial value is always replaced.
     */
    public static long freeRamMemorySize(boolean available) {
        long availableFreeSize = -1L;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        if (available) {
            availableFreeSize = mi.availMem / 0x100000L;
        } else {
            availableFreeSize = mi.totalMem / 0x100000L;
        }
        return availableFreeSize;
    }

    /**
     * True only when the app has a files directory on at least two storage volumes and the first
     * two are non-null, which points to removable storage alongside the primary volume.
     */
    public static boolean externalMemoryAvailable(Activity mContext) {
        File[] externalStorage = ContextCompat.getExternalFilesDirs(mContext, null);
        if (externalStorage.length > 1 && externalStorage[0] != null && externalStorage[1] != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the percentage of storage in use. When a second volume is present it measures the
     * external storage directory, otherwise the data directory.
     */
    void storageSetup() {
        boolean external = externalMemoryAvailable(getActivity());
        long totalInternalExternal = 0, freeInternalExternal = 0;

        if (external) {
            //get free and total
            freeInternalExternal = getAvailableExternalMemorySize();
            totalInternalExternal = getTotalExternalMem();
        } else {
            //get free and total
            freeInternalExternal = getAvailableInternalMemorySize();
            totalInternalExternal = getTotalInternalMemorySize();
        }
        // Each sum adds the same converted value twice, so the ratio equals converted-used over
        // converted-total.
        long memtotal = changeSize(totalInternalExternal) + changeSize(totalInternalExternal);
        long freetotal = changeSize(freeInternalExternal) + changeSize(freeInternalExternal);
        long usedAll = memtotal - freetotal;
        // Integer percentage: for 65536 converted total and 16384 converted free, both sums double
        // to 131072 and 32768, used is 98304, and 9830400 / 131072 = 75.
        double usedd = (usedAll * 100) / memtotal;
        int percentTotal = (int) usedd;
        storageText.setText(percentTotal + "% " + getString(R.string.used_text));
    }

    /**
     * Divides by 1024 at most twice, and each step only when the value is at least 1024. Any byte
     * count of 1 MiB or more comes out in MiB (68,719,476,736 → 65536); smaller values stay in
     * bytes or KiB.
     */
    public static long changeSize(long fs) {
        if (fs >= 1024) {
            fs = fs / 1024;
            if (fs >= 1024) {
                fs = fs / 1024;
            }
        }
        return fs;
    }

    /**
     * Free space in bytes on the external storage directory: the blocks available to the app
     * multiplied by the block size.
     */
    public static long getAvailableExternalMemorySize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Total size in bytes of the external storage volume, from its block count and block size.
     */
    public static long getTotalExternalMem() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    /**
     * Free space in bytes on the data partition that holds app data.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Total size in bytes of the data partition.
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }


    /**
     * Re-applies the theme font, icons, backgrounds and font colour to every view in the panel.
     * The minimizeImage check makes it do nothing until onCreateView has filled the static fields,
     * so it can be called at any time after a theme change.
     */
    public static void changeColor() {
        if (minimizeImage != null) {
            timeView.setTypeface(NewArcTheme.getFont(activity));
            dayMonthDateText.setTypeface(NewArcTheme.getFont(activity));
            amPmText.setTypeface(NewArcTheme.getFont(activity));
            ramText.setTypeface(NewArcTheme.getFont(activity));
            dataText.setTypeface(NewArcTheme.getFont(activity));
            signalText.setTypeface(NewArcTheme.getFont(activity));
            bluetoothText.setTypeface(NewArcTheme.getFont(activity));
            wifiText.setTypeface(NewArcTheme.getFont(activity));
            storageText.setTypeface(NewArcTheme.getFont(activity));
            batteryText.setTypeface(NewArcTheme.getFont(activity));
            soundText.setTypeface(NewArcTheme.getFont(activity));
            netwokInfoText.setTypeface(NewArcTheme.getFont(activity));
            systemInfo.setTypeface(NewArcTheme.getFont(activity));
            mainLay.setBackground(MyTheme.getHomeTopLines(activity));
            wifiIcon.setImageDrawable(MyTheme.getHomeWifi(activity));
            dataIcon.setImageDrawable(MyTheme.getDataIcon(activity));
            signalIcon.setImageDrawable(MyTheme.getNetworkIcon(activity));
            bluetoothIcon.setImageDrawable(MyTheme.getBluetoothIcon(activity));
            ramIcon.setImageDrawable(MyTheme.getRamIcon(activity));
            storageIcon.setImageDrawable(MyTheme.getStorageIcon(activity));
            batteryIcon.setImageDrawable(MyTheme.getBatteryIcon(activity));
            soundIcon.setImageDrawable(MyTheme.getSoundIcon(activity));
            buttonOne.setImageDrawable(MyTheme.getHomeSettings(activity));
            buttonThree.setImageDrawable(MyTheme.getHomePowersaver(activity));
            buttonTwo.setImageDrawable(MyTheme.getHomeRamClean(activity));
            minimizeImage.setImageDrawable(MyTheme.getMinimizeIcon(activity));
            systemInfo.setBackground(MyTheme.getSystemBack(activity));
            netwokInfoText.setBackground(MyTheme.getNetworkBack(activity));
            soundText.setTextColor(getFontColor(activity));
            batteryText.setTextColor(getFontColor(activity));
            timeView.setTextColor(getFontColor(activity));
            amPmText.setTextColor(getFontColor(activity));
            dayMonthDateText.setTextColor(getFontColor(activity));
            netwokInfoText.setTextColor(getFontColor(activity));
            systemInfo.setTextColor(getFontColor(activity));
            wifiText.setTextColor(getFontColor(activity));
            dataText.setTextColor(getFontColor(activity));
            signalText.setTextColor(getFontColor(activity));
            bluetoothText.setTextColor(getFontColor(activity));
            ramText.setTextColor(getFontColor(activity));
            storageText.setTextColor(getFontColor(activity));

        }
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Collapses the panel: the side columns slide out sideways and the button bar slides down, the
     * toggle dims, and the clock block becomes wrap-content with large/medium text. HomeCircle's
     * bottom bar also slides out and is set to GONE only when its animation ends.
     */
    public static void hideStuff() {
        if (leftLayout != null) {
            YoYo.with(Techniques.SlideOutLeft).duration(300).playOn(leftLayout);
            YoYo.with(Techniques.SlideOutRight).duration(300).playOn(rightLayout);
            YoYo.with(Techniques.SlideOutDown).duration(300).playOn(middleLay);
        }
        // These lines are not covered by the leftLayout check above, so minimizeImage, timeBack
        // and the text views must already exist when this runs.
        minimizeImage.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        minimizeImage.setAlpha(0.5f);
        showEverything = false;

        RelativeLayout.LayoutParams timeBackParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        timeBackParams.addRule(CENTER_HORIZONTAL);
        timeBackParams.setMargins(0, MainActivity.w * 15 / 100, 0, 0);
        timeBack.setLayoutParams(timeBackParams);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_large_size));
        amPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium_size));
        dayMonthDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium_size));
        mainLay.setBackground(null);

        if (HomeCircle.bottomLay != null) {
            YoYo.with(Techniques.SlideOutDown).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    HomeCircle.bottomLay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).duration(300).playOn(HomeCircle.bottomLay);

        }
    }

    /**
     * Expands the panel again: the panel slides back in, the lined background returns, the clock
     * block goes back to 30% width, and HomeCircle's bottom bar is made visible before its
     * slide-in so the animation can be seen.
     */
    public static void showStuff() {
        if (leftLayout != null) {
            YoYo.with(Techniques.SlideInLeft).duration(300).playOn(leftLayout);
            YoYo.with(Techniques.SlideInRight).duration(300).playOn(rightLayout);
            YoYo.with(Techniques.SlideInUp).duration(300).playOn(middleLay);
            minimizeImage.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);
            minimizeImage.setAlpha(1f);
        }
        mainLay.setBackground(MyTheme.getHomeTopLines(activity));
        RelativeLayout.LayoutParams timeBackParams = new RelativeLayout.LayoutParams(MainActivity.w * 30 / 100, WRAP_CONTENT);
        timeBackParams.addRule(CENTER_HORIZONTAL);
        timeBackParams.setMargins(0, MainActivity.w * 15 / 100, 0, 0);
        timeBack.setLayoutParams(timeBackParams);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_large_size));
        amPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium_size));
        dayMonthDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium_size));
        if (HomeCircle.bottomLay != null) {
            HomeCircle.bottomLay.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp).duration(300).playOn(HomeCircle.bottomLay);
        }
        showEverything = true;
    }

    /**
     * Toggles based on showEverything. Collapsing slides the columns and button bar out and
     * enlarges the clock; expanding reverses this. Both directions do nothing while minimizeImage
     * is null, and only then is the flag left unchanged.
     */
    public static void minimiseStuff() {
        if (showEverything) {
            if (minimizeImage != null) {
                YoYo.with(Techniques.SlideOutLeft).duration(300).playOn(leftLayout);
                YoYo.with(Techniques.SlideOutRight).duration(300).playOn(rightLayout);
                YoYo.with(Techniques.SlideOutDown).duration(300).playOn(middleLay);
                minimizeImage.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
                minimizeImage.setAlpha(0.5f);
                showEverything = false;

                RelativeLayout.LayoutParams timeBackParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                timeBackParams.addRule(CENTER_HORIZONTAL);
                timeBackParams.setMargins(0, MainActivity.w * 15 / 100, 0, 0);
                timeBack.setLayoutParams(timeBackParams);
                // When collapsed, the clock uses larger text sizes than in hideStuff, so the two
                // collapsed states do not look the same.
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_X_X_X_large_size));
                amPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_large_size));
                dayMonthDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_large_size));
                mainLay.setBackground(null);

                // The bottom bar is set to GONE only after its slide-out finishes; hiding it
                // earlier would cut the animation short.
                if (HomeCircle.bottomLay != null) {
                    YoYo.with(Techniques.SlideOutDown).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            HomeCircle.bottomLay.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).duration(300).playOn(HomeCircle.bottomLay);

                }
            }
        } else {
            // Same expansion as showStuff, with the null check moved to minimizeImage.
            if (minimizeImage != null) {
                YoYo.with(Techniques.SlideInLeft).duration(300).playOn(leftLayout);
                YoYo.with(Techniques.SlideInRight).duration(300).playOn(rightLayout);
                YoYo.with(Techniques.SlideInUp).duration(300).playOn(middleLay);
                minimizeImage.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);
                minimizeImage.setAlpha(1f);
                mainLay.setBackground(MyTheme.getHomeTopLines(activity));
                RelativeLayout.LayoutParams timeBackParams = new RelativeLayout.LayoutParams(MainActivity.w * 30 / 100, WRAP_CONTENT);
                timeBackParams.addRule(CENTER_HORIZONTAL);
                timeBackParams.setMargins(0, MainActivity.w * 15 / 100, 0, 0);
                timeBack.setLayoutParams(timeBackParams);
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_large_size));
                amPmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium_size));
                dayMonthDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_medium_size));
                if (HomeCircle.bottomLay != null) {
                    HomeCircle.bottomLay.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(300).playOn(HomeCircle.bottomLay);
                }
                showEverything = true;
            }

        }
    }


    /**
     * Drag shadow that draws the dragged view at two-thirds of its width and height, with the
     * finger held at the centre of the shadow.
     */
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        /**
         * Holds the shadow size set in onProvideShadowMetrics; onDrawShadow reads it to work out
         * the scale, so metrics must be provided before drawing.
         */
        private Point mScaleFactor;

        public MyDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
            int width, height;

            // Removes a third of each side using integer division: a 900 × 300 view gives a 600 ×
            // 200 shadow, and the touch point is 300, 100.
            width = getView().getWidth() - getView().getWidth() / 3;
            height = getView().getHeight() - getView().getHeight() / 3;

            shadowSize.set(width, height);
            // The platform's size Point is kept by reference, so onDrawShadow reads the size that
            // was just set.
            mScaleFactor = shadowSize;
            shadowTouchPoint.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales the canvas by shadow size over view size (600 / 900 ≈ 0.667 in the example)
            // so the full view fits inside the smaller shadow.
            canvas.scale((float) mScaleFactor.x / getView().getWidth(),
                    (float) mScaleFactor.y / getView().getHeight());
            getView().draw(canvas);
        }
    }
}
