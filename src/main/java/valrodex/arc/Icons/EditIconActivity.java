/*
 * Builds its screen in code: the app's name, a reset row, and a four-column scrolling grid of
 * every launcher activity's icon. Both the reset row and an icon go through choose, which rewrites
 * the CUSTOM_ICONS list in ArrayHelper, calls ApplyChanges.now and closes the screen. It expects
 * the "compareString" and "appname" extras in its intent.
 */
package valrodex.arc.Icons;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;
import valrodex.arc.R;

/**
 * Picks another icon for one app ("compareString" is its "ComponentInfo{pkg/act}"): the icons of
 * the installed apps are offered; the choice is kept as "compareString//iconPackage//iconId" in
 * the custom icon list, and "reset" takes it out.
 */
public class EditIconActivity extends AppCompatActivity {
    String compareString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        compareString = getIntent().getStringExtra("compareString");
        int w = getResources().getDisplayMetrics().widthPixels;
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setBackgroundColor(Color.parseColor("#111111"));
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("appname"));
        title.setTextSize(22);
        title.setTextColor(Constants.getFontColor(this));
        title.setPadding(w * 4 / 100, w * 4 / 100, w * 4 / 100, w * 4 / 100);
        main.addView(title);
        TextView reset = new TextView(this);
        reset.setText(R.string.reset_icon);
        reset.setTextColor(Constants.getFontColor(this));
        reset.setPadding(w * 4 / 100, 0, w * 4 / 100, w * 4 / 100);
        reset.setOnClickListener(v -> choose(null));
        main.addView(reset);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(4);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        for (final ResolveInfo app : apps) {
            // An icon with resource id 0 cannot be referred to by package and id, so that app is
            // left out of the grid.
            if (app.getIconResource() == 0) continue;
            ImageView icon = new ImageView(this);
            icon.setImageDrawable(app.loadIcon(packageManager));
            icon.setPadding(w * 3 / 100, w * 3 / 100, w * 3 / 100, w * 3 / 100);
            // The choice stored is the icon owner's package and its resource id, as "pkg//id".
            icon.setOnClickListener(v -> choose(app.activityInfo.packageName + "//" + app.getIconResource()));
            // On a 1080 px display the icons are 270 px squares, four to a row.
            grid.addView(icon, new LinearLayout.LayoutParams(w * 25 / 100, w * 25 / 100));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        main.addView(scroll);
        setContentView(main);
    }

    /** Keeps "iconPackage//iconId" as this app's icon; null goes back to its own. */
    void choose(String icon) {
        ArrayHelper arrayHelper = new ArrayHelper(this);
        ArrayList<String> custom = arrayHelper.getArray(MainActivity.CUSTOM_ICONS);
        // Walks backwards so that removing an entry does not shift the ones still to check. It
        // removes every entry whose part before the first "//" equals compareString, ignoring
        // case, so duplicates go as well.
        for (int i = custom.size() - 1; i >= 0; i--) {
            if (custom.get(i).split("//")[0].equalsIgnoreCase(compareString)) custom.remove(i);
        }
        // After the removal at most one entry remains for this app. A reset, with a null icon,
        // leaves none.
        if (icon != null) custom.add(compareString + "//" + icon);
        arrayHelper.saveArray(MainActivity.CUSTOM_ICONS, custom);
        // MainActivity.onResume recreates the home screen when ApplyChanges.pending is set.
        ApplyChanges.now(true);
        finish();
    }
}
