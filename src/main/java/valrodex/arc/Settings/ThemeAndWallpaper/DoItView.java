/*
 * Builds a scaled-down preview of the home screen for the theme and wallpaper settings. The
 * preview is a tinted wallpaper under a dark overlay, with a stack on top: a status bar strip, a
 * top area hosting a child fragment, a middle donut with an arc image, a ring of outlined circles
 * and a pulse animation, and a bottom row of five circles. onCreateView stores the inflated views
 * and the activity in static fields, then settingviews sizes the stack from MainActivity.w and
 * MainActivity.h and fills each part. The static methods changeWallpaperStuff, middleview and
 * bottomView reuse those stored views to rebuild parts of the preview with the current NewDiy
 * colors, and each skips its work while its view is unset. Wallpaper bitmaps are scaled by the
 * ResizeBitmap task, which hands its result over through the static toResize field and records
 * completion in resizeDone.
 */
package valrodex.arc.Settings.ThemeAndWallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import valrodex.arc.ArcSettingRe.NewDiy;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Themes.MyTheme;
import valrodex.arc.TopFragments.HomeTopDummy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class DoItView extends Fragment {


    RelativeLayout mainlay;
    public static WallpaperManager wallpaperManager;
    public static RoundedImageView wallpaperImage;
    public static RoundedImageView main_wallpaper_alpha;


    public static LinearLayout mainLinear;
    public static RelativeLayout dummyStatusBar, topView, middleView, bottomView;
    public static Activity activity;
    public static ResizeBitmap resizeBitmap;
    public static PulsatorLayout pulsatorLayout;
    /**
     * Shared bitmap slot: ResizeBitmap's constructor sets it, doInBackground replaces it with the
     * scaled copy, onPostExecute shows it, and onDestroy recycles it.
     */
    public static Bitmap toResize;
    /**
     * Cleared by changeWallpaperStuff before each task and set after the bitmap is shown; while it
     * is true, doInBackground leaves toResize unscaled.
     */
    public static boolean resizeDone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.doitview, container, false);
        wallpaperManager = WallpaperManager.getInstance(getActivity());
        // The static methods build views with this activity as context, so it must be stored
        // before settingviews runs them.
        activity = getActivity();
        mainlay = view.findViewById(R.id.mainlay);
        wallpaperImage = view.findViewById(R.id.wallpaper_image);
        main_wallpaper_alpha = view.findViewById(R.id.main_wallpaper_alpha);
        mainLinear = view.findViewById(R.id.mainLinear);
        dummyStatusBar = view.findViewById(R.id.dummy_statusbar);
        topView = view.findViewById(R.id.topview);
        middleView = view.findViewById(R.id.middleView);
        bottomView = view.findViewById(R.id.bottomView);
        // An overlay of black at alpha 0x30, about 19% opaque, darkens the wallpaper behind the
        // preview.
        main_wallpaper_alpha.setImageDrawable(new ColorDrawable(Color.parseColor("#30000000")));
        settingviews();
        return view;
    }


    void settingviews() {
        mainlay.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // With w = 1080, each margin is 3% of w, or 32 px.
        layoutParams.setMargins(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);
        mainLinear.setLayoutParams(layoutParams);
        // The four section heights are 18 + 29 + 9 + 2 = 58% of h, the same as the wallpaper
        // preview height below. With h = 2000 they are 360, 580, 180 and 40 px, which add up to
        // 1160.
        LinearLayout.LayoutParams topViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.h * 18 / 100);
        LinearLayout.LayoutParams middleLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.h * 29 / 100);
        LinearLayout.LayoutParams bottomLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.h * 9 / 100);
        LinearLayout.LayoutParams statusBarLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.h * 2 / 100);
        topView.setLayoutParams(topViewParam);
        middleView.setLayoutParams(middleLayParam);
        bottomView.setLayoutParams(bottomLayParam);
        dummyStatusBar.setLayoutParams(statusBarLayParam);
        topView();
        bottomView();
        // The middle section starts with the theme's main arc drawable, converted to a bitmap
        // because middleview takes a Bitmap.
        middleview(MyTheme.drawableToBitmap(MyTheme.getMainArc(getActivity())));


        wallpaperImage.setCornerRadius(40);
        main_wallpaper_alpha.setCornerRadius(40);
        main_wallpaper_alpha.mutateBackground(true);
        int previewWidth = MainActivity.h * 34 / 100;
        int previewHeight = MainActivity.h * 58 / 100;
        // One params object is used for both images, so the overlay covers the wallpaper exactly.
        // With h = 2000 both are 680 x 1160 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        wallpaperImage.setLayoutParams(params);
        wallpaperImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        main_wallpaper_alpha.setLayoutParams(params);
        // The wallpaper always lives at this fixed path, so both Glide caches are bypassed below
        // and each load reads the file's current contents.
        String path_bg = Environment.getExternalStorageDirectory() + MainActivity.ARC_WALLPAPER;
        File newFile_bg = new File(path_bg);
        if (newFile_bg.exists()) {
            Glide.with(getActivity())
                    .load(path_bg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            // On a load failure no image is placed here.
                            return false;
                        }

                        // into(width, height) loads at half the screen size without a view target,
                        // so this listener is what places the drawable on wallpaperImage and tints
                        // it with the primary color. Returning false lets Glide finish its own
                        // handling.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            wallpaperImage.setImageDrawable(resource);
                            if (wallpaperImage.getDrawable() != null) {
                                wallpaperImage.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempPrimeColor), PorterDuff.Mode.MULTIPLY);
                            }

                            return false;
                        }
                    })
                    .into(MainActivity.w * 50 / 100, MainActivity.h * 50 / 100);
        } else {
            wallpaperImage.setImageResource(R.drawable.back);
        }


    }


    /**
     * The bitmap used is the given one if present, otherwise the file at ARC_WALLPAPER decoded on
     * the calling thread in ARGB_8888, otherwise the default back drawable. resizeDone is cleared
     * first so the new task scales the bitmap instead of skipping.
     */
    public static void changeWallpaperStuff(Bitmap wallpaper) {
        resizeDone = false;
        if (wallpaperImage != null) {
            if (wallpaper != null) {
                resizeBitmap = new ResizeBitmap(wallpaper);
                resizeBitmap.execute();
            } else {
                String path_bg = Environment.getExternalStorageDirectory() + MainActivity.ARC_WALLPAPER;
                File newFile_bg = new File(path_bg);
                if (newFile_bg.exists()) {
                    Bitmap bitmap = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    try (FileInputStream in = new FileInputStream(newFile_bg)) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If decoding yields null, the task leaves toResize null and onPostExecute
                    // changes nothing, so the preview keeps its current image.
                    resizeBitmap = new ResizeBitmap(bitmap);
                    resizeBitmap.execute();
                } else {
                    wallpaperImage.setImageResource(R.drawable.back);
                }

            }
        }
    }


    /**
     * Fills the status bar strip with a right-aligned image sized 15% of w by 2% of h.
     * removeAllViews first keeps repeated calls from stacking copies.
     */
    void dummStatusBar() {
        dummyStatusBar.removeAllViews();
        LinearLayout mainLay = new LinearLayout(activity);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLay.setGravity(Gravity.RIGHT);
        mainLay.setLayoutParams(param2);
        ImageView statusBarImage = new ImageView(activity);
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(MainActivity.w * 15 / 100, MainActivity.h * 2 / 100);
        statusBarImage.setLayoutParams(imageParam);
        statusBarImage.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.do_it_statusbar, null));
        statusBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mainLay.addView(statusBarImage);
        dummyStatusBar.addView(mainLay);

    }


    /**
     * The top area shows a HomeTopDummy fragment added through the child fragment manager, so it
     * follows this fragment's lifecycle. The commit runs asynchronously.
     */
    void topView() {
        topView.removeAllViews();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HomeTopDummy homeTopDummy = new HomeTopDummy();
        transaction.add(R.id.topview, homeTopDummy, "homeTopDummy");
        transaction.commit();

    }


    /**
     * Rebuilds the whole middle section from scratch with the current colors. With w = 1080, the
     * arc is 216 px square, the donut 432 px, and each ring circle 86 px with a 10 px stroke.
     */
    public static void middleview(final Bitmap toMiddleImage) {
        if (middleView != null) {
            middleView.removeAllViews();

            CircleLayout circleLayout = new CircleLayout(activity);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            circleLayout.setLayoutParams(layoutParams1);
            circleLayout.setPadding(MainActivity.w * 3 / 100,
                    MainActivity.w * 3 / 100,
                    MainActivity.w * 3 / 100,
                    MainActivity.w * 3 / 100
            );
            ImageView mainArc = new ImageView(activity);
            RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(MainActivity.w * 20 / 100, MainActivity.w * 20 / 100);
            param5.addRule(RelativeLayout.CENTER_IN_PARENT);
            mainArc.setLayoutParams(param5);
            mainArc.setImageBitmap(toMiddleImage);
            Drawable mainDonut = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.do_it_donut, null);
            ImageView bgDonut = new ImageView(activity);
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(MainActivity.w * 40 / 100, MainActivity.w * 40 / 100);
            param2.addRule(RelativeLayout.CENTER_IN_PARENT);
            bgDonut.setLayoutParams(param2);
            bgDonut.setImageDrawable(mainDonut);
            // An unparsable color string makes parseColor throw IllegalArgumentException, and both
            // images, and the ring's circles for the secondary color, then fall back to a neutral
            // grey tint.
            int secondary = Color.parseColor("#333333");
            try {
                secondary = Color.parseColor(NewDiy.tempSecondryColor);
                bgDonut.getDrawable().setColorFilter(secondary, PorterDuff.Mode.MULTIPLY);
                mainArc.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempArcColor), PorterDuff.Mode.MULTIPLY);
            } catch (IllegalArgumentException e) {
                bgDonut.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
                mainArc.getDrawable().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
            }
            middleView.addView(bgDonut);
            // removeAllViews has already detached the old pulsator, so this mainly stops its
            // animation and drops it before addPulsator creates a new one.
            if (pulsatorLayout != null) {
                middleView.removeView(pulsatorLayout);
                pulsatorLayout.stop();
                pulsatorLayout = null;
            }
            middleView.addView(mainArc);
            Drawable bg = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.dummy_circle, null);
            // All seven views get the same drawable instance as both background and image, so each
            // setStroke call restyles every circle with the same values. The cast requires
            // dummy_circle to inflate to a GradientDrawable.
            for (int loop = 0; loop < 7; loop++) {
                ImageView imageView = new ImageView(activity);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(MainActivity.w * 8 / 100, MainActivity.w * 8 / 100);
                imageView.setBackground(bg);
                imageView.setLayoutParams(param);

                GradientDrawable drawable = (GradientDrawable) imageView.getBackground();
                drawable.setColor(Color.TRANSPARENT);
                drawable.setStroke(MainActivity.w * 1 / 100, secondary);
                imageView.setImageDrawable(drawable);
                circleLayout.addView(imageView);
            }
            Log.e("CHild c", "" + circleLayout.getChildCount());
            middleView.addView(circleLayout);
            // Children are added as donut, arc, ring, pulsator. The two bringToFront calls reorder
            // them to donut, pulsator, ring, arc, so the pulse draws above the donut but under the
            // ring and the arc.
            addPulsator();
            circleLayout.bringToFront();
            mainArc.bringToFront();
        }


    }

    /**
     * Rebuilds the bottom row of five outlined circles in the secondary color. With w = 1080, each
     * circle is 86 px with 10 px side margins, so the centered row spans 530 px.
     */
    public static void bottomView() {
        if (bottomView != null) {
            bottomView.removeAllViews();
            LinearLayout linearLayout = new LinearLayout(activity);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params1);
            bottomView.addView(linearLayout);
            Drawable bg = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.dummy_circle, null);
            linearLayout.setGravity(Gravity.CENTER);
            // An unparsable secondary color falls back to the middle view's neutral grey.
            int secondary = Color.parseColor("#333333");
            try {
                secondary = Color.parseColor(NewDiy.tempSecondryColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // As in the middle ring, the five views share one GradientDrawable, which must be a
            // shape drawable for the cast to succeed.
            for (int i = 0; i < 5; i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setBackground(bg);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(MainActivity.w * 8 / 100, MainActivity.w * 8 / 100);
                param.setMargins(MainActivity.w * 1 / 100, 0, MainActivity.w * 1 / 100, 0);
                imageView.setLayoutParams(param);
                GradientDrawable drawable = (GradientDrawable) imageView.getBackground();
                drawable.setColor(Color.TRANSPARENT);
                drawable.setStroke(MainActivity.w * 1 / 100, secondary);
                imageView.setImageDrawable(drawable);
                linearLayout.addView(imageView);
            }

        }
    }

    /**
     * Requires middleView to be set, since it is used without a null check. The pulse area is 40%
     * of w square and centered, the same size as the donut, so it pulses from behind the ring.
     */
    public static void addPulsator() {
        pulsatorLayout = new PulsatorLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MainActivity.w * 40 / 100, MainActivity.w * 40 / 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pulsatorLayout.setLayoutParams(params);
        pulsatorLayout.setColor(NewDiy.pulseTemColor);
        middleView.addView(pulsatorLayout);
        pulsatorLayout.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps a bitmap from being recycled twice.
        if (toResize != null) {
            if (!toResize.isRecycled()) {
                toResize.recycle();
            }
        }
    }

    /**
     * Scales the static toResize bitmap off the main thread and shows it on the main thread. The
     * result travels through the static field, not through the return value.
     */
    public static class ResizeBitmap extends AsyncTask<String, Integer, Bitmap> {

        public ResizeBitmap(Bitmap bitmap) {
            DoItView.toResize = bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            // Once resizeDone is set, a bitmap that has already been shown is not scaled again.
            if (toResize != null) {
                if (!resizeDone) {
                    // The target height is 30% of h, and the width keeps the source aspect ratio.
                    // For example, with h = 2000 and a 1080 x 1920 source, ratio 0.5625 gives
                    // currentHeight = round(600 x 0.5625) = 338. The x scale is 338/1080 and the y
                    // scale is 600/1920, so the output is about 338 x 600.
                    float bitmapRatioAc = (float) toResize.getWidth() / (float) toResize.getHeight();
                    int maxWidth = MainActivity.h * 30 / 100;
                    int maxHeight = MainActivity.h * 30 / 100;
                    int currentWidth = maxWidth;
                    int currentHeight = Math.round((float) currentWidth * bitmapRatioAc);
                    try {
                        int width = toResize.getWidth();
                        int height = toResize.getHeight();
                    /*
                     * create a matrix for the manipulation
                     */
                        Matrix matrix = new Matrix();
                        // resize the bitmap
                        matrix.postScale((float) currentHeight / width, (float) maxHeight / height);
                        // recreate the new Bitmap
                        toResize = Bitmap.createBitmap(toResize, 0, 0, width, height, matrix, false);


                    } catch (Exception e) {

                    }
                }
            }

            // Any exception above leaves toResize as it was, so onPostExecute then shows the
            // unscaled bitmap.
            return null;

        }

        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (toResize != null) {
                // The bitmap is tinted with the primary color by multiplication, matching the
                // Glide path in settingviews.
                wallpaperImage.setImageBitmap(toResize);
                wallpaperImage.getDrawable().setColorFilter(Color.parseColor(NewDiy.tempPrimeColor), PorterDuff.Mode.MULTIPLY);
                resizeDone = true;
            }
            Log.e("Resize done -", "" + resizeDone);
        }
    }

    /**
     * Converts a percentage-style integer to a fraction, for example 75 becomes 0.75.
     */
    public float getConvertedValue(int intVal) {
        float floatVal = .00f;
        floatVal = .01f * intVal;
        return floatVal;
    }


}
