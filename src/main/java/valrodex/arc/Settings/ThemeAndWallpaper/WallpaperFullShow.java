/*
 * Shows a wallpaper chosen in WallpaperList as a large preview and lets the user apply it as the
 * device wallpaper, either unchanged or tinted with the app's primary theme color. A toggle flips
 * syncOn, which tints or untints the preview at once and later decides which wallpaper path runs.
 * Tapping the apply area starts LongOperation2, which shows a loading dialog, sets the wallpaper
 * and writes a JPEG copy off the UI thread, then records a preference, closes the screen and sets
 * MainActivity.comeToHome. The image itself is always read from the static
 * WallpaperList.theBitmap, so that must be set before this activity starts.
 */
package valrodex.arc.Settings.ThemeAndWallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valrodex.arc.ArcCustom.ArcDialog;
import valrodex.arc.ArcCustom.ArcVoiceCommands;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.R;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.InterstitialAd;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperFullShow extends FragmentActivity{
    WallpaperManager wallpaperManager;
    ImageView fullImage;
    Bitmap bitmap2;
    ImageView syncButton;
    TextView setWallText,syncText;
    LinearLayout bottomLay,bottomOne,bottomTwo;
    /**
     * Starts true, so the screen opens with the tint applied and the filled toggle icon shown; it
     * is read again on the background thread to choose between tinted and plain output.
     */
    boolean syncOn=true;
    private InterstitialAd mInterstitialAd;

    BillingProcessor billingProcessor;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_view_wallpaper);

        String key="YOUR_LICENSE_KEY";
        billingProcessor=new BillingProcessor(this,key,null);


        // Fills in MainActivity's shared preferences when this activity runs before MainActivity
        // has set them.
        if(MainActivity.sharedPreferences==null){
            MainActivity.sharedPreferences=getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        }
        wallpaperManager = WallpaperManager.getInstance(this);
        bottomLay=findViewById(R.id.bottomLay);
        bottomOne=findViewById(R.id.bottomOne);
        bottomTwo=findViewById(R.id.bottomTwo);
        syncText=findViewById(R.id.wallSyncText);
        setWallText=findViewById(R.id.setwalltext);
        setWallText.setShadowLayer(1f,1f,1f,Color.parseColor("#333333"));
        syncButton=findViewById(R.id.sYncImage);

        fullImage=findViewById(R.id.fullviewImage);
        fullImage.setImageBitmap(WallpaperList.theBitmap);

        // Sizes are integer percentages of MainActivity's w and h; for example, w of 1080 gives
        // (1080*70)/100 = 756 pixels, with the remainder dropped.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams((MainActivity.w*70)/100,(MainActivity.h*70)/100);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0,(MainActivity.w *2)/100,0,0);
        fullImage.setLayoutParams(layoutParams);
        fullImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fullImage.setPadding((MainActivity.w *1)/100,(MainActivity.w *1)/100,(MainActivity.w *1)/100,(MainActivity.w *1)/100);
        // Both icons share the secondary theme color; the outline toggle marks sync off and the
        // filled one marks sync on.
        final Drawable ios_todayOff=new IconDrawable(this, IoniconsIcons.ion_toggle)
                .color(Color.parseColor(MainActivity.getColors.getSecondaryColor()));
        final Drawable ios_todayOn=new IconDrawable(this, IoniconsIcons.ion_toggle_filled)
                .color(Color.parseColor(MainActivity.getColors.getSecondaryColor()));

        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams((MainActivity.w*10)/100,(MainActivity.w*8)/100);
        layoutParams2.setMargins((MainActivity.w*2)/100,0,0,0);
        syncButton.setLayoutParams(layoutParams2);
        syncButton.setImageDrawable(ios_todayOn);
        bottomOne.setPadding((MainActivity.w*2)/100,(MainActivity.w*2)/100,(MainActivity.w*2)/100,(MainActivity.w*2)/100);
        bottomTwo.setPadding((MainActivity.w*2)/100,(MainActivity.w*2)/100,(MainActivity.w*2)/100,(MainActivity.w*2)/100);
        setWallText.setTypeface(NewArcTheme.getFont(this));
        syncText.setTypeface(NewArcTheme.getFont(this));
        bottomOne.setGravity(Gravity.CENTER);
        bottomTwo.setGravity(Gravity.CENTER);
        bottomTwo.setBackgroundColor(Color.parseColor(MainActivity.getColors.getSecondaryColor()));
        setWallText.setPadding((MainActivity.w*2)/100,(MainActivity.w*2)/100,(MainActivity.w*2)/100,(MainActivity.w*2)/100);
        bottomLay.setGravity(Gravity.CENTER);


        if(syncOn){
            applyPorterDuff();

        }

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArcVoiceCommands.playSoundOnClick(WallpaperFullShow.this);
                // Each tap flips the flag and updates both the preview and the icon, so all three
                // stay in step.
                if(syncOn){
                    syncOn=false;
                    removePorterDuff();
                    syncButton.setImageDrawable(ios_todayOff);
                }else{
                    syncOn=true;
                    applyPorterDuff();
                    syncButton.setImageDrawable(ios_todayOn);

                }

            }
        });


        bottomTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArcVoiceCommands.playSoundOnClick(WallpaperFullShow.this);
                // A new task is created on every tap, since an AsyncTask instance can be executed
                // only once.
                new LongOperation2().execute(new String[0]);
            }
        });

    }


    // Tints a copy of the bitmap with the given color, then sets and saves it as wallpaper
    private void changeBitmapColor(Bitmap sourceBitmap, int color)
    {
        // A mutable copy of the whole source, so the canvas below can draw on it.
        Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // The multiply color scales each RGB channel by its value over 255; for example, a primary
        // color of #808080 turns a white pixel's 255 into 128 per channel.
        ColorFilter filter = new LightingColorFilter(color, 1);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, paint);

        try {
            // An IOException is only printed, and the tinted copy is still saved to the file
            // below.
            wallpaperManager.setBitmap(resultBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveWallpaper(resultBitmap);
    }


    void applyPorterDuff(){
        // MULTIPLY darkens the preview toward the primary color without changing the shared
        // bitmap, because only the drawable's filter is set.
        fullImage.getDrawable().setColorFilter(Color.parseColor(MainActivity.getColors.getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Runs in order: onPreExecute shows the loading dialog on the UI thread, doInBackground sets
     * and saves the wallpaper, and onPostExecute dismisses the dialog and leaves the screen.
     */
    private class LongOperation2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The tinted path goes through changeBitmapColor, which also saves the file; the plain
            // path sets and saves the shared bitmap directly.
            if(syncOn){
                wallpaperColorSync(WallpaperList.theBitmap);
            }else {
                try {
                    wallpaperManager.setBitmap(WallpaperList.theBitmap);
                    saveWallpaper(WallpaperList.theBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ArcDialog.dismissDialog(WallpaperFullShow.this);
            // Stores 80 under WALLPAPERALPHA and commits it synchronously before the activity
            // finishes.
            MainActivity.editor.putInt(MainActivity.WALLPAPERALPHA,80);
            MainActivity.editor.commit();

            finish();
            // The flag is static on MainActivity, so it is still set after this activity has
            // finished.
            MainActivity.comeToHome=true;
        }

        @Override
        protected void onPreExecute() {
            ArcDialog.showLoadingDialog(WallpaperFullShow.this,getString(R.string.setting_up),true);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }



    void removePorterDuff(){
// Setting the bitmap again creates a new drawable with no color filter, which clears the tint that
// applyPorterDuff put on the old one.
this.fullImage.setImageBitmap(WallpaperList.theBitmap);

}

    public void saveWallpaper(Bitmap bitmap){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Log.e("Bitmap width",bitmap.getWidth()+"");
        Log.e("Bitmap height",bitmap.getHeight()+"");
        // Quality 100 keeps the most detail JPEG allows; any alpha channel is lost in the JPEG
        // output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory()
                + MainActivity.ARC_WALLPAPER );
        //write the bytes in file
        try {
            // Returns false when the file already exists, and the stream below then overwrites it
            // from the start; any exception is printed and the save is skipped.
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void wallpaperColorSync(Bitmap wallpaper){
        // A null bitmap leaves both the wallpaper and the saved file unchanged, yet onPostExecute
        // still finishes the screen.
        if(wallpaper!=null){

            this.changeBitmapColor(wallpaper, Color.parseColor(MainActivity.getColors.getPrimaryColor()));
        }
    }
}
