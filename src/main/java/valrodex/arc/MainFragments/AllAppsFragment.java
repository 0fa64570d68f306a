/*
 * Queries every launcher activity, drops this app's own and, unless showHidden is set, every
 * package on the saved hidden list, then sorts the rest by label into a four-column grid. The list
 * and adapter are rebuilt on each onResume. A long-press hands the choice to drop targets through
 * shared static state: it stores the entry in packagenamefromallapps and starts a drag whose local
 * state is the icon tagged ALLAPPSTAG, and targets such as the dock check that tag before reading
 * the string.
 */
package valrodex.arc.MainFragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import valrodex.LaunchApp;
import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;

/**
 * The all-apps drawer: every launcher activity but the hidden ones, by name. A tap launches; a
 * long-press closes the drawer and drags the app ("pkg//act") to the ring.
 */
public class AllAppsFragment extends Fragment {
    /**
     * Holds "package//activity" for the last long-pressed item. It is set before the drag starts,
     * and nothing here clears it afterwards.
     */
    public static String packagenamefromallapps;
    /**
     * When true, apps() keeps hidden packages too. It is only read when the list is rebuilt, that
     * is, at the next onResume.
     */
    public static boolean showHidden;
    Context context;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Top padding is 5% of MainActivity.h, which MyApplication sets at start. For example, a
        // 2000 px tall screen gives 100 px.
        recyclerView.setPadding(0, MainActivity.h * 5 / 100, 0, 0);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter each time picks up installs, removals and hidden-list or showHidden
        // changes made while the fragment was away.
        recyclerView.setAdapter(new AppsAdapter(apps()));
    }

    /**
     * A package with several launcher activities yields several entries. The result is an empty
     * list when nothing matches.
     */
    List<ResolveInfo> apps() {
        final PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<String> hidden = new ArrayHelper(context).getArray(MainActivity.hideAppsList);
        List<ResolveInfo> apps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            // Skips this launcher's own activities so it never lists itself.
            if (info.activityInfo.packageName.equals(context.getPackageName())) continue;
            if (showHidden || !hidden.contains(info.activityInfo.packageName)) apps.add(info);
        }
        // The sort ignores case, so "camera" falls between "Alarm" and "Drive". loadLabel runs
        // again for every comparison.
        Collections.sort(apps, (a, b) -> a.loadLabel(packageManager).toString()
                .compareToIgnoreCase(b.loadLabel(packageManager).toString()));
        return apps;
    }

    class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.Holder> {
        final List<ResolveInfo> apps;

        AppsAdapter(List<ResolveInfo> apps) {
            this.apps = apps;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView label;

            /**
             * Relies on the child order built in onCreateViewHolder: index 0 is the icon and index
             * 1 is the label.
             */
            Holder(LinearLayout item) {
                super(item);
                icon = (ImageView) item.getChildAt(0);
                label = (TextView) item.getChildAt(1);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Sizes follow screen width. At 1080 px the padding is 32 px (32.4 truncated) and the
            // icon square is 140 px.
            item.setPadding(0, MainActivity.w * 3 / 100, 0, MainActivity.w * 3 / 100);
            int size = MainActivity.w * 13 / 100;
            item.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            label.setTextColor(Color.parseColor("#fbfbfb"));
            label.setTypeface(NewArcTheme.getFont(context));
            item.addView(label);
            return new Holder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final ResolveInfo info = apps.get(position);
            final String pname = info.activityInfo.packageName;
            final String launch = info.activityInfo.name;
            holder.icon.setImageDrawable(Constants.getAppIcon(context, pname, launch, MainActivity.getSelectedIconPack(context)));
            holder.label.setText(info.loadLabel(context.getPackageManager()));
            holder.itemView.setOnClickListener(v -> LaunchApp.startActivity(context, pname, launch, null, holder.icon));
            holder.itemView.setOnLongClickListener(v -> {
                ArcVibrate.vibrate(context);
                // Must be set before startDrag, because drop handlers read it on ACTION_DROP.
                // DockFragment splits entries on the "//" separator.
                packagenamefromallapps = pname + "//" + launch;
                // Collapsing the drawer uncovers the ring and dock so they can take the drop.
                MainHomeSlidingPanel.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                HomeCircle.showRemover(context, false, true);
                // Drop targets accept the drag only when the local-state view carries this tag.
                holder.icon.setTag(HomeCircle.ALLAPPSTAG);
                holder.icon.startDrag(null, new View.DragShadowBuilder(holder.icon), holder.icon, 0);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
