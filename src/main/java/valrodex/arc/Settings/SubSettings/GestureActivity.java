/*
 * Shows the gesture settings screen: a header and a list of six gesture names handed to
 * GestureAdapter, which reads and writes the chosen action for each row. onCreate first applies
 * the saved fullscreen preference, then the settings theme and layout. It builds the list and
 * styles the header through settingCOlors. Last, it tints the status bar and paints a
 * top-to-bottom gradient background from the primary colour.
 */
package valrodex.arc.Settings.SubSettings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import java.util.ArrayList;

public class GestureActivity extends Activity {

    RecyclerView recyclerView;
    GestureAdapter gestureAdapter;
    ArrayList<String> gestureNames;
    GetColors getColors;
    TextView headerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        getColors = new GetColors();

        // The stored value is compared case-insensitively to "on"; a missing key yields "", so the
        // fullscreen flag is cleared.
        if (sharedPreferences.getString(MainActivity.FULLSCREENMODE, "").equalsIgnoreCase("on")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Set before setContentView so the inflated layout picks up the settings style.
        this.setTheme(R.style.Theme_HomeScreen_Settings);

        setContentView(R.layout.gesture_activity);

        headerText = findViewById(R.id.header);

        recyclerView = findViewById(R.id.recylerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        gestureNames = new ArrayList<>();

        // Order matters: GestureAdapter maps row positions 0 to 5 to fixed preference keys, so the
        // three arc gestures must come first, then the three home gestures, in exactly this
        // sequence.
        gestureNames.add(getString(R.string.arc_single_tap));
        gestureNames.add(getString(R.string.arc_double_tap));
        gestureNames.add(getString(R.string.arc_long_press));

        gestureNames.add(getString(R.string.home_double_tap));
        gestureNames.add(getString(R.string.home_long_press));
        gestureNames.add(getString(R.string.home_swipe_up));


        gestureAdapter = new GestureAdapter(this, gestureNames);
        recyclerView.setAdapter(gestureAdapter);


        settingCOlors();

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#222222"));

            // The primary colour gets alpha 40 of 255 (about 16 percent) and is composited over
            // black, giving a dark tint of it.
            int statuscolor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.parseColor(
                    getColors.getPrimaryColor(this)), 40), Color.parseColor("#000000"));

            getWindow().setStatusBarColor(statuscolor);
        }

        // Same tint as the status bar, computed again outside the SDK check so older devices still
        // get it as the gradient's top colour; the bottom colour matches the navigation bar grey.
        int color = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(
                Color.parseColor(getColors.getPrimaryColor(this)), 40), Color.parseColor("#000000"));

        int[] gradientColors = {color, Color.parseColor("#222222")};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        LinearLayout mainlay = findViewById(R.id.mainlay);
        mainlay.setBackground(gradientDrawable);
    }


    // Applies the header text, font colour and typeface.
    void settingCOlors() {
        GetColors getColors = new GetColors();


        // Skips styling when the layout has no view with the header id.
        if (headerText != null) {
            headerText.setText(R.string.gestures_text);
            headerText.setTextColor(Constants.getFontColor(this));
            headerText.setTypeface(NewArcTheme.getFont(this));
        }
    }
}
