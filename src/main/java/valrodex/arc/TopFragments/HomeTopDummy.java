/*
 * Builds a static preview of a home screen header: a centered clock with a fixed sample time and
 * date, two side columns and a bottom row of three buttons, plus labelled status rows for wifi,
 * data, signal, bluetooth, ram, storage, battery and sound. onCreateView inflates the layout,
 * stores every view in static fields, sizes the clock block and side columns as percentages of
 * MainActivity.w, applies the theme text color and font to the clock, and then calls changeColor.
 * changeColor reads only those static fields plus the NewDiy theme strings, so being public and
 * static it can be re-run without a fragment instance to repaint the preview. It does nothing
 * until a view has been created, and it reapplies sizes, fonts, sample labels and tints on each
 * call.
 */
package valrodex.arc.TopFragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import valrodex.arc.ArcSettingRe.NewDiy;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;

public class HomeTopDummy extends Fragment {
    /**
     * Static view references are set by the most recent onCreateView and shared by every instance,
     * so each new inflation overwrites them; changeColor works only through these fields.
     */
    public static RelativeLayout mainLay;
    public static RelativeLayout timeBack;
    public static TextView timeView;
    public static TextView dayMonthDateText;
    public static TextView amPmText;
    public static ImageView buttonOne, buttonTwo, buttonThree;
    public static ImageView wifiIcon,dataIcon,signalIcon,bluetoothIcon,ramIcon,storageIcon,batteryIcon,
            soundIcon,minimizeImage;
    public static LinearLayout leftLayout,rightLayout,middleLay;
    public static LinearLayout wifiLay, dataLay, signalLay, bluetoothLay,ramLay,storageLay,
            batteryLay,soundLay;
    public static TextView wifiText, dataText, signalText, bluetoothText,ramText,storageText,
            batteryText,soundText;
    /**
     * Host activity captured in onCreateView; changeColor passes it to NewArcTheme.getFont,
     * GetColors and IconDrawable, so it must be set before changeColor runs.
     */
    public static Activity activity;
    boolean showEverything = true;

