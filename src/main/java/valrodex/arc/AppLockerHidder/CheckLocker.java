/*
 * Asks for the saved unlock pattern before opening the AppLocker settings screen. A
 * PatternLockView sized from the screen is added to the layout, and each completed pattern is
 * compared with the key from Constants.getLockKey. A match leads on to AppLocker and closes this
 * screen. A mismatch shakes the view, shows a message and clears the pattern so the user can try
 * again.
 */
package valrodex.arc.AppLockerHidder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.R;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class CheckLocker extends AppCompatActivity {
    Context context;
    Typeface typeface;
    TextView create_pattern;
    int w,h;
    LinearLayout main_container;
    String patternLockStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_lock);
        context=this;
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#111111"));
            getWindow().setStatusBarColor(Color.parseColor("#111111"));
        }
        w=getResources().getDisplayMetrics().widthPixels;
        h=getResources().getDisplayMetrics().heightPixels;
        typeface= NewArcTheme.getFont(context);

        create_pattern=findViewById(R.id.create_pattern);
        main_container=findViewById(R.id.main_container);
        create_pattern.setTypeface(typeface);

        final PatternLockView patternLockView = new PatternLockView(context);
        // The pattern area is 70% of the screen width and 60% of its height; on a 1080×1920 screen
        // that is 756×1152 pixels.
        patternLockView.setLayoutParams(new LinearLayout.LayoutParams(w*70/100,h*60/100));
        main_container.addView(patternLockView);
        // The stored key is read once at creation and used for every attempt.
        patternLockStr= Constants.getLockKey(context);
        create_pattern.setText(getString(R.string.enter_pattern));
        patternLockView.setCorrectStateColor(Color.GREEN);
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                Log.d(getClass().getName(), "Pattern drawing started");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                Log.d(getClass().getName(), "Pattern progress: " +
                        progressPattern.size() + " dots");
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {

                String pat=PatternLockUtils.patternToString(patternLockView, pattern);
                // Compares the drawn pattern's string form with the stored key, ignoring case, the
                // same way CreateLock confirms a new pattern.
                if (pat.equalsIgnoreCase(patternLockStr))
                {
                    patternLockView.setViewMode(0);
                    // The 500 ms delay leaves the matched pattern visible in mode 0 before
                    // AppLocker opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            patternLockView.clearPattern();
                            startActivity(new Intent(CheckLocker.this,AppLocker.class));
                            // Closing this screen keeps it out of the back stack, so Back from
                            // AppLocker does not return to the pattern prompt.
                            finish();

                        }
                    },500);
                }
                else {
                    // A wrong pattern only resets the view. There is no limit on attempts, and the
                    // user stays on this screen.
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .playOn(patternLockView);
                    Constants.makeText(context, getString(R.string.mismatch_pattern));

                    patternLockView.setViewMode(2);
                    // The wrong pattern stays on screen in mode 2 for one second before it is
                    // cleared for the next try.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            patternLockView.clearPattern();
                        }
                    },1000);
                }

            }

            @Override
            public void onCleared() {
                Log.d(getClass().getName(), "Pattern has been cleared");
            }
        });


    }
}
