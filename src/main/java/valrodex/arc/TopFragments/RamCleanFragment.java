/*
 * Shows a full-screen memory-cleaning screen. It lays out an animation sized from the display
 * width, waits four seconds, and then runs a background task. That task asks the system to kill
 * the background processes of installed packages and measures how much available memory changed.
 * cleanMem stores that change in the disp field on the worker thread. onPostExecute reads it on
 * the main thread to fill in the result text and refresh the RAM widgets, then swaps the animation
 * for the result panel one second later. A separate timer closes the screen fifteen seconds after
 * creation, whether or not the task has finished.
 */
package valrodex.arc.TopFragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArcUtilities.ArcPerformanceCentre;
import valrodex.arc.ArcWidgets.ArcPerformanceCentreMini;
import valrodex.arc.ArcWidgets.HomeTop;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;

import java.util.List;

/**
 * Runs one cleaning pass each time it is created. Views are looked up in onCreate and later
 * changed from LongOperation callbacks, which is safe to order because the posted start runnable
 * can only run on the main thread after onCreate returns.
 */
public class RamCleanFragment extends AppCompatActivity {

    GetColors getColors;
    LongOperation longOperation;
    /**
     * Display height and width in pixels, read in onCreate and used to size views as percentages
     * of the screen.
     */
    int h,w;
    ImageView closeButton;
    RelativeLayout mainLay;
    RelativeLayout memoryFreedLay;
    LottieAnimationView ionJet;
    TextView memoryText;
    TextView phoneOptiText;
    /**
     * Becomes true once the cleaning task reaches onPostExecute.
     */
    boolean closeAllow=false;
    SharedPreferences sharedPreferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(android.graphics.Color.parseColor("#111111"));
            window.setNavigationBarColor(android.graphics.Color.parseColor("#111111"));
            }


            getColors=new GetColors();
            sharedPreferences=this.getSharedPreferences("MyPrefs",0);

            setContentView(R.layout.tab1);
            mainLay=findViewById(R.id.mainLay);


            // Replaces the bar colours set just above. 0x99 black composited over opaque black
            // yields opaque black, so both bars end up #000000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarWidgetsColor = ColorUtils.compositeColors(
                        android.graphics.Color.parseColor("#99000000"),
                        android.graphics.Color.parseColor("#000000"));
                Window window = getWindow();
                window.setStatusBarColor(statusBarWidgetsColor);
                window.setNavigationBarColor(statusBarWidgetsColor);

            }

            // An alpha of 99 out of 255 makes the secondary colour about 39% opaque before it is
            // composited over 60% black to form the top stop of the gradient.
            int backIntColor= ColorUtils.setAlphaComponent(Color.parseColor(getColors.getSecondaryColor(this)),99);

            int topOverlay=ColorUtils.compositeColors(backIntColor,Color.parseColor("#99000000"));
            int bottomOverlay=Color.parseColor("#222222");

            int[] color = {topOverlay, bottomOverlay};

            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, color);

            mainLay.setBackgroundColor(Color.parseColor("#111111"));

            w = getResources().getDisplayMetrics().widthPixels;
            h = getResources().getDisplayMetrics().heightPixels;

            ionJet = findViewById(R.id.presetProgressBar);

            phoneOptiText= findViewById(R.id.phoneOptimizedText);

            // A square 70% of the screen width, so a 1080-pixel-wide display gives a 756 by 756
            // animation, centred.
            RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(w*70/100,w*70/100);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ionJet.setLayoutParams(lp);

        if(sharedPreferences==null){
            sharedPreferences=this.getSharedPreferences("MyPrefs",0);
        }


            closeButton=findViewById(R.id.closeButton);
            // Kept hidden until the zoom-in actually starts, when the listener below makes it
            // visible, so it never shows at full size before the zoom.
            ionJet.setVisibility(View.GONE);

            YoYo.with(Techniques.ZoomIn)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            ionJet.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .duration(400)
                    .playOn(ionJet);



            memoryFreedLay=findViewById(R.id.memoryFreedLay);

            // A new drawable with the same two gradient stops, this time with a border. The stroke
            // is MainActivity.w/400 in integer pixels, so 1080 gives 2.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, color);


            gradientDrawable.setStroke(MainActivity.w*1/400, android.graphics.Color.parseColor("#90"+"fbfbfb")); //border
            gradientDrawable.setCornerRadius(5);
            memoryFreedLay.setBackground(gradientDrawable);


            memoryText=findViewById(R.id.memoryFreedText);
            final Handler handler1 = new Handler();
            // Cleaning starts 4 seconds after creation, so the zoom-in animation on ionJet is seen
            // before the result appears, unless the user has left the screen by then.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    longOperation = new LongOperation();
                    longOperation.execute();

                }
            }, 4000);




            // Side padding is 7% of the width and the top is 1%, so a 1080-pixel width gives 75 on
            // each side, 10 on top and 21 at the bottom.
            mainLay.setPadding(w*7/100,w*1/100,MainActivity.w*7/100,MainActivity.w*2/100);


            memoryText.setTypeface(NewArcTheme.getFont(this));
            memoryText.setTextColor(Constants.getFontColor(this));

            // Stays hidden until the runnable posted from onPostExecute shows it, one second after
            // the result arrives.
            memoryFreedLay.setVisibility(View.GONE);


        RelativeLayout.LayoutParams rll=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rll.setMargins(0,MainActivity.h*20/100,0,0);

        memoryFreedLay.setLayoutParams(rll);

        RelativeLayout.LayoutParams relativeLayout=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setMargins(0,h*2/100,0,0);
        phoneOptiText.setLayoutParams(relativeLayout);
        phoneOptiText.setTypeface(NewArcTheme.getFont(this));
        phoneOptiText.setPadding(w*2/100,0,0,0);
        phoneOptiText.setTextColor(Constants.getFontColor(this));


        relativeLayout=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addRule(RelativeLayout.BELOW,phoneOptiText.getId());
        relativeLayout.setMargins(0,w*1/100,0,0);
        memoryText.setLayoutParams(relativeLayout);

        if(Constants.isUserPrime(this)){
            RelativeLayout.LayoutParams relativeLayout1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayout1.addRule(RelativeLayout.CENTER_IN_PARENT);
            memoryFreedLay.setLayoutParams(relativeLayout1);
        }


        // These params replace both the ones set above and the ones inside the prime check, so the
        // result panel is centred in its parent for every user.
        RelativeLayout.LayoutParams relativeLayout1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout1.addRule(RelativeLayout.CENTER_IN_PARENT);
        memoryFreedLay.setLayoutParams(relativeLayout1);
        // Closes the screen 15 seconds after creation whether or not cleaning has finished.
        // Because cleaning only starts at 4 seconds, a slow pass leaves less time to read the
        // result.
        final Handler handoler = new Handler();
        handoler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mainLay!=null){
                    finish();
                }
            }
        }, 15000);

            Constants.addRateDialog(this);

    }



    @Override
    public void onResume() {
        super.onResume();
    }







    /**
     * On API 21 and later, sets a dialog's navigation bar colour. The system draws that colour
     * only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window, which is why the flag is
     * added first.
     */
    public void setNavBarColorIfPossible(final int color, Dialog dialog) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = dialog.getWindow();
           window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * Megabytes of available memory gained by the last cleanMem call. It is written on the worker
     * thread and read in onPostExecute, which AsyncTask runs after doInBackground completes.
     */
    long disp;
    /**
     * Runs cleanMem off the main thread and then updates the views on the main thread. It takes no
     * parameters and returns no result; the outcome travels through disp.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            // Any exception from cleanMem is swallowed. In that case disp keeps its earlier value,
            // which is 0 on the first run, and onPostExecute still runs and displays it.
            try{

                cleanMem();

            }
            catch(Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String v) {
            closeAllow=true;

            // Home widgets re-read RAM figures only while one of the app's screens is in front.
            if(!MainActivity.appInBackground){
                HomeTop.ramUpdate();
                ArcPerformanceCentre.ramUpdate();
                ArcPerformanceCentreMini.ramUpdate();
            }

            if(!Constants.isUserPrime(RamCleanFragment.this)){
                Constants.loadAdMob(RamCleanFragment.this);
            }

            memoryFreedLay.setGravity(Gravity.CENTER_VERTICAL);
            // With disp at 350, the text becomes "350 " followed by the memory-freed string
            // resource.
            memoryText.setText(disp+" "+getString(R.string.mb_memory_free));
            // Close button is 7% of the width, square, with a 3% right margin. For a 1080-pixel
            // width that is 75 pixels with a 32-pixel margin, pinned to the right and vertically
            // centred.
            RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(w*7/100,w*7/100);
            lp2.setMargins(0,0,w*3/100,0);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            closeButton.setLayoutParams(lp2);
            IconDrawable icon=new IconDrawable(RamCleanFragment.this, IoniconsIcons.ion_android_close).color(android.graphics.Color.parseColor("#fbfbfb"));
            closeButton.setImageDrawable(icon);

            memoryText.setPadding(w*2/100,0,0,w*2/100);



            memoryText.setShadowLayer(1, 1, 1, android.graphics.Color.parseColor("#333333"));
            phoneOptiText.setShadowLayer(1, 1, 1, android.graphics.Color.parseColor("#333333"));
            // The click listener is attached only here, so the close button does nothing until
            // cleaning has finished.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            YoYo.with(Techniques.SlideInDown)
                    .duration(200)
                    .playOn(memoryFreedLay);

            final Handler handler = new Handler();
            // After one second, stops the ionJet animation and hides it, then plays a bounce and a
            // fade on the result panel and makes it visible. INVISIBLE keeps the animation's space
            // in the layout, so the surrounding layout does not shift.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if(ionJet!=null){
                        ionJet.clearAnimation();
                        ionJet.animate().cancel();
                        ionJet.setVisibility(View.INVISIBLE);


                        YoYo.with(Techniques.BounceInDown)
                                .duration(200)
                                .playOn(memoryFreedLay);

                        YoYo.with(Techniques.FadeIn)
                                .duration(200)
                                .playOn(memoryFreedLay);
                        memoryFreedLay.setVisibility(View.VISIBLE);


                    }
                }
            }, 1000);

            // Runs immediately, while ionJet is still visible, since the runnable above hides it
            // only a second later.
            ionJet.bringToFront();

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Reads available memory, requests a kill of background processes twice (by running process
     * name, then by installed package name), reads available memory again and stores the
     * difference in disp.
     */
    void cleanMem() {



        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // 1048576 is 1024 times 1024 bytes, so 3221225472 available bytes gives 3072 megabytes.
        long availableMegs = mi.availMem / 1048576L;
        long per=mi.availMem/mi.totalMem;
        Log.i("tag1",String.valueOf(availableMegs));
        Log.i("tag2",String.valueOf(per));



                String ourPackageName = getPackageName();

                ActivityManager am = (ActivityManager)getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        // Every running process whose name does not contain "cleanram" is passed to
        // killBackgroundProcesses by its process name.
        for(int i = 0; i < pids.size(); i++)
        {
            ActivityManager.RunningAppProcessInfo info = pids.get(i);


            if(!info.processName.contains("cleanram")){
                 am.killBackgroundProcesses(pids.get(i).processName);

            }
        }

                List<ApplicationInfo> packages;
                PackageManager pm;
                pm = getPackageManager(); //you can get all installed packages with this
                packages = pm.getInstalledApplications(0);
                boolean isSysApp;
                ActivityManager mActivityManager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );

                // Second pass over every installed application, so packages without a listed
                // running process also get a kill request.
                for (ApplicationInfo packageInfo : packages)
                {

                    //check if system app or not
                    isSysApp = (( packageInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == 1) ? true : false;

                    // Only system apps whose package name contains "cleanram" are skipped. Other
                    // system apps, and non-system apps with that name, still reach the checks
                    // below.
                    if( packageInfo.packageName.contains("cleanram") & isSysApp)
                    {
                        continue;
                    }


                    // The app's own package is never passed to the kill call in this loop.
                    if(!packageInfo.packageName.equals(ourPackageName))
                    {
                        mActivityManager.killBackgroundProcesses( packageInfo.packageName );
                    }

                }

        ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(m);
        long availableMegs2 = m.availMem / 1048576L;
        long per2=m.availMem/m.totalMem;
        Log.i("tag3",String.valueOf(availableMegs2));
        Log.i("tag4",String.valueOf(per2));


        // With 1500 MB available before and 1850 after, disp is 350. If available memory fell in
        // between, the value is zero or negative.
        disp=availableMegs2-availableMegs;
        }

}
