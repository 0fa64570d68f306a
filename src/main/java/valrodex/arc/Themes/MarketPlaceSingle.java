/*
 * Shows one marketplace theme, picked from a static list by the tapped position, with four preview
 * images, designer details and a button that either downloads or applies the theme. A download
 * runs as a chain of three async tasks. HttpGetRequestMaterial fetches a JSON description,
 * DownloadFileAsync saves the zip into the theme's folder under cacheDir/.ArcThemes, and
 * UnzipBackGround unpacks it there before applyTheme stores the colours, sets the wallpaper and
 * returns to MainActivity. The existence of that folder decides the button label, whether the
 * theme is applied straight away, and what the remove icon deletes before resetting the default
 * colours. Every failure in the chain ends in downloadFailed, and users who are not prime also get
 * a native ad that back hides first.
 */
package valrodex.arc.Themes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcCustom.PremiumImageAndName;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import qw.greendroid.library.Toastest;

public class MarketPlaceSingle extends AppCompatActivity {
    MarketPlaceList marketPlaceList;
    TextView loadingText;
    /**
     * Screen width in pixels. Nearly every padding and size on this screen is an integer
     * percentage of it.
     */
    int width;
    int height;
    GetColors getColors;
    Typeface setTypeface;

    TextView dloadButton;
    /**
     * Base URL. Preview image names, the designer image name and the zip path from the JSON reply
     * are all appended to it.
     */
    String premiumImgUrl = "http://themes.example/apps/";
    TextView designerName, total_downloads;
    ImageView deginerImage;
    ImageView imageView1, imageView2, imageView3, imageView4;
    ImageView removeIcon, shareIcon;
    /**
     * Colours of the selected list entry. They are used only when the theme folder already exists;
     * a fresh download uses the colours from the JSON reply instead.
     */
    private String C1, C2, C3;
    private String FONT_COLOR;

    /**
     * Only ever cleared, in HttpGetRequestMaterial.onPreExecute.
     */
    ArrayList<PremiumImageAndName> themeMaterials;

    HorizontalScrollView horizontalScrollView;
    TextView themeName;
    LinearLayout loadingLay;
    RelativeLayout deleteLay;

    LottieAnimationView delete_progress;
    RoundCornerProgressBar rounded_progress_bar;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private final String TAG = "NativeAdActivity".getClass().getSimpleName();

    /**
     * Read in onCreate to choose whether the entry comes from MarketPlaceFragment's list or
     * MarketPlace's list.
     */
    public static boolean comingFromHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Read once here, so later sizes keep this value even if the display metrics change while
        // the activity lives.
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        getColors = new GetColors();
        setTypeface = NewArcTheme.getFont(this);


        setContentView(R.layout.market_place_single);
        // Both sources are static lists indexed by their own tappedPosition. A null list stops
        // setup right after setContentView, so none of the views below are looked up and
        // nativeAdLayout stays null.
        if (comingFromHome) {
            if (MarketPlaceFragment.marketPlaceLists == null) {
                Constants.makeText(MarketPlaceSingle.this, getResources().getString(R.string.something_went_wrong));
                return;
            }
            marketPlaceList = MarketPlaceFragment.marketPlaceLists.get(MarketPlaceFragment.tappedPosition);
        } else {
            if (MarketPlace.marketPlaceLists == null) {
                Constants.makeText(MarketPlaceSingle.this, getResources().getString(R.string.something_went_wrong));
                return;
            }
            marketPlaceList = MarketPlace.marketPlaceLists.get(MarketPlace.tappedPosition);
        }


        rounded_progress_bar = findViewById(R.id.progress_bar);

        // The loading overlay starts hidden and is shown only once the download or apply path
        // begins.
        loadingLay = findViewById(R.id.loadingLay);
        loadingText = findViewById(R.id.loadingText);
        loadingText.setTypeface(NewArcTheme.getFont(MarketPlaceSingle.this));
        loadingText.setPadding(width * 2 / 100, width * 2 / 100, width * 2 / 100, width * 2 / 100);
        loadingText.setTextColor(Color.WHITE);
        loadingLay.setVisibility(View.GONE);
        // The empty listener makes the overlay clickable, so while it shows it takes the taps
        // instead of the button and icons beneath it.
        loadingLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        deleteLay = findViewById(R.id.deleteLay);

