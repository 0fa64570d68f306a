/*
 * Shows an options screen for one app, opened with an Intent extra "ParcelOption" that holds the
 * package name and launch activity joined by "//". onCreate splits that value into pnamestr and
 * launchstr, sizes and tints the views from MainActivity.w and MainActivity.h, looks up the app
 * label and lock state, then calls setOnClicks to wire six buttons. Each button dims itself, waits
 * 100 ms on a Handler, then edits the icon, locks or unlocks, hides the app, opens its store page,
 * opens system app details, or uninstalls. Every action except uninstall finishes the activity
 * right after starting it; uninstall closes the screen only when onActivityResult reports
 * RESULT_OK.
 */
package valrodex.arc.MainFragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import valrodex.arc.AppLockerHidder.CheckLocker;
import valrodex.arc.AppLockerHidder.CreateLock;
import valrodex.arc.AppLockerHidder.UnLockApp;
import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArrayHelper;
import valrodex.arc.Icons.EditIconActivity;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.EntypoIcons;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;

import qw.greendroid.library.Toastest;

public class AppOptionsActivity extends AppCompatActivity {
    public static String appPacktoLock;
    String applicationName = "";
    GetColors getColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar() != null) getSupportActionBar().hide();
        getColors = new GetColors();
        setContentView(R.layout.app_option);
        //init sharedpref
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The caller must supply ParcelOption, because the split below reads packageAndLaunch
            // whether or not extras were present.
            packageAndLaunch = extras.getString("ParcelOption");

        }
        // The value must contain "//": "com.example.app//com.example.app.MainActivity" gives
        // parts[0] = "com.example.app" and parts[1] = "com.example.app.MainActivity". Without the
        // separator, parts has length 1 and parts[1] throws.
        String[] parts = packageAndLaunch.split("//");
        pnamestr = parts[0];
        launchstr = parts[1];

        // This builds the same text that ComponentName.toString() produces, for example
        // "ComponentInfo{com.example.app/com.example.app.MainActivity}". It is handed to
        // EditIconActivity as the compareString extra.
        compareString = "ComponentInfo{" + pnamestr + "/" + launchstr + "}";
        // Window bar colors need API 21. These first colors are replaced further down, once the
        // gradient's top color is known.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#ad0000"));
            getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        }

        mainLay = findViewById(R.id.mainlay);
        firstLay = findViewById(R.id.firstlay);
        secondLay = findViewById(R.id.secondLay);
        thirdLay = findViewById(R.id.thirdLay);

        appIcon = findViewById(R.id.icon);
        appName = findViewById(R.id.appName);

        middleOne = findViewById(R.id.middleOne);
        middleTwo = findViewById(R.id.middleTwo);
        middleThree = findViewById(R.id.middleThree);
        thirdOne = findViewById(R.id.thirdOne);
        thirdTwo = findViewById(R.id.thirdTwo);
        thirdThree = findViewById(R.id.thirdThree);

        middleIcon1 = findViewById(R.id.middleIcon1);
        middleIcon2 = findViewById(R.id.middleIcon2);
        middleIcon3 = findViewById(R.id.middleIcon3);

        middleText1 = findViewById(R.id.middleText1);
        middleText2 = findViewById(R.id.middleText2);
        middleText3 = findViewById(R.id.middleText3);
        thirdText1 = findViewById(R.id.thirdText1);
        thirdText2 = findViewById(R.id.thirdText2);
        thirdText3 = findViewById(R.id.thirdText3);

        thirdImage1 = findViewById(R.id.thirdImg1);
        thirdImage2 = findViewById(R.id.thirdImg2);
        thirdImage3 = findViewById(R.id.thirdImg3);


        // Heights multiply before dividing so integer math keeps precision: with MainActivity.h =
        // 2000, the first section gets 1000 px and the second 500 px, and the third fills what
        // remains. LinearLayout params are used even for the RelativeLayout firstLay, because
        // layout params follow the parent container's type.
        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainActivity.h * 50 / 100);
        firstLay.setLayoutParams(fl);

        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainActivity.h * 25 / 100);
        secondLay.setLayoutParams(sl);

        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        thirdLay.setLayoutParams(tl);


        // This gives a square icon, 20% of MainActivity.w on each side. With w = 1080 that is 216
        // px, and the icon is centred in firstLay.
        RelativeLayout.LayoutParams appIconParam = new RelativeLayout.LayoutParams(MainActivity.w * 20 / 100, MainActivity.w * 20 / 100);
        appIconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        appIcon.setLayoutParams(appIconParam);


        RelativeLayout.LayoutParams appNameParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        appNameParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        appNameParam.addRule(RelativeLayout.BELOW, appIcon.getId());
        // The label sits below the icon by id with a 2% top margin. This works only because
        // appIcon has an id in the layout.
        appNameParam.setMargins(0, MainActivity.w * 2 / 100, 0, 0);
        appName.setLayoutParams(appNameParam);
        appName.setTextColor(Color.parseColor("#f2f2f2"));
        appName.setTypeface(NewArcTheme.getFont(this));
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_large_size));
        // The three option icons are 16% of MainActivity.w. Together with the 5% padding below,
        // that leaves a 6% glyph area, for example about 65 px of 173 px when w = 1080.
        RelativeLayout.LayoutParams miparm1 = new RelativeLayout.LayoutParams(MainActivity.w * 16 / 100, MainActivity.w * 16 / 100);
        miparm1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        middleIcon1.setLayoutParams(miparm1);


        RelativeLayout.LayoutParams miparm2 = new RelativeLayout.LayoutParams(MainActivity.w * 16 / 100, MainActivity.w * 16 / 100);
        miparm2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        middleIcon2.setLayoutParams(miparm2);

        RelativeLayout.LayoutParams miparm3 = new RelativeLayout.LayoutParams(MainActivity.w * 16 / 100, MainActivity.w * 16 / 100);
        miparm3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        middleIcon3.setLayoutParams(miparm3);


        Drawable hiddenicon = new IconDrawable(this, FontAwesomeIcons.fa_eye_slash).color(Color.parseColor("#f2f2f2"));
        middleIcon3.setImageDrawable(hiddenicon);
        middleIcon3.setPadding(MainActivity.w * 5 / 100, MainActivity.w * 5 / 100, MainActivity.w * 5 / 100, MainActivity.w * 5 / 100);

        lockOff = new IconDrawable(this, FontAwesomeIcons.fa_unlock).color(Color.parseColor("#f2f2f2"));

        lockOn = new IconDrawable(this, FontAwesomeIcons.fa_lock).color(Color.parseColor("#f2f2f2"));

        // middleIcon2 briefly shows the hidden-eye glyph. The lock-state check near the end of
        // onCreate always replaces it with lockOn or lockOff.
        middleIcon2.setImageDrawable(hiddenicon);
        middleIcon2.setPadding(MainActivity.w * 5 / 100, MainActivity.w * 5 / 100, MainActivity.w * 5 / 100, MainActivity.w * 5 / 100);


        Drawable editdraw = new IconDrawable(this, FontAwesomeIcons.fa_edit).color(Color.parseColor("#f2f2f2"));
        middleIcon1.setPadding(MainActivity.w * 5 / 100, MainActivity.w * 5 / 100, MainActivity.w * 5 / 100, MainActivity.w * 5 / 100);
        middleIcon1.setImageDrawable(editdraw);
        // These circle_shadow backgrounds are replaced later in onCreate by the tinted oval gd.
        middleIcon1.setBackgroundResource(R.drawable.circle_shadow);
        middleIcon2.setBackgroundResource(R.drawable.circle_shadow);
        middleIcon3.setBackgroundResource(R.drawable.circle_shadow);

        middleText1.setTypeface(NewArcTheme.getFont(this));
        middleText2.setTypeface(NewArcTheme.getFont(this));
        middleText3.setTypeface(NewArcTheme.getFont(this));

        thirdText1.setTypeface(NewArcTheme.getFont(this));
        thirdText2.setTypeface(NewArcTheme.getFont(this));
        thirdText3.setTypeface(NewArcTheme.getFont(this));

        // The footer glyphs are 4% of MainActivity.w, with a 5% end margin that separates each
        // glyph from its text.
        LinearLayout.LayoutParams thirdim1 = new LinearLayout.LayoutParams(MainActivity.w * 4 / 100, MainActivity.w * 4 / 100);
        thirdim1.setMargins(0, 0, MainActivity.w * 5 / 100, 0);
        thirdImage1.setLayoutParams(thirdim1);


        LinearLayout.LayoutParams thirdim2 = new LinearLayout.LayoutParams(MainActivity.w * 4 / 100, MainActivity.w * 4 / 100);
        thirdim2.setMargins(0, 0, MainActivity.w * 5 / 100, 0);
        thirdImage2.setLayoutParams(thirdim2);

        LinearLayout.LayoutParams thirdim3 = new LinearLayout.LayoutParams(MainActivity.w * 4 / 100, MainActivity.w * 4 / 100);
        thirdim3.setMargins(0, 0, MainActivity.w * 5 / 100, 0);
        thirdImage3.setLayoutParams(thirdim3);

        Drawable infodraw = new IconDrawable(this, EntypoIcons.entypo_info_with_circle).color(Color.parseColor("#f2f2f2"));
        Drawable uninstalldraw = new IconDrawable(this, FontAwesomeIcons.fa_trash).color(Color.parseColor("#fbfbfb"));
        Drawable playstoredraw = new IconDrawable(this, EntypoIcons.entypo_google_play).color(Color.parseColor("#f2f2f2"));

        thirdImage1.setImageDrawable(playstoredraw);
        thirdImage2.setImageDrawable(infodraw);
        thirdImage3.setImageDrawable(uninstalldraw);

        // This red fill on the uninstall row is overwritten at the end of onCreate with the
        // gradient's top color.
        thirdThree.setBackgroundColor(Color.parseColor("#ad0000"));


        thirdOne.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        thirdTwo.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        thirdThree.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);


        // The icon is resolved through the currently selected icon pack, so it matches what the
        // launcher shows for this component.
        appIcon.setImageDrawable(Constants.getAppIcon(this, pnamestr, launchstr, MainActivity.getSelectedIconPack(this)));

        //get app label
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        // If the package is not installed, NameNotFoundException leaves applicationInfo null and
        // the label falls back to "(unknown)".
        try {
            applicationInfo = packageManager.getApplicationInfo(pnamestr, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;

        }
        applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
        appName.setText(applicationName);
        // The listeners read pnamestr, launchstr, compareString and applicationName when clicked,
        // not when registered.
        setOnClicks();

        // The top color is the secondary color at alpha 80 of 255, composited over opaque black.
        // For a secondary of #FF0000 the red channel becomes 255 × 80 / 255 = 80, giving opaque
        // #500000. The bottom stop is pure black.
        int[] gradientColors = new int[]{
                ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.parseColor(getColors.getSecondaryColor(this)), 80), Color.parseColor("#000000")),
                Color.parseColor("#000000"),

        };
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                gradientColors);
        mainLay.setBackground(gradientDrawable);
        if (Build.VERSION.SDK_INT >= 21) {
            // The status and navigation bars take the gradient's top color so they blend with the
            // background.
            getWindow().setStatusBarColor(gradientColors[0]);
            getWindow().setNavigationBarColor(gradientColors[0]);
        }
        lockOff = new IconDrawable(this, FontAwesomeIcons.fa_unlock).color(Color.parseColor("#f2f2f2"));

        lockOn = new IconDrawable(this, FontAwesomeIcons.fa_lock).color(Color.parseColor("#f2f2f2"));

        // The button shows the action that is available: a locked app gets the unlock text with
        // the open padlock, any other app the lock text with the closed padlock.
        if (Constants.isThisAppLocked(pnamestr, this)) {
            middleText2.setText(R.string.option_unlock_app);
            middleIcon2.setImageDrawable(lockOff);
        } else {
            middleText2.setText(R.string.option_lock_app);
            middleIcon2.setImageDrawable(lockOn);

        }


        //round background for the option icons, tinted with the secondary color
        GradientDrawable gd = new GradientDrawable();
        // One oval drawable, filled with the gradient's top color, is set as the background of all
        // three option icons.
        gd.setColor(gradientColors[0]);
        // The outline is a 1 px stroke in #f2f2f2 at alpha 0x50.
        gd.setStroke(1, Color.parseColor("#50f2f2f2"));
        gd.setCornerRadius(30);
        gd.setShape(GradientDrawable.OVAL);

        middleIcon1.setBackground(gd);
        middleIcon2.setBackground(gd);
        middleIcon3.setBackground(gd);

        thirdThree.setBackgroundColor(gradientColors[0]);
    }

    boolean isDark(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * Returns the BitmapDrawable's own bitmap when it has one, so no copy is made and drawing on
     * the result changes the drawable. Any other drawable is painted onto a new ARGB_8888 bitmap
     * at its intrinsic size. A drawable with no intrinsic size, reported as zero or negative, gets
     * a bitmap 30% of MainActivity.w by 30% of MainActivity.h. setBounds is called on the caller's
     * drawable, so its bounds change as a side effect.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(MainActivity.w * 30 / 100, MainActivity.h * 30 / 100, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void goToMyApp(boolean isGooglePlay, String packageName) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse((isGooglePlay ? "market://details?id=" : "amzn://apps/android?p=")
                            + packageName));

            startActivity(myIntent);
        } catch (android.content.ActivityNotFoundException e) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse((isGooglePlay ? "http://play.google.com/store/apps/details?id="
                                : "http://www.amazon.com/gp/mas/dl/android?p=") + packageName));

                startActivity(myIntent);
            } catch (android.content.ActivityNotFoundException e1) {
                Toastest.Companion.makeToast(AppOptionsActivity.this,
                        getResources().getString(R.string.you_dont_have_app),
                        Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * This request code ties the uninstall Intent started in setOnClicks to the check in
     * onActivityResult.
     */
    public static int FROM_UNINSTALL = 101;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // EXTRA_RETURN_RESULT makes the uninstaller report back. RESULT_OK closes this screen for
        // the removed app, while a cancel leaves it open.
        if (requestCode == FROM_UNINSTALL && resultCode == RESULT_OK) {
            finish();
        }

    }

    void setOnClicks() {
        middleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each listener dims its row to half alpha for 100 ms as touch feedback. It then
                // restores full alpha and runs the action on the main thread through the Handler.
                v.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setAlpha(1f);
                        // pnamestr is passed twice: once as the package used for the label lookup,
                        // and once as the packagename extra.
                        editIcon(pnamestr, compareString, launchstr, pnamestr);
                        finish();
                    }
                }, 100);

            }
        });
        middleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArrayHelper arrayHelper = new ArrayHelper(AppOptionsActivity.this);

                        // The toggle below checks membership in this stored list, while the button
                        // label in onCreate came from Constants.isThisAppLocked.
                        ArrayList<String> lockedApps = arrayHelper.getArray(Constants.LOCKED_APPS_LIST);
                        v.setAlpha(1f);
                        // An empty lock key means no lock has been set up yet, so the user is sent
                        // to CreateLock and nothing is locked on this tap.
                        if (Constants.getLockKey(AppOptionsActivity.this).equalsIgnoreCase("")) {
                            startActivity(new Intent(AppOptionsActivity.this, CreateLock.class));
                            finish();


                        } else {
                            // With a key present but the locker inactive, CheckLocker is opened
                            // instead, and again nothing is toggled.
                            if (!Constants.isAppLockerActive(AppOptionsActivity.this)) {//activate the service if not active
                                startActivity(new Intent(AppOptionsActivity.this, CheckLocker.class));
                                finish();
                            } else {


                                // Unlocking goes through UnLockApp with the pname, lname and
                                // appname extras. Locking happens immediately, with a toast shown
                                // before lockThisApp runs.
                                if (lockedApps.contains(pnamestr)) {
                                    Intent intent = new Intent(AppOptionsActivity.this, UnLockApp.class);
                                    intent.putExtra("pname", pnamestr);
                                    intent.putExtra("lname", launchstr);
                                    intent.putExtra("appname", applicationName);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Constants.makeText(AppOptionsActivity.this, applicationName + " Locked");
                                    Constants.lockThisApp(pnamestr, AppOptionsActivity.this);
                                    finish();
                                }


                            }
                        }


                    }
                }, 100);

            }
        });
        middleThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setAlpha(1f);
                        // The package is added to the hidden list first, so the
                        // ApplyChanges.now(true) call in hideApp runs with the list already
                        // updated.
                        MainActivity.addAppToHiddenList(pnamestr, AppOptionsActivity.this);
                        hideApp();
                        Toastest.Companion.makeToast(AppOptionsActivity.this,
                                getResources().getString(R.string.app_hidden),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, 100);

            }
        });
        thirdOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setAlpha(1f);

                        // true picks the Google Play URIs in goToMyApp; the activity finishes
                        // whether or not a store opened.
                        goToMyApp(true, pnamestr);
                        finish();
                    }
                }, 100);

            }
        });
        thirdTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setAlpha(1f);

                        // Opens the system details page for this package. If no activity handles
                        // that action, it falls back to the general applications list.
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + pnamestr));
                            startActivity(intent);
                            finish();
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 100);

            }
        });
        thirdThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setAlpha(0.5f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setAlpha(1f);
                        // ACTION_UNINSTALL_PACKAGE is addressed with a package: URI. The activity
                        // is not finished here, because onActivityResult decides that from the
                        // result.
                        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                        intent.setData(Uri.parse("package:" + pnamestr));
                        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                        startActivityForResult(intent, FROM_UNINSTALL);
                    }
                }, 100);

            }
        });
    }


    /**
     * Delegates to ApplyChanges.now with true after the caller has updated the hidden list.
     */
    void hideApp() {
        ApplyChanges.now(true);
    }

    /**
     * Looks up the label again rather than reading applicationName, using the same "(unknown)"
     * fallback. The compareString parameter shadows the field of the same name.
     */
    void editIcon(String packageString, String compareString, String launchString, String pnamestr) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageString, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;

        }
        String finalApplicationName;
        finalApplicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");


        Intent intent = new Intent(AppOptionsActivity.this, EditIconActivity.class);
        intent.putExtra("appname", finalApplicationName);
        intent.putExtra("launchname", launchString);
        intent.putExtra("packagename", pnamestr);
        intent.putExtra("compareString", compareString);
        startActivity(intent);


    }


    /**
     * These views are all found in onCreate before setOnClicks runs, so the listeners can use
     * them.
     */
    ImageView appIcon, thirdImage1, thirdImage2, thirdImage3;
    Drawable appIconDrawable, lockOn, lockOff;
    TextView appName, middleText1, middleText2, middleText3, thirdText1, thirdText2, thirdText3;
    String packageAndLaunch;
    /**
     * pnamestr is the package name and launchstr the launch activity split from packageAndLaunch.
     * compareString is built from both in onCreate.
     */
    String compareString, launchstr, pnamestr;
    LinearLayout mainLay, thirdLay;
    RelativeLayout firstLay, middleOne, middleTwo, middleThree;
    LinearLayout secondLay, thirdOne, thirdTwo, thirdThree;
    ImageView middleIcon1, middleIcon2, middleIcon3;


    SharedPreferences sharedPreferences;
}
