/*
 * Shows NewDiy's shared palette. Each pick stores the colour string as NewDiy's temporary arc
 * colour and its parsed int as the pulse colour.
 */
package valrodex.arc.HomeDiy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import valrodex.arc.ArcSettingRe.NewDiy;

/** Picks the colour of the arc reactor and its pulse. */
public class ArcFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return NewDiy.palette(getActivity(), color -> {
            NewDiy.tempArcColor = color;
            // The palette must supply strings that Color.parseColor accepts, or the pick throws
            // here.
            NewDiy.pulseTemColor = Color.parseColor(color);
        });
    }
}
