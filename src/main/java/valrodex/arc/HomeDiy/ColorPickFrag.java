/*
 * Lets one palette serve three targets: a horizontal radio group decides whether the next pick
 * goes to NewDiy's temporary primary, secondary or text colour.
 */
package valrodex.arc.HomeDiy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import valrodex.arc.ArcSettingRe.NewDiy;
import valrodex.arc.R;

/** Picks the primary, secondary or text colour from the palette. */
public class ColorPickFrag extends Fragment {
    RadioGroup which;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout main = new LinearLayout(getActivity());
        main.setOrientation(LinearLayout.VERTICAL);
        which = new RadioGroup(getActivity());
        which.setOrientation(RadioGroup.HORIZONTAL);
        int[] labels = {R.string.primary_color, R.string.secondary_color, R.string.text_color};
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            // Ids are set by hand so the palette callback can match them: 1 is primary, 2 is
            // secondary and 3 is text.
            button.setId(i + 1);
            button.setText(labels[i]);
            which.addView(button);
        }
        // Checking primary at the start gives a pick made before any radio tap a target.
        which.check(1);
        main.addView(which);
        main.addView(NewDiy.palette(getActivity(), color -> {
            // Anything other than 1 or 2 falls through to the text colour, which is id 3 here.
            if (which.getCheckedRadioButtonId() == 1) NewDiy.tempPrimeColor = color;
            else if (which.getCheckedRadioButtonId() == 2) NewDiy.tempSecondryColor = color;
            else NewDiy.textTempColor = color;
        }));
        return main;
    }
}
