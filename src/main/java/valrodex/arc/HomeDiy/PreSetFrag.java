/*
 * Lists the PRESETS as tappable rows. A tap copies the whole set into NewDiy's temporary colours
 * and asks NewDiy to refresh its preview.
 */
package valrodex.arc.HomeDiy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import valrodex.arc.ArcSettingRe.NewDiy;

/** Ready-made colour sets: primary, secondary, arc and text. */
public class PreSetFrag extends Fragment {
    /**
     * Each entry holds the name, then the primary, secondary, arc and text colours. Each row is
     * drawn in its secondary colour with its text colour on top, so the row previews the set.
     */
    static final String[][] PRESETS = {
            {"Arc", "#85D0D6", "#85D0D6", "#fbfbfb", "#fbfbfb"},
            {"Ember", "#FF5722", "#F44336", "#FFC107", "#fbfbfb"},
            {"Forest", "#4CAF50", "#009688", "#CDDC39", "#fbfbfb"},
            {"Royal", "#3F51B5", "#9C27B0", "#E91E63", "#fbfbfb"},
            {"Stone", "#9E9E9E", "#333333", "#fbfbfb", "#fbfbfb"}};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final String[] preset : PRESETS) {
            TextView row = new TextView(getActivity());
            row.setText(preset[0]);
            row.setTextColor(Color.parseColor(preset[4]));
            row.setBackgroundColor(Color.parseColor(preset[2]));
            row.setPadding(40, 24, 40, 24);
            row.setOnClickListener(v -> {
                NewDiy.tempPrimeColor = preset[1];
                NewDiy.tempSecondryColor = preset[2];
                NewDiy.tempArcColor = preset[3];
                NewDiy.textTempColor = preset[4];
                // The pulse follows the secondary colour here, while in ArcFrag one pick sets both
                // the arc and the pulse.
                NewDiy.pulseTemColor = Color.parseColor(preset[2]);
                NewDiy.refreshPreview();
            });
            list.addView(row);
        }
        return list;
    }
}
