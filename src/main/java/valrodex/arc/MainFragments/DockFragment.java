/*
 * Builds the dock row from the list saved under DOCKAPPSKEY, skipping entries whose package is
 * hidden or no longer installed. homeappslist is a static copy that settingViews reloads from
 * storage on every call and saveHomeapps writes back. The static arrayHelper and instance are only
 * set in onCreateView, so both static methods need the view created first. A drop of the drawer's
 * tagged icon appends packagenamefromallapps, saves, and rebuilds the row.
 */
package valrodex.arc.MainFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import valrodex.LaunchApp;
import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Themes.MyTheme;

/**
 * The dock under the home ring: a row of saved apps, kept like the ring's as "pkg//act[//hash]".
 * A tap launches; a long-press drags the app to the ring; an app dragged from the drawer is added.
 */
public class DockFragment extends Fragment implements View.OnDragListener {
    public static final String DRAGGINGAPPDOCKTAG = "draggingappdock";
    public static final String DOCKAPPSKEY = "dockappskey";
    /**
     * Holds every saved entry, including hidden or uninstalled ones that are not shown, so saving
     * keeps them.
     */
    public static ArrayList<String> homeappslist = new ArrayList<>();
    /**
     * Set in onCreateView; saveHomeapps depends on it.
     */
    static ArrayHelper arrayHelper;
    static DockFragment instance;
    Context context;
    LinearLayout dockLay;

    public static DockFragment getInstance() {
        return instance;
    }

    public static void saveHomeapps() {
        arrayHelper.saveArray(DOCKAPPSKEY, homeappslist);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        instance = this;
        arrayHelper = new ArrayHelper(context);
        dockLay = (LinearLayout) inflater.inflate(R.layout.dock_fragment, container, false);
        dockLay.setBackground(MyTheme.getDockBottom(context));
        dockLay.setMinimumHeight(MainActivity.w * 18 / 100);
        dockLay.setOnDragListener(this);
        settingViews();
        return dockLay;
    }

    public void settingViews() {
        dockLay.removeAllViews();
        // Reloads from storage, so any change to homeappslist not saved beforehand is discarded
        // here.
        homeappslist.clear();
        homeappslist.addAll(arrayHelper.getArray(DOCKAPPSKEY));
        ArrayList<String> hidden = arrayHelper.getArray(MainActivity.hideAppsList);
        for (int i = 0; i < homeappslist.size(); i++) {
            String[] parts = homeappslist.get(i).split("//");
            final String pname = parts[0];
            final String launch = parts[1];
            // A skipped entry still uses up its index, so view ids (taken from i) match list
            // positions. For example, with entry 1 hidden, the shown icons get ids 0 and 2.
            if (hidden.contains(pname) || !Constants.isPackageExisted(context, pname)) continue;
            // A third part is a user-handle hash used to launch for that profile. Two-part entries
            // launch with a null handle.
            final int hash = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
            final ImageView icon = new ImageView(context);
            icon.setId(i);
            icon.setImageDrawable(Constants.getAppIcon(context, pname, launch, MainActivity.getSelectedIconPack(context)));
            int size = MainActivity.w * 14 / 100;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Margins are an eighth of the icon. At 1080 px width, size is 151 and each margin is
            // 18.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            icon.setLayoutParams(params);
            icon.setOnClickListener(v -> LaunchApp.startActivity(context, pname, launch,
                    parts.length > 2 ? Constants.getUserHandle(hash) : null, icon));
            icon.setOnLongClickListener(v -> {
                ArcVibrate.vibrate(context);
                HomeCircle.showRemover(context, true, true);
                icon.setTag(DRAGGINGAPPDOCKTAG);
                icon.startDrag(null, new View.DragShadowBuilder(icon), icon, 0);
                return true;
            });
            dockLay.addView(icon);
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        View dragged = (View) event.getLocalState();
        // Drags without the drawer's tag get false, so the dock takes no part in them, for example
        // when one of its own icons is dragged.
        if (dragged == null || dragged.getTag() != HomeCircle.ALLAPPSTAG) return false;
        // A null or empty string is ignored. There is no duplicate check, so the same app can be
        // added twice.
        if (event.getAction() == DragEvent.ACTION_DROP && AllAppsFragment.packagenamefromallapps != null
                && !AllAppsFragment.packagenamefromallapps.equalsIgnoreCase("")) {
            homeappslist.add(AllAppsFragment.packagenamefromallapps);
            saveHomeapps();
            // The rebuild reloads from storage, so the save must come first.
            settingViews();
        }
        return true;
    }
}
