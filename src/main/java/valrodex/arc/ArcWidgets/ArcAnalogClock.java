/*
 * Shows a self-updating analog clock as a home-screen widget whose face drawables are tinted from
 * the theme colors and whose size is scaled by the screen's diagonal in inches. A tap scans
 * MainActivity.allAppsList for a clock app and launches it. A long press starts a platform drag
 * carrying a two-thirds-size shadow of the root layout. onDrag hides the widget while the drag
 * runs and brings it back, clearing the remover from HomeCircle, once the drag ends.
 */
package valrodex.arc.ArcWidgets;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.HomeCircle;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.tomerrosenfeld.customanalogclockview.CustomAnalogClock;

import java.util.Objects;

public class ArcAnalogClock extends Fragment implements View.OnDragListener {

    /**
     * Root layout of the widget: it is the drag shadow's source and the view that onDrag hides and
     * restores.
     */
    RelativeLayout mainLay;
    GetColors getColors;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.arc_widget_analog_clock, container, false);
        // GetColors supplies color strings that go straight into Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot read.
        getColors = new GetColors();
        CustomAnalogClock clock = view.findViewById(R.id.analog_clock);
        clock.setAutoUpdate(true);

        mainLay = view.findViewById(R.id.mainLay);
        // A long press on the background vibrates and then starts the drag; the pressed view is
        // passed as the drag's local state, which onDrag reads back through event.getLocalState().
        mainLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArcVibrate.vibrate(getActivity());

                // The layout is hidden while only its shadow moves. It hides and comes back
                // through onDrag, so the listener must be registered before startDrag.
                mainLay.setOnDragListener(ArcAnalogClock.this);
                v.startDrag(null, new MyDragShadowBuilder(mainLay), v, 0);
                // The "hometop" tag on the local-state view is what onDrag's start branch checks
                // before hiding the widget.
                v.setTag("hometop");
                HomeCircle.showRemover(getActivity(), true, false);
                return true;
            }
        });

        //----------------------
        Drawable aF = ResourcesCompat.getDrawable(getResources(),
                R.drawable.analog_face, null);
        aF.setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())),
                PorterDuff.Mode.MULTIPLY);
        Drawable mF = ResourcesCompat.getDrawable(getResources(),
                R.drawable.hour_face, null);
        mF.setColorFilter(Color.parseColor(getColors.getPrimaryColor(getActivity())),
                PorterDuff.Mode.MULTIPLY);
        Drawable hF = ResourcesCompat.getDrawable(getResources(),
                R.drawable.minute_face, null);
        hF.setColorFilter(Color.parseColor(getColors.getSecondaryColor(getActivity())),
                PorterDuff.Mode.MULTIPLY);
        // requireNonNull throws NullPointerException here if the fragment is not attached to an
        // activity.
        clock.init(Objects.requireNonNull(getActivity()),
                R.drawable.analog_face,
                R.drawable.hour_face,
                R.drawable.minute_face, 0,
                false,
                false);

        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Example: 1080 by 1920 pixels at 480 dpi gives 2.25 squared = 5.0625 and 4 squared = 16,
        // so the diagonal is sqrt(21.0625) ≈ 4.59.
        double x = Math.pow(width / (double) dm.densityDpi, 2);
        double y = Math.pow(height / (double) dm.densityDpi, 2);
        // screen diagonal in whole inches
        int screenInches = (int) Math.sqrt(x + y);

        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top margin is 7 percent of MainActivity.h in integer math, multiplied before
        // dividing; h = 2000 gives 140 px.
        lp.setMargins(0, MainActivity.h * 1 * 7 / 100, 0, 0);
        clock.setLayoutParams(lp);


        // Diagonals of 4 inches scale to 0.7, 5 to 0.8, and 6 or 7 to 0.9; any other value, below
        // 4 or above 7, keeps full size. The 4.59-inch example truncates to 4 and gets 0.7.
        if (screenInches == 4) {
            clock.setScale(0.7f);

        } else if (screenInches == 5) {
            clock.setScale(0.8f);

        } else if (screenInches == 6) {
            clock.setScale(0.9f);

        } else if (screenInches == 7) {
            clock.setScale(0.9f);

        } else if (screenInches == 8) {
            clock.setScale(1f);

        } else if (screenInches == 9) {
            clock.setScale(1f);

        } else if (screenInches == 10) {
            clock.setScale(1f);

        } else {
            clock.setScale(1f);
        }

        // Walks allAppsList in order and launches the first entry whose label equals "clock"
        // ignoring case or whose package name contains "clock"; the break stops after one launch,
        // and nothing happens if no entry matches.
        clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int p = 0; p < MainActivity.allAppsList.size(); p++) {
                        String name = "" + MainActivity.allAppsList.get(p).activityInfo.loadLabel(getActivity().getPackageManager());
                        if (name.equalsIgnoreCase("clock")) {
                            ComponentName cn = new ComponentName(MainActivity.allAppsList.get(p).activityInfo.packageName, MainActivity.allAppsList.get(p).activityInfo.name);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(cn);
                            startActivity(intent);
                            break;
                        } else if (MainActivity.allAppsList.get(p).activityInfo.packageName.toLowerCase().contains("clock")) {
                            ComponentName cn = new ComponentName(MainActivity.allAppsList.get(p).activityInfo.packageName, MainActivity.allAppsList.get(p).activityInfo.name);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(cn);
                            startActivity(intent);
                            break;
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
        // A long press on the clock itself starts the same drag as the background, but without the
        // vibration.
        clock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mainLay.setOnDragListener(ArcAnalogClock.this);
                v.startDrag(null, new MyDragShadowBuilder(mainLay), v, 0);
                v.setTag("hometop");
                HomeCircle.showRemover(getActivity(), true, false);
                return true;
            }
        });
        return view;

    }

    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        private Point mScaleFactor;

        public MyDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            View v = getView();

            // The shadow is the view's size minus a third, in integer pixels: 900 wide gives 900 -
            // 300 = 600, and 100 gives 100 - 33 = 67. The touch point sits at the shadow's centre.
            int width = v.getWidth() - v.getWidth() / 3;
            int height = v.getHeight() - v.getHeight() / 3;
            outShadowSize.set(width, height);
            // onDrawShadow divides this stored size by the view's size; the platform asks for the
            // metrics before it draws the shadow.
            mScaleFactor = outShadowSize;
            outShadowTouchPoint.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // With the 900-to-600 example, the canvas scales by 600 / 900 ≈ 0.667, so the full
            // view draws into the smaller shadow.
            canvas.scale(mScaleFactor.x / (float) getView().getWidth(),
                    mScaleFactor.y / (float) getView().getHeight());
            getView().draw(canvas);
        }
    }

    @Override
    public boolean onDrag(final View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_STARTED && ((View) event.getLocalState()).getTag() == "hometop") {
            // The widget hides once its own drag has started: a view hidden before the start
            // hears no drag events, so it would never hear the end either.
            v.setVisibility(View.INVISIBLE);
        }
        if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            // restore the widget once the drag has ended
            ((View) event.getLocalState()).post(new Runnable() {
                public void run() {
                    HomeCircle.removeRemover();
                    if (v.getVisibility() != View.VISIBLE)
                        v.setVisibility(View.VISIBLE);
                }
            });
        }

        // Returning true, above all for ACTION_DRAG_STARTED, keeps this listener receiving the
        // drag's later events, including ACTION_DRAG_ENDED.
        return true;
    }

}
