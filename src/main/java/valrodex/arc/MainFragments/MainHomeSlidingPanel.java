package valrodex.arc.MainFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import valrodex.arc.R;

/**
 * The home page of MainActivity's pager: the home screen with its dock, the all-apps drawer that
 * slides up over it, and the search panel that drags down from the top.
 */
public class MainHomeSlidingPanel extends Fragment {
    public static SlidingUpPanelLayout slidingPaneLayout;
    public static View dock_frag_lay;
    public static DragTopLayout search_drag_layout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_home_sliding_panel, container, false);
        slidingPaneLayout = view.findViewById(R.id.sliding_layout);
        dock_frag_lay = view.findViewById(R.id.dock_frag_lay);
        search_drag_layout = view.findViewById(R.id.search_drag_layout);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.home_frag_lay, new HomeFragmentDragSearch())
                    .add(R.id.dock_frag_lay, new DockFragment())
                    .add(R.id.all_apps_frag_lay, new AllAppsFragment())
                    .add(R.id.search_frag_lay, new RecentSearchesFragment())
                    .commit();
        }
        // The search panel shows the latest recent apps and contacts each time it opens.
        search_drag_layout.onOpen = () -> {
            RecentSearchesFragment recent = (RecentSearchesFragment) getChildFragmentManager().findFragmentById(R.id.search_frag_lay);
            if (recent != null && recent.getView() != null) {
                recent.updateRecentSearches(getActivity());
                recent.Contactlist();
            }
        };
        return view;
    }
}
