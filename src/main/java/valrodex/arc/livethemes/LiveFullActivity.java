/*
 * Shows a full-screen preview of a downloadable live theme and lets the user apply it. onCreate
 * reads the video link, colors, size and id from the starting Intent, replaces blank or unparsable
 * colors with a default, and saves the new colors at once. It then starts a background download of
 * the video into the cache directory, showing the percentage as it goes. On success the loading
 * panel slides away, the cached video loops in a phone-shaped frame and an apply button appears;
 * applying clears the wallpaper and, one second later, opens the system live wallpaper picker for
 * LiveWallService. A failed download, the back arrow or a back press restores the earlier primary
 * and secondary colors and closes the screen, and users who are not prime also get a native ad.
 */
package valrodex.arc.livethemes;

import android.animation.Animator;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The fields are filled in onCreate and then read by the download task callbacks, the ad code and
 * the apply step, so onCreate must run first.
 */
public class LiveFullActivity extends AppCompatActivity {

    RelativeLayout maha_main;
    /**
     * Screen height and width in pixels; most sizes and margins below are whole-number percentages
     * of these.
     */
    int h, w;
    RelativeLayout headerlay;
    AppCompatImageView backArrowImage;
    AppCompatTextView headerText;
    /**
     * After onCreate each color string holds text that Color.parseColor accepts, so later
     * parseColor calls on these strings do not throw.
     */
    String primeColor, secondColor, arc_color, arcpulse_color, keyStr;