    /**
     * Inflates the preview layout and binds each view to its static field. It fixes the clock
     * block and side column geometry, then hands the remaining sizing, labels and coloring to
     * changeColor.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_top_dummy, container, false);

        // Assigned before anything else so the font lookups below and the later changeColor call
        // have a non-null context.
        activity = getActivity();
        leftLayout = view.findViewById(R.id.left_layout);
        rightLayout = view.findViewById(R.id.right_layout);
        middleLay = view.findViewById(R.id.middleLay);
        minimizeImage = view.findViewById(R.id.minimiseImage);
        buttonOne = view.findViewById(R.id.buttonOne);
        buttonTwo  = view.findViewById(R.id.buttonTwo);
        buttonThree = view.findViewById(R.id.buttonThree);
        wifiIcon = view.findViewById(R.id.wifiIcon);
        wifiText = view.findViewById(R.id.wifiText);
        wifiLay = view.findViewById(R.id.wifiLay);

        dataIcon = view.findViewById(R.id.dataIcon);
        dataText = view.findViewById(R.id.dataText);
        dataLay = view.findViewById(R.id.dataLay);

        signalIcon = view.findViewById(R.id.signalIcon);
        signalText = view.findViewById(R.id.signalText);
        signalLay = view.findViewById(R.id.signalLay);

        bluetoothIcon = view.findViewById(R.id.bluetoothIcon);
        bluetoothText = view.findViewById(R.id.bluetoothText);
        bluetoothLay = view.findViewById(R.id.bluetoothLay);

        ramIcon = view.findViewById(R.id.ramIcon);
        ramText = view.findViewById(R.id.ramText);
        ramLay = view.findViewById(R.id.ramLay);

        batteryIcon = view.findViewById(R.id.batteryIcon);
        batteryText = view.findViewById(R.id.batteryText);
        batteryLay = view.findViewById(R.id.batteryLay);

        storageIcon = view.findViewById(R.id.storageIcon);
        storageText = view.findViewById(R.id.storageText);
        storageLay = view.findViewById(R.id.storageLay);

        soundIcon = view.findViewById(R.id.soundIcon);
        soundText = view.findViewById(R.id.soundText);
        soundLay = view.findViewById(R.id.soundLay);

        mainLay = view.findViewById(R.id.mainLay);
        timeBack = view.findViewById(R.id.timeBack);
        timeView = view.findViewById(R.id.timeText);
        amPmText = view.findViewById(R.id.ampm);
        dayMonthDateText = view.findViewById(R.id.day_month_date);

        // The clock block wraps its content, is centered horizontally and pushed down by 10% of
        // the width. With w = 1080 the top margin is 10 * 1080 / 100 = 108 px. Multiplying before
        // the integer division keeps precision: w = 1079 gives 107, while 1079 / 100 * 10 would
        // give 100.
        RelativeLayout.LayoutParams timeBackParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeBackParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeBackParams.setMargins(0, 10 * MainActivity.w / 100, 0, 0);
        timeBack.setLayoutParams(timeBackParams);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and these
        // calls sit outside changeColor's try, so such a value propagates out of onCreateView.
        timeView.setTextColor(Color.parseColor(NewDiy.textTempColor));
        amPmText.setTextColor(Color.parseColor(NewDiy.textTempColor));
        dayMonthDateText.setTextColor(Color.parseColor(NewDiy.textTempColor));

        timeView.setTypeface(NewArcTheme.getFont(activity));
        dayMonthDateText.setTypeface(NewArcTheme.getFont(activity));
        amPmText.setTypeface(NewArcTheme.getFont(activity));

        // Each side column is 15% of the width wide and full height, pinned to the top-left (or
        // top-right below), with a 1% top padding. For w = 1080 that is 162 px wide with 10 px
        // padding.
        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(15 * MainActivity.w / 100,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        leftLayout.setPadding(0, 1 * MainActivity.w / 100, 0, 0);
        leftLayout.setLayoutParams(leftLayoutParams);

        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(15 * MainActivity.w / 100,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayout.setPadding(0, 1 * MainActivity.w / 100, 0, 0);
        rightLayout.setLayoutParams(rightLayoutParams);

        // Called last because it dereferences the views bound above.
        changeColor();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
//color changing
    public static void changeColor() {
        if (wifiIcon != null) {
            try {
                //Wifi icon
                LinearLayout.LayoutParams wifiIconParams = new LinearLayout.LayoutParams
                        (4 * MainActivity.w / 100, 4 * MainActivity.w / 100);
                wifiIconParams.setMargins(1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100);
                wifiIcon.setLayoutParams(wifiIconParams);
                wifiIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor),
                        PorterDuff.Mode.MULTIPLY);

                wifiText.setTypeface(NewArcTheme.getFont(activity));
                wifiText.setTextColor(Color.parseColor(NewDiy.textTempColor));
                // Only the wifi label is limited to one line with a trailing ellipsis; the other
                // labels keep their layout defaults.
                wifiText.setMaxLines(1);
                wifiText.setEllipsize(TextUtils.TruncateAt.END);


                //data icon
                dataIcon.setLayoutParams(wifiIconParams);
                dataIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor),
                        PorterDuff.Mode.MULTIPLY);

                dataText.setTypeface(NewArcTheme.getFont(activity));
                dataText.setTextColor(Color.parseColor(NewDiy.textTempColor));


                //signal icon
                signalIcon.setLayoutParams(wifiIconParams);
                signalIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor),
                        PorterDuff.Mode.MULTIPLY);

                signalText.setTypeface(NewArcTheme.getFont(activity));
                signalText.setTextColor(Color.parseColor(NewDiy.textTempColor));


                //bluetooth icon
                bluetoothIcon.setLayoutParams(wifiIconParams);
                bluetoothIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor),
                        PorterDuff.Mode.MULTIPLY);

                bluetoothText.setTypeface(NewArcTheme.getFont(activity));
                bluetoothText.setTextColor(Color.parseColor(NewDiy.textTempColor));

                //Middle

                //ram icon
                LinearLayout.LayoutParams ramIconParams = new LinearLayout.LayoutParams
                        (5 * MainActivity.w / 100, 5 * MainActivity.w / 100);
                ramIconParams.setMargins(1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100);
                ramIcon.setLayoutParams(ramIconParams);
                storageIcon.setLayoutParams(ramIconParams);
                batteryIcon.setLayoutParams(ramIconParams);
                soundIcon.setLayoutParams(ramIconParams);

                // The ram icon is first tinted with the color from GetColors. setColorFilter
                // replaces any earlier filter, so the later tint with NewDiy.tempSecondryColor is
                // the one that remains.
                GetColors colors = new GetColors();
                ramIcon.getDrawable().setColorFilter(Color.parseColor(colors.getSecondaryColor(
                        activity)), PorterDuff.Mode.MULTIPLY);

                ramText.setTypeface(NewArcTheme.getFont(activity));
                ramText.setTextColor(Color.parseColor(NewDiy.textTempColor));


                //storage icon
                storageIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor),
                        PorterDuff.Mode.MULTIPLY);

                storageText.setTypeface(NewArcTheme.getFont(activity));
                storageText.setTextColor(Color.parseColor(NewDiy.textTempColor));


                //battery icon
                batteryIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor),
                        PorterDuff.Mode.MULTIPLY);

                batteryText.setTypeface(NewArcTheme.getFont(activity));
                batteryText.setTextColor(Color.parseColor(NewDiy.textTempColor));


                //sound icon
                soundIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor),
                        PorterDuff.Mode.MULTIPLY);
                soundText.setTypeface(NewArcTheme.getFont(activity));
                soundText.setTextColor(Color.parseColor(NewDiy.textTempColor));


                //Middle Layout:
                //main lay bottom:

                RelativeLayout.LayoutParams middleLayParams = new RelativeLayout.LayoutParams(
                        15 * MainActivity.w / 100,
                        7 * MainActivity.w / 100);
                middleLayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                middleLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                middleLayParams.setMargins(0, 0, 0, 0);
                middleLay.setLayoutParams(middleLayParams);
                middleLay.setGravity(Gravity.CENTER);

                //MainLayout LeftButton
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        4 * MainActivity.w / 100,
                        4 * MainActivity.w / 100);
                buttonParams.setMargins(1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100,
                        1 * MainActivity.w / 100);

                LinearLayout.LayoutParams buttonParamsTwo = new LinearLayout.LayoutParams(
                        6 * MainActivity.w / 100,6 * MainActivity.w / 100);
                buttonOne.setLayoutParams(buttonParams);
                buttonTwo.setLayoutParams(buttonParamsTwo);
                buttonThree.setLayoutParams(buttonParams);

                // The outer buttons get their resource drawables here, before the tint near the
                // end of this method is applied to them.
                buttonOne.setImageResource(R.drawable.new_arc_settings);
                buttonThree.setImageResource(R.drawable.new_battery_saver);

                //Minimize Image
                RelativeLayout.LayoutParams minimiseImageParams = new RelativeLayout.LayoutParams(
                        3 * MainActivity.w / 100,
                        3 * MainActivity.w / 100);
                minimiseImageParams.addRule(RelativeLayout.BELOW, dayMonthDateText.getId());
                minimiseImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                minimizeImage.setLayoutParams(minimiseImageParams);
                minimizeImage.setImageResource(R.drawable.minimise_image);
                // Fixed sample labels; the preview shows no live status values.
                wifiText.setText("Wifi");
                bluetoothText.setText("Bluetooth");
                signalText.setText("Carrier");
                dataText.setText("Data");
                ramText.setText("Ram");
                storageText.setText("Storage");
                batteryText.setText("Battery");
                soundText.setText("Sound");

                //time text ........
                timeView.setText("10:10");
                amPmText.setText("AM");
                dayMonthDateText.setText("Sat March 31");


                if (mainLay.getBackground() != null) {
                    mainLay.getBackground().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                }
                mainLay.getBackground().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);

                // MULTIPLY scales each color channel of the drawable by the tint. White parts take
                // the theme color, black parts stay black and transparent parts stay transparent.
                wifiIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                dataIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                signalIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                bluetoothIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);

                ramIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                storageIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                batteryIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                soundIcon.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);

                //Button Images
                IconDrawable iconDrawable = new IconDrawable(activity, IoniconsIcons.ion_ios_bolt_outline)
                        .color(Color.parseColor(NewDiy.tempSecondryColor));
                buttonTwo.setImageDrawable(iconDrawable);

                buttonOne.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                buttonThree.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                minimizeImage.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);

                //minimize image
                minimizeImage.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);

                buttonOne.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);
                buttonThree.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempSecondryColor), PorterDuff.Mode.MULTIPLY);

            } catch (IllegalArgumentException e) {
            }
        }
    }
}
