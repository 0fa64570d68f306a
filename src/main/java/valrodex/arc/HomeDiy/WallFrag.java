/*
 * A single text row that opens WallpaperList. The fragment keeps no state, and nothing is returned
 * to it. Its padding is in raw pixels, 40 on each side.
 */
package valrodex.arc.HomeDiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.R;
import valrodex.arc.Settings.ThemeAndWallpaper.WallpaperList;

/** Opens the wallpapers, where one is tinted and set. */
public class WallFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView open = new TextView(getActivity());
        open.setText(R.string.choose_wallpaper);
        open.setTextColor(Constants.getFontColor(getActivity()));
        open.setPadding(40, 40, 40, 40);
        open.setOnClickListener(v -> startActivity(new Intent(getActivity(), WallpaperList.class)));
        return open;
    }
}
