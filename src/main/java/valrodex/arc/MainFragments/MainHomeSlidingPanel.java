package valrodex.arc.MainFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import valrodex.arc.MainActivity;
import valrodex.arc.R;

/**
 * The home page of MainActivity's pager: the home screen with its dock, the all-apps drawer that
 * slides up over it, and the search panel that drags down from the top. A double tap, a long
 * press or a swipe up on the home page's empty area runs the action set for it in the gestures
 * settings; a swipe up with none set opens the drawer.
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
        final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return runGesture(MainActivity.DOUBLE_TAP_HOME);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                runGesture(MainActivity.LONG_PRESS_HOME);
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (down == null || down.getY() - up.getY() < view.getHeight() * 0.15f) return false;
                if (!runGesture(MainActivity.SWIPE_UP_HOME)) {
                    slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                return true;
            }
        });
        view.findViewById(R.id.home_frag_lay).setOnTouchListener((v, event) -> gestures.onTouchEvent(event));
        return view;
    }

    /** Runs the action saved under the gesture's key through the ring; false when none is set. */
    boolean runGesture(String key) {
        String action = requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(key, "");
        Fragment home = getChildFragmentManager().findFragmentById(R.id.home_frag_lay);
        HomeCircle circle = home == null ? null : (HomeCircle) home.getChildFragmentManager().findFragmentByTag("homecircle");
        if (action.isEmpty() || circle == null) return false;
        circle.selectedGestureAction(action);
        return true;
    }
}
