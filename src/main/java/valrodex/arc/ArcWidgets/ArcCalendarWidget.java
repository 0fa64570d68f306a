/*
 * Shows a platform CalendarView as a home-screen widget that can be dragged. A long press
 * vibrates, hides the root layout, registers this fragment as its drag listener and starts a drag
 * whose shadow is two thirds of the layout's size. When the drag ends, onDrag clears the remover
 * from HomeCircle and makes the layout visible again.
 */
package valrodex.arc.ArcWidgets;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.HomeCircle;
import valrodex.arc.R;

public class ArcCalendarWidget extends Fragment implements View.OnDragListener{
    CalendarView calendarView;
    RelativeLayout mainLay;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.arc_widget_calendar, container, false);
        mainLay=view.findViewById(R.id.mainLay);
            calendarView=view.findViewById(R.id.calendarView2);
        // The top padding is 5 percent of MainActivity.w in integer math; w = 1080 gives 54 px.
        calendarView.setPadding(0,MainActivity.w*5/100,0,0);
        mainLay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ArcVibrate.vibrate(getActivity());

                // Unlike the clock widgets, this one hides the layout itself before the drag
                // starts, and onDrag has no start branch.
                mainLay.setVisibility(View.INVISIBLE);
                mainLay.setOnDragListener(ArcCalendarWidget.this);
                // The pressed view becomes the drag's local state, and onDrag posts its restore
                // step to that view.
                v.startDrag(null,new MyDragShadowBuilder(mainLay),v,0);
                v.setTag("hometop");
                HomeCircle.showRemover(getActivity(),true,false);

                return true;
            }
        });

        return view;

    }

    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        private Point mScaleFactor;

        //scales the drag shadow to two thirds of the view's size
        public MyDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics (Point outShadowSize, Point outShadowTouchPoint) {
            View v = getView();

            int width = v.getWidth() - v.getWidth() / 3;
            int height = v.getHeight() - v.getHeight() / 3;
            outShadowSize.set(width, height);
            // Holds the shadow size for onDrawShadow: a 600 by 300 view gives a 400 by 200 shadow
            // and a canvas scale of 400/600 by 200/300.
            mScaleFactor = outShadowSize;
            outShadowTouchPoint.set(width / 2, height / 2);
        }
        @Override
        public void onDrawShadow(Canvas canvas) {
            canvas.scale (mScaleFactor.x / (float) getView().getWidth(),
                    mScaleFactor.y / (float) getView().getHeight());
            getView().draw(canvas);
        }
    }

    @Override
    public boolean onDrag(final View v, DragEvent event) {
        // Every event except ACTION_DRAG_ENDED is accepted and ignored; returning true keeps the
        // ended event coming.
        if (event.getAction()==DragEvent.ACTION_DRAG_ENDED)
        {
            // restore the widget once the drag has ended
            ((View)event.getLocalState()).post(new Runnable() {
                public void run() {
                    HomeCircle.removeRemover();
                    if(v.getVisibility()!=View.VISIBLE)
                        v.setVisibility(View.VISIBLE);
                }
            });
        }

        return true;
    }
}
