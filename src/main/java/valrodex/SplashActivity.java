/*
 * Shows a first-run splash with an animation and an agreement panel, and on later launches goes
 * straight to the main activity. A stored preference decides which path runs. When the preference
 * is empty, the layout is built and the agreement panel is revealed when the animation ends or
 * after two seconds, whichever comes first; tapping continue stores a value. In parallel,
 * doThemeStuff copies a bundled theme archive into the cache, and UnzipBackGround extracts it on a
 * background thread, then applies the theme, its colours and, except on a few listed
 * manufacturers, its wallpaper. unzip is the extractor and refuses entries that would land outside
 * its target folder.
 */
package valrodex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Themes.MyTheme;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SplashActivity extends AppCompatActivity {
    LinearLayout eula_lay;
    LottieAnimationView lottieAnimationView;
    int screenWidth;
    int screenHeight;
    RelativeLayout  main_lay;
    TextView enable_text;
    TextView by_continuing;
    SharedPreferences sharedPreferences;
    /**
     * Name of the theme folder and archive inside the cache's .ArcThemes directory, giving the
     * path .ArcThemes/.arc_base_theme/.arc_base_theme.zip.
     */
    String THEME_NAME=".arc_base_theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(Color.parseColor("#111111"));
            getWindow().setStatusBarColor(Color.parseColor("#111111"));
        }
        setContentView(R.layout.splash_activity);
        main_lay=findViewById(R.id.main_lay);
        sharedPreferences=getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        // Any non-empty value stored under SKIP_SPLASH_SCREEN means the first run is done. A
        // missing key defaults to "", so a fresh install shows the splash.
        boolean firstIteract=sharedPreferences.getString(Constants.SKIP_SPLASH_SCREEN,"").equalsIgnoreCase("");
        if(firstIteract){
        }else{
            // On later launches the activity finishes and opens the main screen before any layout
            // setup. The early return also keeps doThemeStuff from running, so the theme is copied
            // and applied only on the first run.
            finish();
            Constants.gotoMainActivtiy(this);
            return;
        }
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        screenHeight=getResources().getDisplayMetrics().heightPixels;
        lottieAnimationView=findViewById(R.id.presetProgressBar);
        // The animation view is a square whose side is 35% of the screen height, since both w and
        // h use height, placed 20% of the height down. On a 2000 px tall screen that gives a
        // 700×700 box starting 400 px from the top.
        int w=35*(screenHeight)/100;
        int h=35*(screenHeight)/100;
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(w,h);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0,(screenHeight)*20/100,0,0);
        lottieAnimationView.setLayoutParams(layoutParams);
        // The animation stays hidden until the 500 ms delayed runnable shows it and starts
        // playback.
        lottieAnimationView.setVisibility(View.GONE);
        eula_lay=findViewById(R.id.eula_lay);
        enable_text=findViewById(R.id.enable_text);
        by_continuing=findViewById(R.id.by_continuing);
        String by_cont=getString(R.string.by_cont);
        String priv=getString(R.string.priv_poli);
        by_continuing.setText(by_cont+" "+priv);
        by_continuing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the agreement text opens the privacy page in whichever app handles
                // ACTION_VIEW for that web address.
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.app-vendor.example/privacy.php"));
                startActivity(intent);
            }
        });
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#095ee6"));
        gradientDrawable.setCornerRadius(30);
        enable_text.setBackground(gradientDrawable);

        eula_lay.setVisibility(View.GONE);
        // Padding is 3% of the screen height on every side, for example 60 px on a 2000 px screen.
        eula_lay.setPadding(screenHeight*3/100,screenHeight*3/100,screenHeight*3/100,screenHeight*3/100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
                // The listener fires when this playback ends. The visibility check stops the
                // slide-in from running twice if the two-second fallback has already shown the
                // panel.
                lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (eula_lay.getVisibility() != View.VISIBLE) {
                            eula_lay.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInUp)
                                    .duration(300)
                                    .playOn(eula_lay);
                        }
                    }
                });
            }
        },500);
        // Fallback that shows the agreement panel after two seconds even if the animation has not
        // finished. The same visibility check keeps the two paths from animating the panel twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(eula_lay.getVisibility()!=View.VISIBLE){
                    eula_lay.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp)
                            .duration(300)
                            .playOn(eula_lay);
                }
            }
        },2000);

        enable_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content is hidden at once, and the preference write and navigation follow
                // 100 ms later on the main thread. The stored value only needs to be non-empty for
                // onCreate to skip the splash next time.
                main_lay.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sharedPreferences=getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString(Constants.SKIP_SPLASH_SCREEN,"yesyes").apply();
                        Constants.gotoMainActivtiy(SplashActivity.this);
                        finish();
                    }
                },100);
            }
        });

        // The archive copy inside doThemeStuff runs synchronously here, while the unzip is
        // deferred by 500 ms and then runs off the main thread.
        doThemeStuff();
    }

    /**
     * Creates .ArcThemes and the theme folder under the cache directory if they are missing, then
     * copies the raw theme resource into the zip file there on the main thread. FileOutputStream
     * truncates, so any earlier archive is overwritten.
     */
    void doThemeStuff(){
        File file = new File(getCacheDir() + "/.ArcThemes");
        if (file.exists()) {
        } else {
            file.mkdirs();
        }

        File themeFolder = new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME);
        if (themeFolder.exists()) {
        } else {
            themeFolder.mkdirs();
        }

        copyInputStreamToFile(getResources().openRawResource(R.raw.arcbasetheme),
                new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME+ "/"+THEME_NAME+".zip"));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The theme name and one colour, used as both primary and secondary, are passed to
                // the task. execute passes no arguments, so doInBackground ignores its varargs.
                new UnzipBackGround(THEME_NAME,"#85D0D6","#85D0D6").execute();
            }
        },500);
    }

    /**
     * Copies in 1 KB chunks until read signals the end. Failures are only printed. Both streams
     * are closed in finally, and the input stream is closed even when the output file could not be
     * opened.
     */
    private void copyInputStreamToFile(final InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while((len= in.read(buf))>0){
                out.write(buf,0,len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                if ( out != null ) {
                    out.close();
                }
                in.close();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The override has an empty body and no super call, so Back does nothing while the splash is
     * shown.
     */
    public void onBackPressed() {
    }

    /**
     * A non-static inner task, so it can use the activity's cache directory and context. Its own
     * THEME_NAME field shadows the activity's field of the same name.
     */
    public class UnzipBackGround extends AsyncTask<String, Void, String> {
        String THEME_NAME;
        String primaryColor;
        String secondaryColor;
        public UnzipBackGround(String themeName, String primaryColor, String secondaryColor) {
            THEME_NAME=themeName;
            this.primaryColor=primaryColor;
            this.secondaryColor=secondaryColor;
        }

        /**
         * Extracts the copied archive into the folder that holds it. An IOException, including a
         * rejected entry, is printed and the task still returns, so onPostExecute runs either way.
         */
        protected String doInBackground(String... sUrl) {
            try {
                File myTheme = new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME + "/" + THEME_NAME + ".zip");
                File folder = new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME);
                unzip(myTheme, folder);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }


        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The theme is applied only if the cache folder exists. Text and arc colours are fixed.
         */
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            File file = new File(getCacheDir() + "/.ArcThemes");
            if (file.exists()) {
                GetColors getColors=new GetColors();
                Constants.setTheme(SplashActivity.this,THEME_NAME);
                getColors.setPrimaryColor(SplashActivity.this,primaryColor);
                getColors.setSecondaryColor(SplashActivity.this,secondaryColor);
                getColors.setTextColor(SplashActivity.this,"#fbfbfb");
                getColors.setArcColor(SplashActivity.this,"#fbfbfb");
                // The wallpaper bitmap comes from the applied theme. It is set as the system
                // wallpaper only when it is non-null and the device manufacturer, compared
                // ignoring case, is not in the excluded list.
                Bitmap wallpaperBitmap= MyTheme.getWallpaper(SplashActivity.this);
                String manufacturer=Build.MANUFACTURER;

                if(!manufacturer.equalsIgnoreCase("nubia")&&
                        !manufacturer.equalsIgnoreCase("zte")&&
                        !manufacturer.equalsIgnoreCase("rockchip")&&
                        !manufacturer.equalsIgnoreCase("m-horse")&&
                !manufacturer.equalsIgnoreCase("amazon")){
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(SplashActivity.this);
                    if(wallpaperBitmap!=null){
                        try {
                            wallpaperManager.setBitmap(wallpaperBitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Extracts every entry of zipfile under directory, creating parent folders as needed and
     * overwriting files of the same name. targetPath ends with a separator, so a sibling folder
     * such as "themeX" is not mistaken for a child of "theme". An entry that resolves to the
     * directory itself is also allowed.
     */
    public static void unzip(File zipfile, File directory) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
        try {
            ZipEntry ze = null;
            byte[] buffer=new byte[8192];
            String targetPath = directory.getCanonicalPath() + File.separator;
            while ((ze = zipInputStream.getNextEntry()) != null) {
                File file = new File(directory,ze.getName());
                // Reject entries that would be written outside the target directory.
                if (!file.getCanonicalPath().startsWith(targetPath)
                        && !file.getCanonicalPath().equals(directory.getCanonicalPath()))
                    throw new IOException("Zip entry outside of target directory: " + ze.getName());
                // A directory entry must itself exist as a folder, and a file entry needs its
                // parent to exist. If the folder neither exists nor can be created, extraction
                // stops with FileNotFoundException.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory()&&!dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int len;
                    // Streams the current entry until read returns -1 at the entry's end, reusing
                    // one 8 KB buffer across entries. fout is closed for each entry even if a
                    // write fails.
                    while((len= zipInputStream.read(buffer))!=-1){
                        fout.write(buffer,0,len);
                    }
                } finally {
                    fout.close();
                }
            }
        } finally {
            // The zip stream is closed on every exit path, including when an entry is rejected.
            zipInputStream.close();
        }
    }
}