        delete_progress = findViewById(R.id.presetProgressBar);

        // The progress bar is 70% of the width and 10% of it tall; on a 1080 px wide screen that
        // is 756 by 108 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((width * 70) / 100, (width * 10 / 100));
        layoutParams.setMargins(0, 0, 0, 0);
        rounded_progress_bar.setLayoutParams(layoutParams);
        // Progress colour is the stored primary colour passed through Constants.manipulateColor
        // with factor 0.5. The track is a translucent black.
        rounded_progress_bar.setProgressColor(Constants.manipulateColor(Color.parseColor(getColors.getPrimaryColor(MarketPlaceSingle.this)), 0.5f));
        rounded_progress_bar.setProgressBackgroundColor(Color.parseColor("#50000000"));
        rounded_progress_bar.setMax(100);


        horizontalScrollView = findViewById(R.id.hori_scroll);
        shareIcon = findViewById(R.id.shareIcon);
        removeIcon = findViewById(R.id.remove_icon);
        themeMaterials = new ArrayList<>();


        dloadButton = findViewById(R.id.dloadButton);
        themeName = findViewById(R.id.theme_name);
        deginerImage = findViewById(R.id.designer_image);
        designerName = findViewById(R.id.desginer_name);
        total_downloads = findViewById(R.id.total_download);
        imageView1 = findViewById(R.id.img1);
        imageView2 = findViewById(R.id.img2);
        imageView3 = findViewById(R.id.img3);
        imageView4 = findViewById(R.id.img4);

        String img1 = marketPlaceList.getImg1();
        String img2 = marketPlaceList.getImg2();
        String img3 = marketPlaceList.getImg3();
        String img4 = marketPlaceList.getImg4();

        C1 = marketPlaceList.getC1();
        C2 = marketPlaceList.getC2();
        C3 = marketPlaceList.getC3();
        FONT_COLOR = marketPlaceList.getFONT_COLOR();

        Log.e("hex_color", C1 + " " + C2 + " " + C3);

        // Each preview loads asynchronously through Glide, showing a loading placeholder until the
        // bitmap arrives.
        loadImages(imageView1, img1);
        loadImages(imageView2, img2);
        loadImages(imageView3, img3);
        loadImages(imageView4, img4);

