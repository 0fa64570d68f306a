/*
 * Shows a pattern-entry view and compares the drawn pattern, as PatternLockUtils turns it into a
 * string, with the stored lock key from Constants, ignoring case. A match waits half a second,
 * calls onUnlocked and closes the screen. Subclasses override onUnlocked to choose what a match
 * does. A mismatch shakes the view, shows a toast, switches the view mode and clears the drawing
 * after a second so the user can try again.
 */
package valrodex.arc.AppLockerHidder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.R;

/**
 * The unlock screen of a locked app, after CheckLocker's pattern screen: the right pattern starts
 * the app of the "pNameAndlName" extra ("pkg//activity"); a wrong one shakes and keeps it locked.
 */
public class PatternCheckApps extends AppCompatActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_lock);
        context = this;
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        TextView create_pattern = findViewById(R.id.create_pattern);
        LinearLayout main_container = findViewById(R.id.main_container);
        create_pattern.setTypeface(NewArcTheme.getFont(context));
        create_pattern.setText(getString(R.string.enter_pattern));

        final PatternLockView patternLockView = new PatternLockView(context);
        // The pattern view is sized from the screen in pixels, 70% of the width by 60% of the
        // height; for example, 1080×1920 gives 756×1152.
        patternLockView.setLayoutParams(new LinearLayout.LayoutParams(w * 70 / 100, h * 60 / 100));
        main_container.addView(patternLockView);
        // The key is read once, when the screen is created, so a lock key changed while this
        // screen is open is not seen.
        final String patternLockStr = Constants.getLockKey(context);
        patternLockView.setCorrectStateColor(Color.GREEN);
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                if (PatternLockUtils.patternToString(patternLockView, pattern).equalsIgnoreCase(patternLockStr)) {
                    patternLockView.setViewMode(0);
                    // The delay lets the user see the matched pattern before the screen closes;
                    // finish runs after onUnlocked so a subclass can start its next screen first.
                    new Handler().postDelayed(() -> {
                        onUnlocked();
                        finish();
                    }, 500);
                } else {
                    YoYo.with(Techniques.Shake).duration(1000).playOn(patternLockView);
                    Constants.makeText(context, getString(R.string.mismatch_pattern));
                    patternLockView.setViewMode(2);
                    new Handler().postDelayed(patternLockView::clearPattern, 1000);
                }
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /** Starts the locked app itself, past the locker. */
    protected void onUnlocked() {
        // The extra must hold "package//activity", for example
        // "com.example.app//com.example.app.Main", which splits into a package and an activity
        // class; a missing extra or one without the separator throws here instead of launching
        // anything.
        String[] target = getIntent().getStringExtra("pNameAndlName").split("//");
        // NEW_TASK with RESET_TASK_IF_NEEDED launches the app in its own task, the way a launcher
        // tap does.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(target[0], target[1]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }
}
