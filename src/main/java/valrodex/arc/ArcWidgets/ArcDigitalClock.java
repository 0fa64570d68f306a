/*
 * Shows the time as a digital clock home-screen widget. It has two text views carrying the same
 * time, an AM/PM label, a seconds bar and a weekday-and-date line. A background thread calls
 * doWork about once a second, and doWork queues the UI update on the main thread. The 12- or
 * 24-hour format comes from the "MyPrefs" shared preferences, the date line is refreshed on each
 * onResume, and onDestroy interrupts the ticker. Long presses start the same drag-and-hide cycle
 * as the other widgets, and a tap on the time launches a clock app.
 */
package valrodex.arc.ArcWidgets;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.HomeCircle;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class ArcDigitalClock extends Fragment implements View.OnDragListener{

    /**
     * Ticker thread running CountDownRunner; it is interrupted when a new view is created and in
     * onDestroy.
     */
    Thread myThread = null;
    TextView ampmText,day_date;
    Typeface getFont;
    GetColors getColors;
    Calendar cal;
    SeekBar progressBar;
    /**
     * Static, so every instance of this widget shares the last value read from preferences; doWork
     * picks the time pattern from it.
     */
    public static boolean show24Hour;
    RelativeLayout mainlay;
    SharedPreferences sharedPreferences;
    TextView mainText,main_text2;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.arc_digital_clock, container, false);

        sharedPreferences=getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);

        mainlay=view.findViewById(R.id.mainlay);
        mainText=view.findViewById(R.id.main_text);
        main_text2=view.findViewById(R.id.main_text2);
        ampmText=view.findViewById(R.id.ampm);
        day_date=view.findViewById(R.id.day_date);
        progressBar=view.findViewById(R.id.progressBar);

        // The digital font is loaded from the app's assets and applied to both time texts, the
        // date line and the AM/PM label.
        getFont=Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(),
                "digital.ttf");
        getColors=new GetColors();

        if (getFont!=null)
        {
            mainText.setTypeface(getFont);
            main_text2.setTypeface(getFont);
        }
        mainText.setTextColor(Color.parseColor(getColors.getPrimaryColor(getActivity())));
        main_text2.setTextColor(Color.parseColor(getColors.getSecondaryColor(getActivity())));
        // Both time views get the same string on every tick; they differ only in color and in this
        // 110 percent scale.
        main_text2.setScaleX(1.1f);
        main_text2.setScaleY(1.1f);
        CountDownRunner runner = new CountDownRunner();
        // A recreated view ends the ticker of the earlier one.
        if (myThread!=null)
            myThread.interrupt();
        // The ticker is started before show24Hour is read below. doWork's update is queued to the
        // main thread, which is still busy in this method, so the flag is set before the first
        // update runs.
        myThread= new Thread(runner);
        myThread.start();
        RelativeLayout.LayoutParams lp;
        // The seconds bar is 65 percent of MainActivity.w wide, so 1080 gives 702 px, and it sits
        // below main_text2.
        lp = new RelativeLayout.LayoutParams(MainActivity.w * 65 / 100,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,main_text2.getId());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0,MainActivity.w*2/100, 0, 0);
        progressBar.setLayoutParams(lp);
        // Disabling stops the user from dragging the bar. With max 60, a seconds value from 0 to
        // 59 fills between 0 and 59/60 of it.
        progressBar.setEnabled(false);
        progressBar.setMax(60);
        progressBar.getProgressDrawable().setColorFilter(
                Color.parseColor(getColors.getSecondaryColor(getActivity())), PorterDuff.Mode.MULTIPLY);
        progressBar.getThumb().setColorFilter(
                Color.parseColor(getColors.getSecondaryColor(getActivity())),
                PorterDuff.Mode.SRC_ATOP);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW,progressBar.getId());
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, MainActivity.w*2/100, 0, 0);
        day_date.setLayoutParams(lp);
        day_date.setTextColor(Color.parseColor(getColors.getSecondaryColor(getActivity())));
        day_date.setTypeface(getFont);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The AM/PM label sits after main_text2, lined up with its top, with a gap of 4 percent of
        // w; 1080 gives 43 px.
        lp.addRule(RelativeLayout.END_OF, main_text2.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, main_text2.getId());
        lp.setMargins(MainActivity.w*4/100, 0, 0, 0);
        ampmText.setLayoutParams(lp);
        ampmText.setTypeface(getFont);
        ampmText.setTextColor(Color.parseColor(getColors.getSecondaryColor(getActivity())));
        mainlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArcVibrate.vibrate(getActivity());

                mainlay.setOnDragListener(ArcDigitalClock.this);
                v.startDrag(null,new MyDragShadowBuilder(mainlay),v,0);
                v.setTag("hometop");
                HomeCircle.showRemover(getActivity(),true,false);
                return true;
            }
        });
        // Only a stored value of "12", in any case, selects 12-hour time; a missing key reads as
        // "" and so gives 24-hour time.
        if (sharedPreferences.getString(MainActivity.TIME2412, "").
                equalsIgnoreCase("12"))
        {
            show24Hour=false;
        }else
        {
            show24Hour=true;
        }

        // As in the analog clock, the first app in allAppsList whose label is "clock" or whose
        // package name contains "clock" is launched, and any exception drops the tap.
        mainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int p=0;p<MainActivity.allAppsList.size();p++)
                    {
                        String name=""+MainActivity.allAppsList.get(p).activityInfo.loadLabel(getActivity().getPackageManager());
                        if (name.equalsIgnoreCase("clock"))
                        {
                            ComponentName cn= new ComponentName(MainActivity.allAppsList.get(p).activityInfo.packageName,MainActivity.allAppsList.get(p).activityInfo.name);
                            Intent intent=new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(cn);
                            startActivity(intent);
                            break;
                        } else if (MainActivity.allAppsList.get(p).activityInfo.packageName.toLowerCase().contains("clock"))
                        {
                            ComponentName cn= new ComponentName(MainActivity.allAppsList.get(p).activityInfo.packageName,MainActivity.allAppsList.get(p).activityInfo.name);
                            Intent intent=new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            intent.setComponent(cn);
                            startActivity(intent);
                            break;
                        }
                    }
                }catch (Exception ex)
                {

                }
            }
        });
        // A long press on the time drags the whole layout, the same as on the background, but
        // without the vibration.
        mainText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mainlay.setOnDragListener(ArcDigitalClock.this);
                v.startDrag(null,new MyDragShadowBuilder(mainlay),v,0);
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

            // Two-thirds sizing: a 720 by 300 layout gives a 480 by 200 shadow, touched at its
            // centre (240, 100).
            int width = v.getWidth() - v.getWidth() / 3;
            int height = v.getHeight() - v.getHeight() / 3;
            outShadowSize.set(width, height);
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
        // Hiding happens only after the drag has started, and only when the local-state view
        // carries the "hometop" tag set by the long-press handlers.
        if (event.getAction()==DragEvent.ACTION_DRAG_STARTED && ((View)event.getLocalState()).getTag()=="hometop")
        {
            // The widget hides once its own drag has started: a view hidden before the start
            // hears no drag events, so it would never hear the end either.
            v.setVisibility(View.INVISIBLE);
        }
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

        // Returning true keeps this listener receiving events up to ACTION_DRAG_ENDED, where the
        // widget is shown again.
        return true;
    }

    /**
     * Runs on the ticker thread, but every view change happens inside the queued runnable on the
     * main thread. If the fragment has no activity, requireNonNull throws there, and
     * CountDownRunner's catch absorbs it.
     */
    public void doWork() {
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            public void run() {
                try {

                    cal = Calendar.getInstance();
                    int hour = cal.get(Calendar.HOUR);
                    int minute = cal.get(Calendar.MINUTE);
                    int second = cal.get(Calendar.SECOND);
                    int px = MainActivity.w * second / 100;
                    int py = MainActivity.w * 1 / 100;
                    // AM/PM is read from a fresh Calendar; the label is set on every tick even in
                    // 24-hour mode, where it is then hidden.
                    if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
                        ampmText.setText("AM");
                    } else {
                        ampmText.setText("PM");

                    }
                    if (!show24Hour)
                    {
                        // The "hh" pattern gives 12-hour time from 01 to 12, so 13:05 shows as
                        // "01:05" with "PM". The "HH" branch shows "13:05" and removes the label
                        // from the layout.
                        String ctime= new SimpleDateFormat("hh:mm").format(new Date()).toString();
                        main_text2.setText(ctime);
                        mainText.setText(ctime);
                        ampmText.setVisibility(View.VISIBLE);
                    }else
                    {
                         String   ctime= new SimpleDateFormat("HH:mm").format(new Date()).toString();
                        main_text2.setText(ctime);
                        mainText.setText(ctime);
                        ampmText.setVisibility(View.GONE);
                    }


                    // Seconds drive the bar: 30 seconds fills half of the max of 60.
                    progressBar.setProgress(second);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting ends the ticker loop; its next sleep or loop check sees the flag.
        myThread.interrupt();
    }

    /**
     * Loops until its thread is interrupted, calling doWork and then sleeping about one second.
     */
    class CountDownRunner implements Runnable
    {
        public void run()
        {
            while(!Thread.currentThread().isInterrupted())
            {
                try
                {
                    doWork();
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again here; without that, the while check would never see it and the
                    // loop would keep running.
                    Thread.currentThread().interrupt();
                }
                catch(Exception e)
                {
                }
            }
        }
    }

    /**
     * Builds the date line as the full weekday name, then the full month name, then the two-digit
     * day of the month, in the default locale; day 5 shows as "05".
     */
    void setDate()
    {
        java.util.Date dt= Calendar.getInstance().getTime();
        String day= new SimpleDateFormat("EEEE").format(dt.getTime());
        String date=(String)DateFormat.format("dd",dt);
        String month = (String)DateFormat.format("MMMM",dt);
        String year= String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        String datesttr=day+" "+month+" "+date;
        day_date.setText(datesttr);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The date line is set only here, so it updates each time the fragment resumes rather than
        // on the once-a-second ticks.
        setDate();

    }
}