    String priceStr;
    Typeface typeface;
    RoundCornerProgressBar progress_bar;
    TextView apply_button;
    RelativeLayout dummyContainer;
    ScalableView scale_video_view;
    LinearLayout loadingLay;
    TextView loadingText;
    DownloadGif downloadGif;
    String wallBrightness;
    ImageView dark_layer;
    Uri imgUri;
    /**
     * A snapshot of the stored colors taken before the preview overwrites them, so restoreColors
     * can put them back.
     */
    String previousPrimeColor, previousSecondryColor;
    /**
     * Set only after the live wallpaper picker is launched; onResume uses it to tell a return from
     * that picker apart from any other resume.
     */
    boolean wentToLive = false;
    /**
     * The expected video size in bytes, as text; "0" means unknown, and the download then uses an
     * estimate.
     */
    private String VIDEO_SIZE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without live wallpaper support the screen closes and no setup runs.
        if (!Constants.hasLiveWallpaper(LiveFullActivity.this)){
            LiveFullActivity.this.finish();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        w = this.getResources().getDisplayMetrics().widthPixels;
        h = this.getResources().getDisplayMetrics().heightPixels;

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(Color.BLACK);

        setContentView(R.layout.live_full_activity);

        maha_main = findViewById(R.id.maha_main);
        dummyContainer = findViewById(R.id.dummyContainer);

        GetColors getColors = new GetColors();
        // The colors are read here, before the setPrimaryColor and setSecondaryColor calls further
        // down; reversing that order would make restoreColors restore the preview colors instead
        // of the earlier ones.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        previousPrimeColor = getColors.getPrimaryColor(LiveFullActivity.this);
        previousSecondryColor = getColors.getSecondaryColor(LiveFullActivity.this);

        apply_button = findViewById(R.id.apply_button);
        scale_video_view = findViewById(R.id.scale_video_view);
        typeface = NewArcTheme.getFont(LiveFullActivity.this);

        headerText = findViewById(R.id.header_text);
        backArrowImage = findViewById(R.id.back_arrow);
        headerlay = findViewById(R.id.headerlay);

        {
            headerText.setTypeface(typeface);
            headerText.setTextColor(Color.parseColor("#d4d4d4"));
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            headerText.setLayoutParams(textParam);

            // The header sits below the status bar plus 2% of the height, with 2% below it; on a
            // 2000 px tall screen with a 60 px status bar that is 100 px above and 40 px below.
            int margin = Constants.getStatusBarHeight(LiveFullActivity.this);
            RelativeLayout.LayoutParams matchParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            matchParam.setMargins(0, margin + (h * 2 / 100), 0, h * 2 / 100);
            headerlay.setLayoutParams(matchParam);

            // The back arrow is a square 10% of the screen width, inset 4% from the left and
            // centred vertically in the header.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ((w * 10 / 100)),
                    ((w * 10 / 100)));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(w * 4 / 100, 0, 0, 0);

            backArrowImage.setLayoutParams(params);

            IconDrawable iconDrawable = new IconDrawable(LiveFullActivity.this, MaterialIcons.md_reply).color(Color.parseColor("#d4d4d4"));
            backArrowImage.setImageDrawable(iconDrawable);

            backArrowImage.setPadding(w / 100, w / 100, w / 100, w / 100);

            backArrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Colors are restored before finishing because they were saved over when the
                    // screen opened.
                    restoreColors();
                    LiveFullActivity.this.finish();
                }
            });

        }

        loadingLay = findViewById(R.id.loadingLay);
        loadingText = findViewById(R.id.loadingText);
        loadingText.setTypeface(typeface);
        progress_bar = findViewById(R.id.seek_bar);
        dark_layer = findViewById(R.id.dark_layer);

        // The progress bar is 70% of the width by 10% of the width; on a 1080 px wide screen that
        // is 756 by 108 px, with 3% of the height above it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((w * 70 / 100), (w * 10 / 100));
        layoutParams.setMargins(0, (h * 3 / 100), 0, 0);
        progress_bar.setLayoutParams(layoutParams);

        // Each color extra may arrive empty, as the text "null" or unparsable; the blocks below
        // turn all three cases into the translucent default "#50000000".
        String gotLink = getIntent().getStringExtra("gif_url");
        primeColor = getIntent().getStringExtra("pc");
        secondColor = getIntent().getStringExtra("sc");
        arc_color = getIntent().getStringExtra("arc_color");
        arcpulse_color = getIntent().getStringExtra("arcpulse_color");
        priceStr = getIntent().getStringExtra("price");
        VIDEO_SIZE = getIntent().getStringExtra("live_size");

        keyStr = getIntent().getStringExtra("key");
        liveId = getIntent().getStringExtra("live_id");

        if (primeColor.equalsIgnoreCase("")) {
            primeColor = "#50000000";
        } else if (primeColor.equalsIgnoreCase("null")) {
            primeColor = "#50000000";
        }

        if (secondColor.equalsIgnoreCase("")) {
            secondColor = "#50000000";
        } else if (secondColor.equalsIgnoreCase("null")) {
            secondColor = "#50000000";
        }

        if (arc_color.equalsIgnoreCase("")) {
            arc_color = "#50000000";
        } else if (arc_color.equalsIgnoreCase("null")) {
            arc_color = "#50000000";
        }

        // A missing size becomes "0", which makes the download fall back to its estimated total.
        if (VIDEO_SIZE.equalsIgnoreCase("")) {
            VIDEO_SIZE = "0";
        } else if (VIDEO_SIZE.equalsIgnoreCase("null")) {
            VIDEO_SIZE = "0";
        }

        if (arcpulse_color.equalsIgnoreCase("")) {
            arcpulse_color = "#50000000";
        } else if (arcpulse_color.equalsIgnoreCase("null")) {
            arcpulse_color = "#50000000";
        }

        // These parses only validate; the parsed value is discarded, and an
        // IllegalArgumentException swaps in the default.
        try {
            int color = Color.parseColor(primeColor);
        } catch (IllegalArgumentException e) {
            primeColor = "#50000000";
        }

        try {
            int color = Color.parseColor(secondColor);
        } catch (IllegalArgumentException e) {
            secondColor = "#50000000";
        }

        try {
            int color = Color.parseColor(arc_color);
        } catch (IllegalArgumentException e) {
            arc_color = "#50000000";
        }

        try {
            int color = Color.parseColor(arcpulse_color);
        } catch (IllegalArgumentException e) {
            arcpulse_color = "#50000000";
        }

        // An empty or "null" brightness becomes "50"; an absent extra stays null.
        wallBrightness = getIntent().getStringExtra("brightness");
        if (wallBrightness != null) {
            if (wallBrightness.equalsIgnoreCase("")) {
                wallBrightness = "50";
            } else if (wallBrightness.equalsIgnoreCase("null")) {
                wallBrightness = "50";
            }
        }

        // execute runs onPreExecute right away on this thread, so the loading panel slides in
        // before the rest of onCreate finishes, while the transfer itself runs in the background.
        downloadGif = new DownloadGif(gotLink);
        downloadGif.execute();

        // Colors are saved as soon as the screen opens, for the preview; leaving without applying
        // puts the primary and secondary ones back.
        getColors.setPrimaryColor(LiveFullActivity.this, primeColor);
        getColors.setSecondaryColor(LiveFullActivity.this, secondColor);
        getColors.setArcColor(LiveFullActivity.this, arc_color);
        getColors.setPulsatorColor(LiveFullActivity.this, arcpulse_color);

        // The preview frame is 35% by 62% of the screen height, placed 15% down; on a 2000 px tall
        // screen that is 700 by 1240 px, 300 px from the top.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((h * 35 / 100), (h * 62 / 100));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, h * 15 / 100, 0, 0);
        dummyContainer.setLayoutParams(params);
        dark_layer.setLayoutParams(params);

        {
            // The video view shares the frame's size and position and stays hidden until the
            // download has finished.
            scale_video_view.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams((h * 35 / 100), (h * 62 / 100));
            params_view.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params_view.setMargins(0, (h * 15 / 100), 0, 0);

            scale_video_view.setLayoutParams(params_view);
        }

        // OR-ing in 0xFF000000 and then setting alpha to 0xFF makes the color fully opaque; for
        // the default "#50000000" the result is opaque black 0xFF000000.
        int validColor = (ColorUtils.setAlphaComponent(0xFF000000 | Color.parseColor(primeColor), 0xFF));

        // The background runs from dark grey at the bottom to the adjusted primary color at the
        // top, and the same adjusted color fills the progress bar.
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#111111"),
                        Color.parseColor("#111111"),
                        Constants.manipulateColor(validColor, 0.5f)});
        gradient.setCornerRadius(0f);
        maha_main.setBackground(gradient);

        progress_bar.setProgressColor(Constants.manipulateColor(validColor, 0.5f));
        progress_bar.setProgressBackgroundColor(Color.parseColor("#50000000"));
        progress_bar.setMax(100);
        dark_layer.setBackgroundColor(Color.parseColor("#50000000"));

        nativeAdLayout = findViewById(R.id.native_ad_container);
        // Only users who are not prime get the ad request.
        if (!Constants.isUserPrime(LiveFullActivity.this))
            loadNativeAd();
    }


    /**
     * The ad fields are shared by loadNativeAd, inflateAd, onBackPressed and onDestroy;
     * nativeAdLayout is found in onCreate whether or not an ad is requested.
     */
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    private final String TAG = "NativeAdActivity".getClass().getSimpleName();
    boolean adShown = false;
    /**
     * The counter request in onPostExecute is skipped when this id equals "haha", ignoring case;
     * onCreate overwrites it with the Intent's "live_id" extra.
     */
    String liveId = "haha";

    /**
     * Builds the native ad, attaches the listener and starts loading; the listener shows the ad
     * through inflateAd, or falls back to Constants.loadAdMob on error.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(LiveFullActivity.this, "YOUR_PLACEMENT_ID");

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                Constants.loadAdMob(LiveFullActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // An ad that is not the one this screen created is ignored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
                // After a click the ad container is hidden, so a later back press acts on the
                // screen instead of the ad.
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Inflates the ad layout into nativeAdLayout, fills its texts from the loaded ad and registers
     * the views the ad library tracks for clicks.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Clears any earlier registration before the views are registered again below.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(LiveFullActivity.this);
        // Inflated with attachToRoot false and then added by hand, so adView is the inflated
        // LinearLayout itself and can be cast.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads_market_single, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // This lookup runs through the activity after adView has been added, so it can reach a
        // container inside the ad layout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(LiveFullActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        ImageView closeButton = adView.findViewById(R.id.close_button);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Without a call to action the button turns INVISIBLE instead of GONE, so it keeps its
        // place in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);

        // The main image is passed as the media view and nativeAdIcon as the icon. Only the
        // title, the call to action and the main image react to clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close button hides the container and destroys the ad; onDestroy calls
                // destroy again if nativeAd is still set.
                nativeAdLayout.setVisibility(View.GONE);
                nativeAd.destroy();
            }
        });
    }

    /**
     * Called after the video starts; waits 300 ms, then places the apply button below the preview
     * frame at the frame's width and slides it in.
     */
    void showDummy() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (apply_button != null) {
                    RelativeLayout.LayoutParams applyBtnParams = new RelativeLayout.LayoutParams(h * 35 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    applyBtnParams.addRule(RelativeLayout.BELOW, dummyContainer.getId());
                    applyBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The top margin uses 3% of the width while the button width uses 35% of the
                    // height, so it matches the frame above it.
                    applyBtnParams.setMargins(0, w * 3 / 100, 0, 0);
                    apply_button.setLayoutParams(applyBtnParams);
                    apply_button.setPadding(w * 2 / 100, w * 2 / 100, w * 2 / 100, w * 2 / 100);
                    apply_button.setGravity(Gravity.CENTER);
                    apply_button.setTypeface(typeface);
                    apply_button.setTextColor(Color.WHITE);
                    apply_button.setBackgroundColor(Constants.manipulateColor(Color.parseColor(primeColor), 0.5f));
                    apply_button.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInDown).duration(300).playOn(apply_button);
                }
            }
        }, 300);
    }

    /**
     * Downloads the video from the Intent's link into the cache file whose name comes from
     * LiveWallService.VIDEO. It returns null on success and "failed" on any exception, and
     * onPostExecute branches on that.
     */
    private class DownloadGif extends AsyncTask<String, Integer, String> {

        String wallId;

        public DownloadGif(String gotLink) {
            wallId = gotLink;
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(wallId);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                // The same cache path is later given to the video view in onPostExecute.
                OutputStream outputStream = new FileOutputStream(getCacheDir() + "/" + LiveWallService.VIDEO);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // A non-numeric size throws here. Like any other exception it ends the download
                // as failed, and onPostExecute plays nothing.
                int size = Integer.parseInt(VIDEO_SIZE);
                Log.e("sizeLive", size + "");
                // Fall back to an estimated size when none was supplied
                if (size <= 0) {
                    size = 5000000;
                }
                // Reads in 1024-byte chunks, writing each chunk and publishing the running
                // percentage of the expected size.
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    Log.e("totalLenght", total + "");
                    // The percentage is whole-number division; with a size of 2000000, after
                    // 500000 bytes it publishes 500000 * 100 / 2000000 = 25.
                    publishProgress((int) ((total * 100) / size));
                    outputStream.write(data, 0, count);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                Log.e("Error: ", "live theme download failed", e);
                // Any failure, from a bad link, a network error or a bad size, turns into this
                // result.
                return "failed";
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // Runs on the main thread, so the label and the bar can be updated here directly.
            String temp = "Loading " + String.valueOf(values[0]) + "%";
            loadingText.setText(temp);
            progress_bar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Any non-null result means failure: a message, restored colors and closing the
            // screen.
            if (s != null) {
                Constants.makeText(LiveFullActivity.this, "Live theme download failed");
                restoreColors();
                finish();
                return;
            }

            // The download counter request goes out in the background, and its reply is not used
            // here.
            if (!liveId.equalsIgnoreCase("haha")) {
                new AddOneCounter().execute("http://backend.example/apps/index.php/app/update_live_themedownload/" + liveId);
            }

            Constants.addRateDialog(LiveFullActivity.this);
            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{Color.parseColor("#99000000"),
                            Color.parseColor("#99000000"),
                            Color.parseColor("#99000000"),
                            Color.parseColor(primeColor),
                            Color.parseColor(primeColor)});
            gradient.setCornerRadius(0f);
            // Resets the label and the bar before the loading panel slides out.
            loadingText.setText("0%");
            progress_bar.setProgress(0);

            // The video is started only when the slide-out animation ends, so it never shows under
            // the loading panel.
            YoYo.with(Techniques.SlideOutDown).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    loadingLay.setVisibility(View.GONE);
                    dark_layer.setVisibility(View.VISIBLE);
                    scale_video_view.setVisibility(View.VISIBLE);
                    scale_video_view.setVideoPath(getCacheDir() + "/" + LiveWallService.VIDEO);
                    scale_video_view.start();
                    // Restarting on completion makes the preview loop.
                    scale_video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            scale_video_view.start();
                        }
                    });
                    showDummy();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).duration(300).playOn(loadingLay);

            // The listener is set as soon as the download succeeds; the button itself becomes
            // visible only through showDummy.
            apply_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply_button.setVisibility(View.GONE);
                    applyTheme();
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Makes the loading panel visible before the slide-in animation plays on it.
            loadingLay.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp).duration(300).playOn(loadingLay);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    SharedPreferences sharedPreferences;

    /**
     * Clears the stored theme, saves the path string, clears the current wallpaper, calls
     * ApplyChanges.now(true), then opens the live wallpaper picker after a delay.
     */
    void applyTheme() {

        Constants.setTheme(LiveFullActivity.this, "");
        Constants.saveGifPath(LiveFullActivity.this, imgUri + "");
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(LiveFullActivity.this);

        // An IOException from clear is only printed; the steps after it still run.
        try {
            myWallpaperManager.clear();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        ApplyChanges.now(true);

        // After one second, asks the system to set LiveWallService as the live wallpaper, with
        // request code 420.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                ComponentName componentName = new ComponentName(LiveFullActivity.this, LiveWallService.class);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                startActivityForResult(intent, 420);
                // Marks that the picker was opened, so the next onResume sends the user to the
                // main activity.
                wentToLive = true;
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {

        // The download is cancelled by the back press that closes the screen, not by the one that
        // only hides the ad. A cancelled AsyncTask skips onPostExecute.
        if (downloadGif != null && nativeAdLayout.getVisibility() != View.VISIBLE) {
            if (!downloadGif.isCancelled())
                downloadGif.cancel(true);
        }

        // With the ad showing, back only hides it; otherwise back behaves like the back arrow.
        if (nativeAdLayout.getVisibility() == View.VISIBLE)
            nativeAdLayout.setVisibility(View.GONE);
        else {
            restoreColors();
            finish();
        }
    }

    /** Leaving without applying puts back the colours that the preview saved over. */
    void restoreColors() {
        GetColors getColors = new GetColors();
        getColors.setPrimaryColor(this, previousPrimeColor);
        getColors.setSecondaryColor(this, previousSecondryColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download and the ad end with the screen.
        if (downloadGif != null) {
            downloadGif.cancel(true);
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adShown is only reset here.
        if (adShown) {
            adShown = false;
        }

        // Returning from the live wallpaper picker goes back to the launcher
        if (wentToLive) {
            wentToLive = false;
            Constants.gotoMainActivtiy(LiveFullActivity.this);
            finish();
        }
    }

    /**
     * Sends one GET request to the given URL and returns the response body as text, or null on any
     * exception.
     */
    public class AddOneCounter extends AsyncTask<String, Void, String> {

        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {

            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();

            try {
                // A failed request is only printed, and null is returned.
                okhttp3.Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
