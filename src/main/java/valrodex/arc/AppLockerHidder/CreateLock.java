/*
 * Sets a new unlock pattern in two steps: the user draws it once, then draws it again to confirm.
 * isRecreatring and patternLockStr carry the first pattern into the second step. A confirmed
 * pattern turns the locker on, is stored through Constants.setLockKey, and leads on to AppLocker,
 * which closes this screen. A too-short first pattern or a mismatched second one shakes the view
 * and clears it after one second.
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
import android.view.View;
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

public class CreateLock extends AppCompatActivity {
    Context context;
    Typeface typeface;
    TextView create_pattern;
    int w,h;
    LinearLayout main_container;
    /**
     * False while the first pattern is being drawn. It becomes true once a pattern of valid length
     * has been accepted, and it never goes back to false, so a wrong confirmation stays in the
     * confirm step with the same first pattern.
     */
    boolean isRecreatring=false;
    /**
     * The first accepted pattern, which the second drawing must match.
     */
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
        patternLockView.setLayoutParams(new LinearLayout.LayoutParams(w*70/100,h*60/100));
        main_container.addView(patternLockView);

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
                // Final so the delayed runnables below can store or remember this exact string.
                final String pat=PatternLockUtils.patternToString(patternLockView, pattern);
                if (isRecreatring)
                {
                    // The match ignores case, and the string stored later is the second drawing.
                    if (pat.equalsIgnoreCase(patternLockStr))
                    {
                        Constants.makeText(context,getString(R.string.pattern_done));

                        // The confirmation stays on screen for one second before the view is
                        // hidden. The locker flag and the key are written only inside this
                        // runnable, so leaving the screen during that second saves nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternLockView.setViewMode(0);
                                patternLockView.clearPattern();
                                patternLockView.setVisibility(View.GONE);
                                create_pattern.setVisibility(View.GONE);

                                Constants.setAppLockerActive(context,true);
                                Constants.setLockKey(context,pat);
                                // Another 500 ms passes before AppLocker opens and this screen
                                // finishes, so Back does not return to pattern creation.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(CreateLock.this,AppLocker.class));
                                        finish();
                                    }
                                },500);
                            }
                        },1000);

                    }
                    else {
                        // A mismatch keeps isRecreatring and patternLockStr as they are, so the
                        // next drawing is again compared with the same first pattern.
                        patternLockView.setViewMode(2);
                        YoYo.with(Techniques.Shake)
                                .duration(1000)
                                .playOn(patternLockView);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternLockView.clearPattern();
                            }
                        },1000);
                    }
                }
                else {
                    // The first pattern must be a string of at least 4 characters; anything
                    // shorter is rejected with the "Add more dots" message.
                    if (pat.length()>=4) {

                        patternLockView.setViewMode(0);
                        // The switch to the confirm step happens only after the 500 ms delay. A
                        // pattern finished during that delay is still treated as a first drawing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isRecreatring = true;
                                patternLockStr = pat;
                                patternLockView.clearPattern();
                                create_pattern.setText(getString(R.string.re_create_pattern));

                                YoYo.with(Techniques.FadeIn)
                                        .duration(500)
                                        .playOn(patternLockView);
                                Constants.makeText(context, getString(R.string.re_create_pattern));
                            }
                        },500);
                    }
                    else {
                        // A too-short pattern leaves the state unchanged, so the user simply draws
                        // a first pattern again.
                        YoYo.with(Techniques.Shake)
                                .duration(1000)
                                .playOn(patternLockView);
                        Constants.makeText(context, "Add more dots");

                        patternLockView.setViewMode(2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternLockView.clearPattern();
                            }
                        },1000);
                    }

                }
            }

            @Override
            public void onCleared() {
                Log.d(getClass().getName(), "Pattern has been cleared");
            }
        });


    }
}
