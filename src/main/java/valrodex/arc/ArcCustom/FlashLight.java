/*
 * Full-screen torch activity that lights the device flash when it opens and themes its screen from
 * the app's primary and secondary colors. From API 23 the torch goes through the camera2
 * CameraManager; below that, the legacy Camera is opened in torch flash mode with a running
 * preview. A tap on the layout or the back button turns the torch off by the same
 * version-dependent path and finishes the activity after a short delay. flashLightOn sets
 * cameraManager and flashLightStatus, and flashLightOff reads them, so the torch is switched off
 * through the manager only after it was switched on through it.
 */
package valrodex.arc.ArcCustom;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.NougatBootVOice;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import qw.greendroid.library.Toastest;

public class FlashLight extends AppCompatActivity{
ImageView beamImage;
/**
 * Request code checked in onRequestPermissionsResult to recognise the reply to the camera
 * permission request.
 */
private static final int REQUEST_CAMERA = 101;
/**
 * Assigned only on the pre-23 path, where it is held open for the torch; it stays null from API 23
 * on.
 */
private Camera camera;
/**
 * Becomes true only after setTorchMode(true) succeeds; while it is false, flashLightOff skips
 * setTorchMode(false).
 */
private boolean flashLightStatus = false;
/**
 * Stays null until flashLightOn runs on API 23 or later, and while it is null flashLightOff does
 * nothing.
 */
CameraManager cameraManager = null;
RelativeLayout mainLay;
ProgressBar progressBar;
TextView flashLightText;
GetColors getColors;
    boolean hasCameraFlash;
    /**
     * Parameters read from the legacy camera and reused when the flash mode is set back to off.
     */
    Camera.Parameters parameters;
    SharedPreferences sharedPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!Constants.hasCamera(this))
        {
            finish();


        }
        getColors = new GetColors();

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            window.setNavigationBarColor(Color.parseColor("#000000"));
        }

        setContentView(R.layout.dialog_flashlight);

        sharedPreferences =getSharedPreferences("MyPrefs",MODE_PRIVATE);

        // The user's answer arrives in onRequestPermissionsResult, which lights the torch on a
        // grant, because the API 23 branch below lights it only when permission is already held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED&&Build.VERSION.SDK_INT >=23) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }

        mainLay = findViewById(R.id.mainLay);
        progressBar =findViewById(R.id.progressBar);
        beamImage = findViewById(R.id.beam);
        flashLightText = findViewById(R.id.flashLightText);
        progressBar.setVisibility(View.GONE);
        // This flag picks between lighting the torch and showing the no-flash toast, both here and
        // after the permission reply.
        hasCameraFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);




        if (Build.VERSION.SDK_INT >= 23)
        {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (hasCameraFlash) {
                    flashLightOn();

                } else {

                            Toastest.Companion.makeToast(this, getResources().getString(R.string.no_flash), Toast.LENGTH_SHORT).show();

                }

            }

        }
        else {

            if (getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA)) {
                // The torch flash mode is set before startPreview so the flash stays lit. Any
                // failure is swallowed, and the screen then shows without light.
                try {
                    camera = Camera.open();
                    this.parameters = this.camera.getParameters();
                    this.parameters.setFlashMode("torch");
                    this.camera.setParameters(this.parameters);
                    camera.startPreview();
                } catch (Exception e) {

                }
            } else {

                        Toastest.Companion.makeToast(this, getResources().getString(R.string.no_flash), Toast.LENGTH_SHORT).show();
            }

        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.setNavigationBarColor(Color.parseColor("#222222"));
            // The primary color at alpha 40 of 255, about 16 percent, is composited over black, so
            // the result is a dark tint of the primary.
            int primColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.parseColor(getColors.getPrimaryColor(this)), 40), Color.parseColor("#000000"));
            window.setStatusBarColor(primColor);
        }
        // The gradient runs from that same dark tint at the top to #222222 at the bottom, matching
        // the navigation bar color set just above.
        int[] colors = {ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.parseColor(getColors.getPrimaryColor(this)), 40), Color.parseColor("#000000")), Color.parseColor("#222222")};
        GradientDrawable backgroundDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        mainLay.setBackground(backgroundDrawable);

        // Square spinner area of 80 percent of MainActivity.w on each side, centred; with w = 1000
        // it is 800 by 800, and the 10 percent padding below leaves 600 by 600 inside.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((MainActivity.w*80/100), (MainActivity.w*80/100));
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        final NougatBootVOice bootVOice = new NougatBootVOice();
        progressBar.setIndeterminateDrawable(bootVOice);
        progressBar.setLayoutParams(imageParams);
        progressBar.setPadding((MainActivity.w*10/100), (MainActivity.w*10/100), (MainActivity.w*10/100), (MainActivity.w*10/100));
        // A tap anywhere turns the torch off through the path that matches how it was turned on,
        // then finishes 300 ms later.
        mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= 23) {

                    flashLightOff();

                }

                else
                {
                    // Below API 23 the flash mode goes to off and the preview stops before the
                    // camera is released; any exception is ignored, so the delayed finish still
                    // runs.
                    try {
                       parameters.setFlashMode("off");
                        camera.setParameters(parameters);
                        camera.stopPreview();
                                                if(camera != null) {
                            camera.release(); // release the camera for other applications
                        }
                    }

                    catch (Exception e)
                    {

                    }

                }
                // The Handler is created on the main thread inside the click callback, so finish
                // runs on the UI thread after the delay.
                Handler handlerTimer = new Handler();
                handlerTimer.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        finish();
                    }
                }, 300);


            }
        });
        // Centred beam square of 60 percent of MainActivity.w, for example 600 by 600 when w =
        // 1000, which fits inside the larger spinner area.
        RelativeLayout.LayoutParams imageParams1 = new RelativeLayout.LayoutParams((MainActivity.w*60/100), (MainActivity.w*60/100));
        imageParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        flashLightText.setPadding(MainActivity.w*3/100,MainActivity.w*1/100,MainActivity.w*3/100,MainActivity.w*1/100);
        flashLightText.setTypeface(NewArcTheme.getFont(this));
        flashLightText.setTextColor(Color.parseColor(getColors.getSecondaryColor(this)));
        flashLightText.setBackgroundResource(R.drawable.arc_top);
        // MULTIPLY tints the light parts of the badge background toward the secondary color, while
        // dark parts stay dark.
        flashLightText.getBackground().setColorFilter(Color.parseColor(getColors.getSecondaryColor(this)), PorterDuff.Mode.MULTIPLY);
        beamImage.setLayoutParams(imageParams1);
        // The spinner, hidden earlier in onCreate, is shown only once its drawable, size and
        // padding are in place.
        progressBar.setVisibility(View.VISIBLE);
        beamImage.setImageResource(R.drawable.flashlight_beam);
        beamImage.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(this)), PorterDuff.Mode.MULTIPLY);
        Constants.addRateDialog(this);
    }

    /**
     * Lights the torch on the first id in CameraManager's camera list and sets flashLightStatus.
     * Below API 23 it does nothing. Any failure, including an empty id list, is swallowed and
     * leaves flashLightStatus false.
     */
    private void flashLightOn() {
        try {


            if (Build.VERSION.SDK_INT >= 23) {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    String cameraId = cameraManager.getCameraIdList()[0];
                    if (Build.VERSION.SDK_INT >= 23) {
                        cameraManager.setTorchMode(cameraId, true);
                    }
                    flashLightStatus = true;

                } catch (CameraAccessException e) {
                }
            }
        }
        catch (Exception e)
        {

        }
    }


    /**
     * Turns off the torch on the first camera id, but only if flashLightOn created the manager and
     * lit the torch. The status is cleared whenever a manager exists, even when no camera ids are
     * listed.
     */
    private void flashLightOff() {
        if (Build.VERSION.SDK_INT >= 23) {

            try {
                if (cameraManager != null)
                {
                    if (cameraManager.getCameraIdList().length > 0) {
                        String cameraId = cameraManager.getCameraIdList()[0];
                        if (flashLightStatus) {
                            cameraManager.setTorchMode(cameraId, false);
                        }

                    }
                    flashLightStatus = false;
                }

            } catch (CameraAccessException e) {
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
   /**
    * On a grant the torch is lit at once if the device has a flash; otherwise a toast reports
    * either the missing flash or the refused permission.
    */
   @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    if (grantResults != null&&permissions!=null) {

                if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            Toastest.Companion.makeToast(this, getResources().getString(R.string.granted_text), Toast.LENGTH_SHORT).show();

                    if (hasCameraFlash) {

                        flashLightOn();
                    } else {
                                Toastest.Companion.makeToast(this, "No flash available on your device", Toast.LENGTH_SHORT).show();


                    }

                } else {
                            Toastest.Companion.makeToast(this, getResources().getString(R.string.not_granted), Toast.LENGTH_SHORT).show();


                }

        }
    }

    @Override
    public void onBackPressed() {
        // Constants.utilitiesAd runs for users that Constants.isUserPrime rejects, before the
        // torch is switched off.
        if (!Constants.isUserPrime(this))
        {
            Constants.utilitiesAd(this);
        }

        if (Build.VERSION.SDK_INT >= 23) {

            flashLightOff();

        }

        else
        {
            try {
                this.parameters.setFlashMode("off");
                camera.setParameters(this.parameters);
                camera.stopPreview();
                if(camera != null) {
                    camera.release(); // release the camera for other applications
                }
            }

            catch (Exception e)
            {

            }

        }
        // finish is posted 200 ms later in place of calling super.onBackPressed, so the activity
        // closes after the off request has been made.
        Handler handlerTimer = new Handler();

        handlerTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }



    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Below API 23 the camera opened for the torch is released however the screen closes.
        if (camera != null) {
            camera.release();
        }
    }
}