        // Integer percentages truncate; with width 1080, 1080 * 2 / 100 gives 21 px.
        imageView1.setPadding(0, width * 2 / 100, 0, width * 2 / 100);
        imageView2.setPadding(0, width * 2 / 100, 0, width * 2 / 100);
        imageView3.setPadding(0, width * 2 / 100, 0, width * 2 / 100);
        imageView4.setPadding(0, width * 2 / 100, 0, width * 2 / 100);
        dloadButton.setPadding(width * 3 / 100, width * 3 / 100, width * 3 / 100, width * 3 / 100);
        // This primary-colour background is replaced further down by Constants.getBoldColor, which
        // is the colour that stays.
        dloadButton.setBackgroundColor(Color.parseColor(getColors.getPrimaryColor(MarketPlaceSingle.this)));
        dloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 300 ms delay runs the whole download/apply decision later on the main
                // thread, not inside the click itself.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GradientDrawable gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[]{Color.parseColor("#111111"), Color.parseColor("#111111"), Constants.manipulateColor(Color.parseColor(getColors.getPrimaryColor(MarketPlaceSingle.this)), 0.5f)});
                        gradientDrawable.setCornerRadius(0f);
                        loadingLay.setBackground(gradientDrawable);
                        // Without a network connection the button and overlay go back to their
                        // idle state, even when the theme is already on disk.
                        if (!Constants.haveNetworkConnection(MarketPlaceSingle.this)) {
                            Toastest.Companion.makeToast(MarketPlaceSingle.this, getString(R.string.no_internet_connection), 0).show();
                            dloadButton.setAlpha(1.0f);
                            dloadButton.setEnabled(true);
                            loadingLay.setVisibility(View.GONE);

                        } else {
                            // A paid theme stops here for users who are not prime. Nothing has
                            // been dimmed or shown yet, so there is nothing to undo.
                            if (marketPlaceList.getBuy().equalsIgnoreCase("paid")) {
                                if (!Constants.isUserPrime(MarketPlaceSingle.this)) {
                                    Constants.showPrimeDialog(MarketPlaceSingle.this);
                                    return;
                                }
                            }
                            // Server endpoint that answers with the JSON read in
                            // HttpGetRequestMaterial.onPostExecute. It is keyed by the entry id,
                            // while the local folder is keyed by the title.
                            String url = "http://themes.example/apps/index.php/app/download_themes_pacakage_newtestzip/" + marketPlaceList.getId();
                            Log.e("urlurl", url);
                            // The folder is named after the title, so two entries with the same
                            // title share one folder.
                            File fi = new File(getCacheDir() + "/.ArcThemes/" + marketPlaceList.getTitle());
                            // The button stays dimmed and disabled until downloadFailed re-enables
                            // it or the activity finishes.
                            dloadButton.setAlpha(.5f);

                            dloadButton.setEnabled(false);
                            loadingLay.setVisibility(View.VISIBLE);


                            // An existing folder means the theme is applied at once with the list
                            // entry's colours, skipping all network work.
                            if (fi.exists()) {
                                loadingText.setText(getString(R.string.applying_themes));
                                Constants.setTheme(MarketPlaceSingle.this, marketPlaceList.getTitle());
                                applyTheme(false, C1, C2, C3, FONT_COLOR);
                            } else {
                                //start material theme download task
                                new HttpGetRequestMaterial(marketPlaceList.getTitle()).execute(url);
                            }

                        }

                    }
                }, 300);
            }
        });


        // Final button background; it overrides the primary colour set above.
        dloadButton.setBackgroundColor(Constants.getBoldColor(MarketPlaceSingle.this, 200));
        dloadButton.setTextColor(Color.WHITE);
        dloadButton.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        dloadButton.setTypeface(setTypeface);
        designerName.setTextColor(Color.WHITE);
        designerName.setTypeface(setTypeface);
        themeName.setTextColor(Color.WHITE);
        total_downloads.setTextColor(Color.WHITE);
        designerName.setText(marketPlaceList.getDesignerName());
        themeName.setText(marketPlaceList.getTitle());
        // The label is a fixed English prefix, not a string resource.
        total_downloads.setText("Downloads " + marketPlaceList.getTotalDownloads());
        designerName.setPadding(0, width * 4 / 100, 0, 0);
        themeName.setPadding(0, width * 4 / 100, 0, 0);
        total_downloads.setPadding(0, width * 2 / 100, 0, 0);
        deginerImage.setPadding(0, width * 4 / 100, 0, 0);

        // The designer image is a square 12% of the width on each side, before its 4% top padding.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((width * 12 / 100), (width * 12 / 100));

        deginerImage.setLayoutParams(layoutParams2);
        // The bitmap target replaces the default drawing with a circular RoundedBitmapDrawable.
        // The placeholder shows until the load finishes, and stays if it fails.
        Glide.with(this).load(premiumImgUrl + marketPlaceList.getDesignerImage()).asBitmap().placeholder(R.drawable.anonymous_contact).into(new BitmapImageViewTarget(deginerImage) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                deginerImage.setImageDrawable(circularBitmapDrawable);
            }
        });

        shareIcon.setPadding(1 * width / 100, 1 * width / 100, 1 * width / 100, 1 * width / 100);
        removeIcon.setPadding(1 * width / 100, 1 * width / 100, 1 * width / 100, 1 * width / 100);

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text links to this app's own store page, built from getPackageName(),
                // not to the theme.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check Out this cool new Android Home  : https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        // Checked once at creation: downloading later in this session does not change the label.
        // That does not matter because a successful apply finishes the activity.
        if (isThemeIsDownloaded(marketPlaceList.getTitle())) {
            dloadButton.setText(getString(R.string.apply_themes));
            removeIcon.setVisibility(View.VISIBLE);
            removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with the loading overlay, the empty listener makes the delete overlay
                    // absorb taps while it is visible.
                    deleteLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    deleteLay.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    // The deletion runs 300 ms later, which gives the delete overlay a chance to
                    // appear before the work starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing happens if the folder is already gone, and in that case the
                            // delete overlay stays visible.
                            File fi = new File(getCacheDir() + "/.ArcThemes/" + marketPlaceList.getTitle());
                            if (fi.exists()) {
                                try {
                                    FileUtils.deleteDirectory(fi);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                loadingText.setVisibility(View.VISIBLE);
                                loadingText.setText(getResources().getString(R.string.deleting_theme));
                                // Resetting to default clears the stored theme name and colours.
                                // It navigates to MainActivity after 1000 ms, and this activity
                                // also finishes itself after 1500 ms.
                                applyTheme(true, "", "", "", "");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1500);
                            }
                        }
                    }, 300);
                }
            });
        } else {
            dloadButton.setText(getString(R.string.download_theme));
            removeIcon.setVisibility(View.GONE);
        }

        nativeAdLayout = findViewById(R.id.native_ad_container);
        // Prime users never start an ad request, so the ad container keeps whatever its layout
        // shows.
        if (!Constants.isUserPrime(MarketPlaceSingle.this)) {
            loadNativeAd();
        }

    }

    void loadImages(final ImageView imageView, String s) {
        // Each preview is drawn with 10 px rounded corners. The image name is appended as is to
        // the base URL.
        Glide.with(this).load(premiumImgUrl + s).asBitmap().placeholder(R.drawable.loading).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(MarketPlaceSingle.this.getResources(), bitmap);
                create.setCornerRadius(10);
                imageView.setImageDrawable(create);
            }
        });
    }

    /**
     * Extracts every entry of zipFile under targetDirectory, keeping the entries' relative paths.
     * Both streams are closed even when an exception escapes.
     */
    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            // One 8 KB buffer is reused for all entries. ZipInputStream.read returns -1 at the end
            // of the current entry, not of the whole archive.
            byte[] buffer = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    File entryFile = new File(targetDirectory, nextEntry.getName());
                    // skip entries whose path would leave the destination directory
                    if (!entryFile.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator)) {
                        // The separator is appended before the prefix test. With target /c/t, an
                        // entry that resolves to /c/tx/a fails the test, while /c/t/a passes.
                        continue;
                    }
                    // For a directory entry the entry itself must exist; for a file entry its
                    // parent must. mkdirs creates any missing levels.
                    File parentFile = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                    // If the directory is absent and cannot be created, the whole extraction stops
                    // with FileNotFoundException. UnzipBackGround catches it as an IOException and
                    // treats it as a failure.
                    if (parentFile.isDirectory() || parentFile.mkdirs()) {
                        if (!nextEntry.isDirectory()) {
                            // An existing file with the same name is overwritten, because
                            // FileOutputStream truncates it.
                            FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                            try {
                                while (true) {
                                    int read = zipInputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            } finally {
                                fileOutputStream.close();
                            }
                        }
                    } else {
                        throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                    }
                } else {
                    // getNextEntry returns null after the last entry, which is the only normal way
                    // out of the loop.
                    return;
                }
            }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Stores the theme's colours and wallpaper for the rest of the app, then goes back to
     * MainActivity. With resetToDefault the four colour arguments are ignored and fixed defaults
     * are written instead.
     */
    void applyTheme(boolean resetToDefault, String primaryColor, String secondaryColor, String arcColor, String fontColor) {
        Constants.addRateDialog(this);
        Toastest.Companion.makeToast(this, getResources().getString(R.string.applying_themes), 1).show();
        // The reset branch clears the theme name first, then writes one fixed blue to all four
        // colour settings and a near-white font colour. It tints the bundled back drawable with
        // that blue for the wallpaper.
        if (resetToDefault) {
            Constants.setTheme(this, "");
            GetColors getColors = new GetColors();
            getColors.setPrimaryColor(this, "#0ea3ed");
            getColors.setSecondaryColor(this, "#0ea3ed");
            getColors.setArcColor(this, "#0ea3ed");
            getColors.setPulsatorColor(this, "#0ea3ed");
            Constants.setFontColor(this, Color.parseColor("#fbfbfb"));
            // The tint colour is read back from GetColors, so it is the blue that was just stored.
            changeBitmapColorAndSetWallpaper(BitmapFactory.decodeResource(getResources(), R.drawable.back), Color.parseColor(getColors.getPrimaryColor(this)));
            // ApplyChanges.now(true) runs before the delayed move, so the change request is
            // registered before MainActivity is opened 1000 ms later.
            ApplyChanges.now(true);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Constants.gotoMainActivtiy(MarketPlaceSingle.this);
                    finish();
                }
            }, 1000);
            return;
        }
        // Both non-reset callers store the title with Constants.setTheme just before this, ahead
        // of this name check. Only then is the theme's own wallpaper from MyTheme set; a null
        // bitmap leaves the wallpaper unchanged.
        if (!Constants.getThemeName(this).equalsIgnoreCase("")) {
            Bitmap wallpaper = MyTheme.getWallpaper(this);
            if (wallpaper != null) {
                WallpaperManager instance = WallpaperManager.getInstance(this);
                try {
                    instance.setBitmap(wallpaper);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        GetColors getColors = new GetColors();
        getColors.setPrimaryColor(this, primaryColor);
        getColors.setSecondaryColor(this, secondaryColor);
        getColors.setArcColor(this, arcColor);
        // The pulsator reuses the primary colour; there is no separate value for it.
        getColors.setPulsatorColor(this, primaryColor);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // fontColor must be a valid colour string here.
        Constants.setFontColor(MarketPlaceSingle.this, Color.parseColor(fontColor));
        ApplyChanges.now(true);
        // Unlike the reset branch, this path moves on and finishes at once, with no delay.
        Constants.gotoMainActivtiy(MarketPlaceSingle.this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A theme counts as downloaded as soon as its folder exists. HttpGetRequestMaterial creates
     * that folder before the zip arrives, and downloadFailed removes it again.
     */
    boolean isThemeIsDownloaded(String s) {
        return new File(getCacheDir() + "/.ArcThemes/" + s).exists();
    }

    private void changeBitmapColorAndSetWallpaper(Bitmap bitmap, int i) {
        // Resources decode to immutable bitmaps and a Canvas needs a mutable one, so the drawing
        // happens on an ARGB_8888 copy.
        Bitmap createBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // LightingColorFilter multiplies each RGB channel by the matching channel of i over 255
        // and adds the low bytes of 1, which only reaches blue. A white pixel therefore comes out
        // as colour i, apart from the blue offset, and a black pixel stays almost black.
        paint.setColorFilter(new LightingColorFilter(i, 1));
        // The copy is drawn onto itself through the filter, so it is tinted in place.
        new Canvas(createBitmap).drawBitmap(createBitmap, 0.0f, 0.0f, paint);
        try {
            WallpaperManager.getInstance(this).setBitmap(createBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The tinted bitmap is also stored in the cache. If setting the wallpaper fails, the
        // exception is only printed and the file is still written.
        saveWallpaper(createBitmap);
        Log.e("IMAGE WIDTH", createBitmap.getWidth() + " IMAGE HEIGHT" + createBitmap.getHeight());
    }

    /**
     * Writes the bitmap as a full-quality JPEG to the cache path named by
     * MainActivity.ARC_WALLPAPER. A recycled bitmap writes nothing.
     */
    public void saveWallpaper(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (!bitmap.isRecycled()) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            File file = new File(getCacheDir() + MainActivity.ARC_WALLPAPER);
            try {
                // The result of createNewFile is not checked; opening the stream creates or
                // truncates the file either way.
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second step of the chain. It streams the zip from url_zip to pathName/THEME_NAME.zip,
     * reports percent progress, and passes the colours on to UnzipBackGround.
     */
    private class DownloadFileAsync extends AsyncTask<String, String, String> {

        File f = null;
        String THEME_NAME = "";
        String c1 = "", c2 = "", c3 = "", fontColor = "";
        private String url_zip = "";
        private String pathName = "";

        /**
         * The colours come from the JSON reply and travel with the task, because the instance
         * fields C1..FONT_COLOR hold the list entry's values instead.
         */
        public DownloadFileAsync(String url, String path, String THEME_NAME, String c1, String c2, String c3, String fontColor) {
            this.url_zip = url;
            this.pathName = path;
            this.THEME_NAME = THEME_NAME;
            this.c1 = c1;
            this.c2 = c2;
            this.c3 = c3;
            this.fontColor = fontColor;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets the bar each time a download starts.
            rounded_progress_bar.setProgress(0);
        }

        @Override
        protected String doInBackground(String... aurl) {
            URL url = null;
            try {


                // The varargs argument of execute is not used; the URL comes from the constructor.
                url = new URL(url_zip);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // pathName is the theme folder, so the zip lands at .ArcThemes/NAME/NAME.zip, the
                // exact path UnzipBackGround reads.
                f = new File(pathName, THEME_NAME+".zip");
                if (!f.exists()) {
                    f.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(f);
                // getContentLength returns -1 when the server sends no length, which is why the
                // percent below falls back to 0.
                int total = urlConnection.getContentLength();

                int count, lenghtOfFile = 0;
                InputStream is = urlConnection.getInputStream();
                byte[] buffer = new byte[1024];


                while ((count = is.read(buffer)) != -1) {
                    // The percent uses long arithmetic. For example, 512 of 2048 bytes gives 51200
                    // / 2048 = 25. Without the long, a count above roughly 21 MB times 100 would
                    // overflow int.
                    lenghtOfFile += count;
                    Log.e("totalLenght", "" + lenghtOfFile);
                    // Without a content length no share can be shown.
                    publishProgress("" + (total > 0 ? (int) ((lenghtOfFile * 100L) / total) : 0));
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A null f is the only failure signal for onPostExecute. It covers connection,
                // HTTP error and write errors alike; the return value is always null.
                f = null;
            }
            return null;
        }

        /**
         * Runs on the main thread with the percent as a string, which is parsed back to an int for
         * the bar.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            loadingText.setText(getString(R.string.loading_text) + " " + progress[0] + "%");
            rounded_progress_bar.setProgress(Integer.parseInt(progress[0]));


        }

        @Override
        protected void onPostExecute(String unused) {
            // The bar is hidden whatever the outcome, since the next step only shows text.
            rounded_progress_bar.setVisibility(View.GONE);
            if (f == null) {
                downloadFailed(THEME_NAME);
                return;
            }
            // Unpacking starts only after the whole zip has been written and closed.
            new UnzipBackGround(THEME_NAME, c1, c2, c3, fontColor).execute();


        }
    }

    /**
     * Third step of the chain. It unpacks the downloaded zip into the theme folder off the main
     * thread, then applies the theme with the colours it was given.
     */
    public class UnzipBackGround extends AsyncTask<String, Void, String> {
        String THEME_NAME = "";
        String c1 = "", c2 = "", c3 = "", fontColor = "";

        public UnzipBackGround(String THEME_NAME, String c1, String c2, String c3, String fontColor) {
            this.THEME_NAME = THEME_NAME;
            this.c1 = c1;
            this.c2 = c2;
            this.c3 = c3;
            this.fontColor = fontColor;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The zip itself stays inside the extracted folder; it is not deleted after unpacking.
            File file = new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME + "/" + THEME_NAME + ".zip");
            File dest = new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME);
            try {
                unzip(file, dest);
            } catch (IOException e) {
                e.printStackTrace();
                // A non-null result means failure. Any IOException from unzip, including a missing
                // zip, ends in downloadFailed.
                return "failed";
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingText.setText(getString(R.string.applying_themes));
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            if (aVoid != null) {
                downloadFailed(THEME_NAME);
                return;
            }
            // The stored theme name comes from the list entry's title. It matches THEME_NAME
            // because the chain was started with that same title.
            Constants.setTheme(MarketPlaceSingle.this, marketPlaceList.getTitle());
            applyTheme(false, c1, c2, c3, fontColor);
        }
    }


    /**
     * First step of the chain. It GETs the theme's JSON with OkHttp, then reads the zip path and
     * colours from it, creates the folder, and starts DownloadFileAsync.
     */
    public class HttpGetRequestMaterial extends AsyncTask<String, Void, String> {
        /**
         * Each task instance builds its own OkHttpClient.
         */
        OkHttpClient client = new OkHttpClient();
        String THEME_NAME = "";

        public HttpGetRequestMaterial(String THEME_NAME) {
            this.THEME_NAME = THEME_NAME;
        }


        @Override
        protected String doInBackground(String... params) {

            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();
            try {
                // execute blocks, which is allowed because this runs on the background thread.
                // string() reads the whole body and closes it.
                Response response = client.newCall(request).execute();
                // The body is returned whatever the HTTP status. An error page then fails JSON
                // parsing, and onPostExecute handles that.
                return response.body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request, along with dimming the button to 0.8.
            themeMaterials.clear();

            dloadButton.setAlpha(.8f);
            dloadButton.setEnabled(false);


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null means the request threw. The folder does not exist yet at this point, so
            // downloadFailed only resets the UI.
            if (s == null) {
                downloadFailed(THEME_NAME);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString throws JSONException for any missing key among zip, c1, c2, c3 and
                // default_color. The catch below then turns that into a failed download.
                String zipurl = jsonObject.getString("zip");
                String C1 = jsonObject.getString("c1");
                String C2 = jsonObject.getString("c2");
                String C3 = jsonObject.getString("c3");
                String fontColor = jsonObject.getString("default_color");

                Log.e("zipval", zipurl);
                // The zip path from the reply is relative to the same base URL as the images.
                String url = premiumImgUrl + zipurl;

                // The folder is created before the download so that DownloadFileAsync can write
                // the zip into it. From here on the theme counts as downloaded until
                // downloadFailed deletes the folder.
                File file = new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME);
                if (!file.exists()) {
                    file.mkdirs();
                }
                DownloadFileAsync downloadFileAsync = new DownloadFileAsync(url, getCacheDir() + "/.ArcThemes/" + THEME_NAME, THEME_NAME, C1, C2, C3, fontColor);
                downloadFileAsync.execute();


            } catch (JSONException e) {
                e.printStackTrace();
                downloadFailed(THEME_NAME);
            }

        }
    }

    /**
     * A failed download or unpack leaves no theme folder behind, so the theme does not count as
     * downloaded, and the user may try again.
     */
    void downloadFailed(String THEME_NAME) {
        // FileUtils.deleteDirectory does nothing for a folder that does not exist, so this is also
        // fine to call before anything was written.
        try {
            FileUtils.deleteDirectory(new File(getCacheDir() + "/.ArcThemes/" + THEME_NAME));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Restores the idle state that the click handler changed: overlay hidden, button fully
        // opaque and enabled.
        loadingLay.setVisibility(View.GONE);
        dloadButton.setAlpha(1.0f);
        dloadButton.setEnabled(true);
        Constants.makeText(this, "Theme download failed");
    }

    /**
     * Requests a native ad; its listener falls back to Constants.loadAdMob on error. The ad is
     * shown only when the callback is for the instance still held in nativeAd.
     */
    private void loadNativeAd() {

        this.nativeAd = new NativeAd(this, "YOUR_NATIVE_AD_PLACEMENT_ID");


        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                Constants.loadAdMob(MarketPlaceSingle.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // A callback for any ad other than the one currently held is ignored, so a
                // replaced request cannot inflate a stale ad.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
                // A click on the ad hides the container.
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }

    /**
     * Inflates the ad layout into nativeAdLayout, fills it from the ad's metadata and registers
     * the clickable parts.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Releases any view already registered for this ad before the new one is registered below.
        nativeAd.unregisterView();


        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads_market_single, nativeAdLayout, false);
        // The inflated view is attached first. The AdChoices container is then looked up on the
        // whole activity.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Any earlier views in the AdChoices container are removed, so only this AdOptionsView
        // stays, at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        ImageView closeBtn = adView.findViewById(R.id.close_button);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When there is no call to action the button is INVISIBLE, not GONE, so it still takes up
        // its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title, call-to-action button and media respond to clicks; the icon, body and
        // social text do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);

        // Register the clickable views to the native ad instance.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Closing hides the container and destroys the ad, so this ad instance is not used again.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdLayout.setVisibility(View.GONE);
                nativeAd.destroy();
            }
        });
    }

    /**
     * The first back press only hides a visible ad container; a later one finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // The null check covers the case where onCreate stopped early and nativeAdLayout was never
        // looked up.
        if (nativeAdLayout != null && nativeAdLayout.getVisibility() == View.VISIBLE) {
            nativeAdLayout.setVisibility(View.GONE);
        } else {
            finish();
        }

    }
}
