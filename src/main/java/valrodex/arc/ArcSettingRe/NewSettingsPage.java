/*
 * Builds a plain vertical list in code, with one TextView row per settings screen. Rows with an
 * intent start it directly. The two rows with a null intent branch on their label: remove-ads
 * swaps the whole content for a container holding the InRemoveAds fragment, and app locker starts
 * CreateLock when no pattern is stored, otherwise CheckLocker so the pattern is asked for first.
 */
package valrodex.arc.ArcSettingRe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrodex.arc.AppLockerHidder.AppHideActivity;
import valrodex.arc.AppLockerHidder.CheckLocker;
import valrodex.arc.AppLockerHidder.CreateLock;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.IAP.InRemoveAds;
import valrodex.arc.R;
import valrodex.arc.Settings.SubSettings.GestureActivity;
import valrodex.arc.Settings.ThemeAndWallpaper.WallpaperList;
import valrodex.arc.Themes.MarketPlace;

/** The settings page: one row for each settings screen. */
public class NewSettingsPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#111111"));
        addRow(list, R.string.gesture_settings, new Intent(this, GestureActivity.class));
        addRow(list, R.string.hidden_apps, new Intent(this, AppHideActivity.class));
        addRow(list, R.string.app_locker, null);
        addRow(list, R.string.themes_text, new Intent(this, MarketPlace.class));
        addRow(list, R.string.wallpapers, new Intent(this, WallpaperList.class));
        addRow(list, R.string.remove_ads, null);
        setContentView(list);
    }

    /**
     * A row that opens the screen. The locker row asks for the pattern, or to create one; the
     * remove-ads row shows its page here.
     */
    void addRow(LinearLayout list, final int label, final Intent intent) {
        TextView row = new TextView(this);
        row.setText(label);
        row.setTextSize(18);
        row.setTextColor(Constants.getFontColor(this));
        row.setTypeface(NewArcTheme.getFont(this));
        // Padding is 5% of the screen width on each side; for example, 54 px on a 1080 px wide
        // screen.
        int pad = getResources().getDisplayMetrics().widthPixels * 5 / 100;
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(v -> {
            // Null-intent rows are told apart only by their label, so a new row with a null intent
            // and any other label ends up in the locker branch.
            if (intent != null) {
                startActivity(intent);
            } else if (label == R.string.remove_ads) {
                FrameLayout page = new FrameLayout(this);
                page.setId(R.id.settings_container);
                // Replacing the content removes the list, and the container takes the
                // settings_container id so the fragment transaction can find it.
                setContentView(page);
                getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new InRemoveAds()).commit();
            } else {
                // With no stored pattern, the user creates one first; otherwise the existing
                // pattern must be entered.
                startActivity(new Intent(this, Constants.getLockKey(this).equalsIgnoreCase("") ? CreateLock.class : CheckLocker.class));
            }
        });
        list.addView(row);
    }
}
