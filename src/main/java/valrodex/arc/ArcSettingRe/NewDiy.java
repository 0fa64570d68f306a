/*
 * Seeds static temporary colours from the saved ones each time the editor opens. Palette swatches
 * pass a colour to a listener and then call refreshPreview, which redraws whichever preview views
 * are alive. Apply writes all five temporaries back through GetColors, clears the theme name and
 * flags ApplyChanges before closing.
 */
package valrodex.arc.ArcSettingRe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.HomeDiy.DiyModeFrag;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Settings.ThemeAndWallpaper.DoItView;
import valrodex.arc.Themes.MyTheme;
import valrodex.arc.TopFragments.HomeTopDummy;

/**
 * The DIY editor: the home preview (DoItView) over the tool bar (DiyModeFrag). The tools change
 * the temporary colours here and the preview follows at once; Apply makes them the home screen's
 * colours, drawn over the bundled images instead of a theme's.
 */
public class NewDiy extends AppCompatActivity {
    /**
     * Static so other classes can reach them without a reference to this activity; they are
     * reseeded from the saved values on every onCreate, so unapplied edits are dropped.
     */
    public static String tempPrimeColor, tempSecondryColor, tempArcColor, textTempColor;
    /**
     * Kept as a parsed int, unlike the string temporaries; apply turns it back into "#AARRGGBB"
     * hex.
     */
    public static int pulseTemColor;
    static final String[] PALETTE = {"#85D0D6", "#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3",
            "#009688", "#4CAF50", "#CDDC39", "#FFC107", "#FF5722", "#795548", "#9E9E9E", "#fbfbfb", "#333333", "#111111"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Seeding happens before super.onCreate, so fragments restored during that call already
        // find the temporaries set.
        GetColors colors = new GetColors();
        tempPrimeColor = colors.getPrimaryColor(this);
        tempSecondryColor = colors.getSecondaryColor(this);
        tempArcColor = colors.getArcColor(this);
        // The font colour comes back as an int and is kept as eight-digit ARGB hex; for example,
        // white becomes "#FFFFFFFF".
        textTempColor = String.format("#%08X", Constants.getFontColor(this));
        pulseTemColor = Color.parseColor(colors.getPulsatorColor(this));
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.new_diy);
        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.diy_preview, new DoItView())
                    .add(R.id.diy_tools, new DiyModeFrag())
                    .commit();
        }
        findViewById(R.id.diy_apply).setOnClickListener(v -> apply());
    }

    /** Saves the temporary colours as the home screen's and goes back to it. */
    void apply() {
        GetColors colors = new GetColors();
        colors.setPrimaryColor(this, tempPrimeColor);
        colors.setSecondaryColor(this, tempSecondryColor);
        colors.setArcColor(this, tempArcColor);
        colors.setTextColor(this, textTempColor);
        colors.setPulsatorColor(this, String.format("#%08X", pulseTemColor));
        Constants.setTheme(this, "");
        ApplyChanges.now(true);
        finish();
    }

    /** Redraws the preview with the temporary colours. */
    public static void refreshPreview() {
        // Either preview may not exist yet, or may already be gone; each is redrawn only while
        // both its activity and its root view are set.
        if (DoItView.activity != null && DoItView.middleView != null) {
            DoItView.middleview(MyTheme.drawableToBitmap(MyTheme.getMainArc(DoItView.activity)));
            DoItView.bottomView();
            DoItView.changeWallpaperStuff(null);
        }
        if (HomeTopDummy.activity != null && HomeTopDummy.mainLay != null) HomeTopDummy.changeColor();
    }

    /** A grid of colour swatches; a tap hands the colour to the listener. */
    public static View palette(Context context, ColorListener listener) {
        GridLayout grid = new GridLayout(context);
        // The 16 swatches in 8 columns make two rows. Each swatch is a square a tenth of the
        // screen width wide, with a tenth of that as margin on every side; for example, 1080 px
        // gives 108 px swatches with 10 px margins, so each cell is 128 px.
        grid.setColumnCount(8);
        int size = context.getResources().getDisplayMetrics().widthPixels / 10;
        for (final String color : PALETTE) {
            View swatch = new View(context);
            swatch.setBackgroundColor(Color.parseColor(color));
            // The content description carries the hex string, so accessibility services read out
            // the colour code.
            swatch.setContentDescription(color);
            swatch.setOnClickListener(v -> {
                // The listener runs before refreshPreview, so whatever it changes is in place when
                // the preview redraws.
                listener.onColor(color);
                refreshPreview();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 10, size / 10, size / 10, size / 10);
            grid.addView(swatch, params);
        }
        return grid;
    }

    /**
     * Receives the swatch's colour string exactly as written in PALETTE, for example "#F44336".
     */
    public interface ColorListener {
        void onColor(String color);
    }
}
