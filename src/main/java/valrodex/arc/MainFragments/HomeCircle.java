/*
 * Builds a launcher home screen that places app and folder tiles around a circle, and handles drag
 * and drop between that circle, the app drawer, the dock and an open folder. The home layout is a
 * saved list of strings: each is either "package//activity" with an optional third part holding a
 * user-handle hash, or a folder key whose own saved list holds entries in the same form.
 * settingViews rebuilds every tile from that list, and each drop handler edits the list by index,
 * saves it and calls settingViews again. Views and the list sit in static fields so other screens
 * can use the static show, hide and save methods, which need onCreateView to have run first.
 * onDrag finds the drop target by view tag, and each tile's view id is its index in the list it
 * came from.
 */
package valrodex.arc.MainFragments;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.LaunchApp;
import valrodex.arc.ArcCustom.ArcVibrate;
import valrodex.arc.ArcCustom.ArcVoiceCommands;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcCustom.FlashLight;
import valrodex.arc.ArcSettingRe.NewSettingsPage;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArcUtilities.DialerActivity;
import valrodex.arc.ArcWidgets.HomeTop;
import valrodex.arc.ArrayHelper;
import valrodex.arc.CustomLists.AppInfoModelSaveList;
import valrodex.arc.ArcSettingRe.NewDiy;
import valrodex.arc.MainActivity;
import valrodex.arc.Notification.NotificationService;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Themes.MyTheme;
import valrodex.arc.Widgets.ArcVoiceAssistantActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import java.util.ArrayList;
import java.util.List;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import qw.greendroid.library.Toastest;

/**
 * The fragment is the single drag listener for the circle, the home root, every tile, every folder
 * overlay and both halves of the remove panel, and onDrag tells them apart by tag.
 */
public class HomeCircle extends Fragment implements View.OnDragListener {
    Context context;

    /**
     * Returns the fragment that last ran onCreateView, which stores itself in instance there;
     * until then it is null.
     */
    public static HomeCircle getInstance() {

        return instance;
    }

    private static HomeCircle instance;
    /**
     * These views are static so static methods and other classes can reach them without a fragment
     * reference; onCreateView replaces them each time it inflates a new layout.
     */
    public static RelativeLayout homecircleMain;
    public static CircleLayout circleLayout;
    public static RelativeLayout centreArc;
    public static RelativeLayout bottomLay;
    public static ArrayHelper arrayHelper;
    public static LinearLayout folder_fragment_container, option_fragment_container;
    public static boolean removeingRemover = true;
    public static LinearLayout linearLayoutRemover, rightLay, leftLay;
    /**
     * Screen size in pixels from the display metrics, set in onCreateView. Almost every size on
     * this screen is a percentage of width; for example width 1080 makes the 60 percent centre
     * block 648 px.
     */
    public static int height;
    public static int width;
    public static ImageView arc_back_glow, arc_the_one, removeImage, optionImage;
    public static ImageView donutProgress;
    public static TextView removeText;
    public static TextView infoText;
    public static String firslau = "firs";
    public static LinearLayout OneLin;
    public static LinearLayout twoLin;
    public static ProgressBar main_arc_progress_bar;
    public static String facebookAd = "arc_home_facebook_ad";
    public static String folderArrayHelperListName = "";
    public static String CENTRETAG = "centre";
    /**
     * Tags mark what kind of view is being dragged or dropped on. onDrag compares them with ==,
     * which tests identity, so a tag only matches when it was set from these same constants.
     */
    public static final String CENTREARCTAG = "centrearc";
    public static final String DRAGGINGAPPTAG = "dragapp";
    public static final String FOLDERDRAGTAG = "folderdragtag";
    public static final String ALLAPPSTAG = "allapps";
    public static final String FOLDERTAG = "folder";
    public static final String FOLDERAPPTAG = "folderapptag";
    public static final String HOMEAPPTAG = "homeapps";
    /**
     * Key under which ArrayHelper saves homeappslist.
     */
    public static final String HOMEAPPSKEY = "homeappskey";
    public static final String CONTACT_EXTENTION = "CONTACT_EXTENTION";
    /**
     * Prefix of folder keys. A home entry containing it is drawn as a folder and doubles as the
     * ArrayHelper key of that folder's entry list; new folders get this prefix followed by
     * System.currentTimeMillis().
     */
    public static final String FOLDER_EXTENSION = "folder_extension";
    public static final String OPTIONTAG = "optiontag";
    public static final String REMOVETAG="removetag";
    /**
     * In-memory home layout in circle order. settingViews reloads it from storage, and drop
     * handlers edit it by index before calling saveHomeapps.
     */
    public static ArrayList<String> homeappslist = new ArrayList<>();
    /**
     * Request code that onRequestPermissionsResult checks for a granted result.
     */
    private static final int REQUEST_RECORD_PERMISSION = 2221;
    public static PulsatorLayout pulsatorLayout;
    /**
     * Cleared when a folder drag starts and set once the drag-ended handler has rebuilt the tiles,
     * so the ACTION_DRAG_ENDED event that every listening view receives triggers the rebuild only
     * once.
     */
    boolean folderDragEndHandled = false;
    /**
     * True while the centre arc may fire a tap action; it is cleared for one second after each
     * action.
     */
    boolean singleTap = true;
    /**
     * Taps on the centre arc since the last tap decision; more than one at decision time counts as
     * a double tap.
     */
    int arcTaps;
    /**
     * Preference key written as "done" 1.5 seconds after the first view creation; onCreateView
     * only schedules the write while the value is still empty.
     */
    public static final String firstimeHomecircle = "firstime";
    float initialY;
    public static ImageView dialerImage, calImage;
    public static View dialLine, calLine;
    private int INTENT_AUTHENTICATE = 111;
    int loaded = 0;
    boolean positionReversed = false;

    /**
     * Saves homeappslist under HOMEAPPSKEY. arrayHelper is created in onCreateView, so this needs
     * that method to have run.
     */
    public static void saveHomeapps() {
        arrayHelper.saveArray(HOMEAPPSKEY, homeappslist);
    }

    /**
     * Reads the saved layout back; settingViews copies the result into homeappslist instead of
     * holding on to the returned list.
     */
    public static ArrayList<String> getHomeapps() {
        return arrayHelper.getArray(HOMEAPPSKEY);

    }

    /**
     * Preferences file "MyPrefs", opened in onCreate and read for gesture actions, badge size and
     * colour, and the pulsator switch.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Resources res;
    GetColors getColors;

    /**
     * Reads context, which onAttach stored; the fragment lifecycle calls onAttach before onCreate,
     * so it is already set here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        getColors = new GetColors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the host context for the views, preferences and intents built in the later lifecycle
     * calls.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the centre arc images, the hidden remove and options panel and the bottom flashlight
     * and dialer buttons in code, all sized from the screen width, then themes them, builds the
     * tiles and applies the visibility preferences. The order matters: settingarcTheme and
     * settingViews use the views created above, and the three hide methods use views found in the
     * inflated layout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_circle, container, false);
        // Stored before anything else so getInstance works for code that runs during the rest of
        // this setup.
        instance = HomeCircle.this;
        width = getResources().getDisplayMetrics().widthPixels;

        height = getResources().getDisplayMetrics().heightPixels;
        arrayHelper = new ArrayHelper(context);
        homecircleMain = view.findViewById(R.id.home_circle_main);
        circleLayout = view.findViewById(R.id.circlelayout_home);
        // The circle fills the parent; the tiles are placed on the ring by the CircleLayout
        // itself.
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        circleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        circleLayout.setLayoutParams(circleParams);
        centreArc = view.findViewById(R.id.centre_arc_lay);

        arc_the_one = new ImageView(context);
        arc_back_glow = new ImageView(context);

        // The glow is added first so the arc image draws above it inside centreArc.
        centreArc.addView(arc_back_glow);
        centreArc.addView(arc_the_one);

        folder_fragment_container = view.findViewById(R.id.folder_view_container);
        option_fragment_container = view.findViewById(R.id.options_container);
        option_fragment_container.setVisibility(View.GONE);

        RelativeLayout.LayoutParams centreparm = new RelativeLayout.LayoutParams(width * 30 / 100, width * 30 / 100);
        centreparm.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Both the root and the circle carry CENTREARCTAG, so a drop anywhere on the home area
        // outside a tile reaches the centre-arc branch of onDrag.
        homecircleMain.setTag(CENTREARCTAG);
        circleLayout.setTag(CENTREARCTAG);

        // The centre block is 60 percent of width square, 648 px at width 1080; the arc and glow
        // are centred inside it.
        RelativeLayout.LayoutParams circlecentre = new RelativeLayout.LayoutParams(width * 60 / 100, width * 60 / 100);
        centreArc.setLayoutParams(circlecentre);
        circleLayout.setOnDragListener(this);
        homecircleMain.setOnDragListener(this);

        // Container for the remove and options rows, 35 percent of width square and centred, 378
        // px at width 1080. It stays hidden until showRemover makes it visible during a drag.
        linearLayoutRemover = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParamsRemom = new RelativeLayout.LayoutParams(width * 35 / 100, width * 35 / 100);
        layoutParamsRemom.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayoutRemover.setLayoutParams(layoutParamsRemom);

        // Each row is full width and 14 percent of width tall, 151 px at width 1080.
        OneLin = new LinearLayout(context);
        OneLin.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams OneLay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 14 / 100);
        OneLin.setLayoutParams(OneLay);

        twoLin = new LinearLayout(context);
        twoLin.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams twoLAY = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 14 / 100);
        twoLin.setLayoutParams(twoLAY);


        // Row icons are 8 percent of width with 1 percent padding, 86 px with 10 px padding at
        // width 1080.
        removeImage = new ImageView(context);
        LinearLayout.LayoutParams leftPar = new LinearLayout.LayoutParams(width * 8 / 100, width * 8 / 100);
        removeImage.setLayoutParams(leftPar);
        removeImage.setPadding(width * 1 / 100, width * 1 / 100, width * 1 / 100, width * 1 / 100);

        // Dropping on this row removes the dragged item in onDrag's REMOVETAG branch.
        OneLin.setTag(HomeCircle.REMOVETAG);
        OneLin.setOnDragListener(HomeCircle.this);

        linearLayoutRemover.setGravity(Gravity.CENTER);
        removeText = new TextView(context);
        removeText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        removeText.setText(getString(R.string.remove_text));


        infoText = new TextView(context);
        infoText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoText.setText(getString(R.string.app_option));
        infoText.setTypeface(NewArcTheme.getFont(context));
        removeText.setTypeface(NewArcTheme.getFont(context));
        removeText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,

                getResources().getDimension(R.dimen.text_small_size));

        infoText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_small_size));


        optionImage = new ImageView(context);
        LinearLayout.LayoutParams rightPar = new LinearLayout.LayoutParams(width * 8 / 100, width * 8 / 100);
        optionImage.setLayoutParams(rightPar);
        optionImage.setPadding(width * 1 / 100, width * 1 / 100, width * 1 / 100, width * 1 / 100);

        // Dropping on this row opens AppOptionsActivity for the dragged app in onDrag's OPTIONTAG
        // branch.
        twoLin.setTag(HomeCircle.OPTIONTAG);
        twoLin.setOnDragListener(HomeCircle.this);
        OneLin.setGravity(Gravity.CENTER);
        twoLin.setGravity(Gravity.CENTER);

        OneLin.addView(removeImage);
        OneLin.addView(removeText);

        twoLin.addView(optionImage);
        twoLin.addView(infoText);

        linearLayoutRemover.addView(OneLin);

        View vi = new View(context);
        LinearLayout.LayoutParams vparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 500);
        vparam.setMargins(0, 0, 0, 0);

        vi.setLayoutParams(vparam);
        vi.setBackgroundColor(Color.parseColor("#50fbfbfb"));

        linearLayoutRemover.addView(twoLin);


        linearLayoutRemover.setOrientation(LinearLayout.VERTICAL);
        linearLayoutRemover.setGravity(Gravity.CENTER);

        // Added last and brought to front so it covers the circle while a drag shows it.
        homecircleMain.addView(linearLayoutRemover);
        linearLayoutRemover.setVisibility(View.GONE);
        linearLayoutRemover.bringToFront();

        bottomLay = view.findViewById(R.id.bottomLay);
        bottomLay.setPadding(0,0,0,width*3/100);
        calImage = view.findViewById(R.id.calImage);
        calLine = view.findViewById(R.id.calLine);
        dialerImage = view.findViewById(R.id.dialerImage);
        dialLine = view.findViewById(R.id.dialerLine);

        // Ring image behind the tiles, 39 percent of height square, 912 px at height 2340.
        // settingViews shows it only when at least one tile exists.
        donutProgress = new ImageView(context);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(height * 39 / 100, height * 39 / 100);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        donutProgress.setLayoutParams(layoutParam);

        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(width * 9 / 100, width * 9 / 100);
        LinearLayout.LayoutParams imageParam2 = new LinearLayout.LayoutParams(width * 9 / 100, width * 9 / 100);

        calImage.setLayoutParams(imageParam);
        dialerImage.setLayoutParams(imageParam2);
        rightLay = view.findViewById(R.id.rightLay);
        leftLay = view.findViewById(R.id.leftLay);
        homecircleMain.addView(donutProgress);

        // Theme first so the drawables are set, then the tiles, which need circleLayout, centreArc
        // and the remover already built.
        settingarcTheme();
        settingViews();
        // The empty-string check is true only before the delayed write below has run once.
        if (sharedPreferences.getString(firstimeHomecircle, "").equalsIgnoreCase("")) {
            Handler handler=new Handler();
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    editor.putString(firstimeHomecircle, "done");
                    editor.commit();
                }
            };
            handler.postDelayed(runnable,1500);

        }
        // Views added to the root above would otherwise draw over the bottom buttons.
        bottomLay.bringToFront();
        hideShowHome(context);
        hideFlashLight(context);
        hideDialer(context);
        // Shrinks the button to 90 percent for 100 ms as press feedback, then restores it and
        // opens FlashLight; a failed launch is caught and ignored.
        calImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
                Handler handler=new Handler();
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        try {
                            startActivity(new Intent(context, FlashLight.class));
                        }catch (Exception e){
                        }
                    }
                };
                handler.postDelayed(runnable, 100);
            }
        });

        // Same 100 ms press feedback, then opens DialerActivity; a failed launch is caught and
        // ignored.
        dialerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
                Handler handler=new Handler();
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        try {
                            startActivity(new Intent(context, DialerActivity.class));
                        }
                        catch (Exception e){
                        }

                    }
                };
                handler.postDelayed(runnable, 100);
            }
        });
        return view;
    }




    /**
     * Draws QUOTE in black along a fixed circle of radius 150 centred at (230, 350), starting 485
     * px along the path and 20 px off it. The positions are absolute pixels and do not scale with
     * the screen.
     */
    public static class GraphicsView extends View {
        private Paint cPaint, tPaint;
        private Path circle;

        public GraphicsView(Context context) {
            super(context);

            int color1 = Color.argb(127, 255, 0, 255);
            circle = new Path();
            circle.addCircle(230, 350, 150, Path.Direction.CW);

            cPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cPaint.setStyle(Paint.Style.STROKE);
            cPaint.setColor(Color.LTGRAY);
            cPaint.setStrokeWidth(3);

            tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            tPaint.setColor(Color.BLACK);
            tPaint.setTextSize(50);
        }

        /**
         * Only the text is drawn; the path itself is not stroked.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawTextOnPath(QUOTE, circle, 485, 20, tPaint);
        }

        private static final String QUOTE = "Mira";
    }


    /**
     * Applies theme drawables and colours to the ring, the arc and the bottom buttons, and sets
     * their sizes again on each call, so calling it again picks up the current theme.
     */
    public void settingarcTheme() {
        Log.e("tag_here", "------------");
        donutProgress.setImageDrawable(MyTheme.getHomeCentreCircle(context));

        // Arc 30 percent and glow 50 percent of width, 324 px and 540 px at width 1080, both
        // centred in the 60 percent block.
        RelativeLayout.LayoutParams arc_the_one_params=new RelativeLayout.LayoutParams(width * 30 / 100, width * 30 / 100);
        arc_the_one_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        arc_the_one.setLayoutParams(arc_the_one_params);
        arc_the_one.setImageDrawable(MyTheme.getMainArc(context));

        RelativeLayout.LayoutParams paramsImageViewBack = new RelativeLayout.LayoutParams(width * 50 / 100, width * 50 / 100);
        paramsImageViewBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        arc_back_glow.setLayoutParams(paramsImageViewBack);

        arc_the_one.bringToFront();
        arc_back_glow.setAlpha(1f);

        removeProgressbar();
        addProgressBar();
        bottomLay.bringToFront();

        // Underlines beneath the bottom icons are 5 percent of width by width/500, 54 by 2 px at
        // width 1080; integer division makes the height 1 px on screens under 1000 px wide.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width * 5 / 100, width * 1 / 500);
        calLine.setLayoutParams(imageParams);
        dialLine.setLayoutParams(imageParams);
        dialerImage.setImageDrawable(MyTheme.getDialerIcon(context));
        calImage.setImageDrawable(MyTheme.getFlashIcon(context));

        calLine.setBackgroundColor(Color.parseColor(getColors.getSecondaryColor(context)));
        dialLine.setBackgroundColor(Color.parseColor(getColors.getSecondaryColor(context)));


    }



    public static void addProgressBar() {
    }

    public static void removeProgressbar() {
    }

    /**
     * Shows the home area only when HOMEPREF reads "on" in any letter case; any other value hides
     * it.
     */
    public static void hideShowHome(Context context) {

        if (context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(MainActivity.HOMEPREF, "").equalsIgnoreCase("on")) {
            homecircleMain.setVisibility(View.VISIBLE);
        } else {
            homecircleMain.setVisibility(View.GONE);
        }
    }

    /**
     * The flashlight button sits in rightLay and follows FLASHLIGHTPREF the same way.
     */
    public static void hideFlashLight(Context context) {

        if (context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(MainActivity.FLASHLIGHTPREF, "").equalsIgnoreCase("on")) {
            rightLay.setVisibility(View.VISIBLE);
        } else {
            rightLay.setVisibility(View.GONE);
        }
    }

    /**
     * The dialer button sits in leftLay and follows DIALERPREF the same way.
     */
    public static void hideDialer(Context context) {
        if (context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(MainActivity.DIALERPREF, "").equalsIgnoreCase("on")) {
            leftLay.setVisibility(View.VISIBLE);
        } else {
            leftLay.setVisibility(View.GONE);
        }
    }


    /**
     * Clears the circle and adds one tile per home entry, keeping centreArc as child 0 so the
     * check at the end counts tiles. It can also remove broken entries from the saved list: a
     * folder holding an entry without "//" is dropped and the method returns at once, and an app
     * whose icon lookups fail is dropped and the method calls itself again. Hidden and uninstalled
     * apps are skipped but keep their list position, and each tile's id is that position.
     */
    public void settingViews() {
        String iconPackName = MainActivity.getSelectedIconPack(context);


        circleLayout.removeAllViews();
        circleLayout.addView(centreArc);


        circleLayout.bringToFront();
        linearLayoutRemover.bringToFront();
        ArrayHelper arrayHelperTwo = new ArrayHelper(context);
        // A copy of the saved hidden-apps list; any app whose package is in it gets no tile.
        ArrayList<String> arrayHideLiat = new ArrayList<>(arrayHelperTwo.getArray(MainActivity.hideAppsList));

        // Taps only count when the theme supplies a main arc drawable. Each tap dims the arc for
        // 50 ms and plays the click sound, and the tap count is read 500 ms after that, when the
        // single or double tap decision is made.
        centreArc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MyTheme.getMainArc(context) != null) {
                    arcTaps++;
                    centreArc.setAlpha(0.5f);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            centreArc.setAlpha(1f);

                            ArcVoiceCommands.playSoundOnClick(context);


                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // singleTap blocks repeat actions for 1 s after one fires. The
                                    // action itself runs about 550 ms after the tap (50 ms plus
                                    // 500 ms); a second tap inside that wait makes it a double tap.
                                    boolean doubleTap = arcTaps > 1;
                                    arcTaps = 0;
                                    if (singleTap) {
                                        // The stored value is one of the gesture labels that
                                        // selectedGestureAction compares against string resources.
                                        String intstr = sharedPreferences.getString(doubleTap ? MainActivity.ARC_DOUBLE_TAP : MainActivity.ARC_SINGLE_TAP, "");
                                        selectedGestureAction(intstr);
                                        singleTap = false;
                                        final Handler handler1 = new Handler();
                                        handler1.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                singleTap = true;
                                            }
                                        }, 1000);
                                    }
                                }
                            }, 500);
                        }
                    }, 50);

                }
            }
        });

        // Vibrates on every long press, but only acts when a main arc drawable exists: it dims the
        // arc for 200 ms, then runs the ARC_LONG_PRESS action. Returning true consumes the press,
        // so no click follows.
        centreArc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ArcVibrate.vibrate(context);
                if (MyTheme.getMainArc(context) != null) {
                    centreArc.setAlpha(0.5f);
                    int SPLASH_TIME_OUT = 200;
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            centreArc.setAlpha(1f);
                            String intstr = sharedPreferences.getString(MainActivity.ARC_LONG_PRESS, "");
                            selectedGestureAction(intstr);
                        }
                    }, SPLASH_TIME_OUT);
                }
                return true;
            }
        });


        // Reloaded from storage on every rebuild, so unsaved changes to homeappslist are lost if
        // saveHomeapps was not called first.
        homeappslist.clear();
        homeappslist.addAll(HomeCircle.getHomeapps());
        for (int s = 0; s < homeappslist.size(); s++) {
            // Folder entries get a small grid preview of their first apps with a touch overlay for
            // click, long click and drops.
            if (homeappslist.get(s).contains(FOLDER_EXTENSION)) {
                String stringListKey = homeappslist.get(s);
                Log.d("keys", homeappslist.get(s));
                ArrayList<String> stringListkeys = arrayHelperTwo.getArray(stringListKey);
                Log.d("listsize", stringListkeys.size() + "");
                final RelativeLayout folderRelative = new RelativeLayout(context);
                RecyclerView rc = new RecyclerView(context);
                folderRelative.addView(rc);
                RelativeLayout.LayoutParams folderRecyler = new RelativeLayout.LayoutParams(width * 12 / 100, width * 12 / 100);
                folderRecyler.addRule(RelativeLayout.CENTER_IN_PARENT);
                rc.setLayoutParams(folderRecyler);
                rc.setLayoutManager(new GridLayoutManager(context, 2));
                folderRelative.setBackground(MyTheme.getAppback(context));
                List<AppInfoModelSaveList> saveList = new ArrayList<>();
                for (int i = 0; i < stringListkeys.size(); i++) {
                    Log.d("FOLDER LIST ITEMS", stringListkeys.get(i));
                    String keylist = stringListkeys.get(i);
                    // An entry without the separator cannot be split into package and activity, so
                    // the whole folder key is removed from the home list and saved, and the return
                    // leaves any later tiles unbuilt in this pass.
                    if (!keylist.contains("//")) {
                        homeappslist.remove(s);
                        HomeCircle.saveHomeapps();
                        return;
                    }
                    // For example "pkg.a//pkg.a.Main//0" splits into three parts; a third part,
                    // when present, is parsed as the user-handle hash stored on the model.
                    String[] s2list = keylist.split("//");
                    final String pname = s2list[0];
                    final String launch = s2list[1];
                    AppInfoModelSaveList appInfoModelSaveList = new AppInfoModelSaveList();
                    appInfoModelSaveList.launch = launch;
                    appInfoModelSaveList.pname = pname;
                    if (s2list.length == 3) {
                        int hashC = Integer.parseInt(s2list[2]);
                        appInfoModelSaveList.hashCode = hashC;
                    }
                    // The preview holds the first four entries, shown two per row by the
                    // GridLayoutManager above.
                    if (saveList.size() < 4) {
                        saveList.add(appInfoModelSaveList);
                    }

                }

                // The overlay covers the whole folder tile, so clicks, long clicks and drops land
                // on it rather than on the RecyclerView.
                rc.setAdapter(new FolderViewAdapter(saveList));
                RelativeLayout toucher = new RelativeLayout(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                toucher.setLayoutParams(layoutParams);
                folderRelative.addView(toucher);
                // The id is the folder's index in homeappslist, used by onDrag to find the entry.
                toucher.setId(s);
                toucher.setOnDragListener(HomeCircle.this);
                final int finalI = s;
                // Reads the folder's current list on each click, so the opened view shows the
                // saved contents even if the preview is older.
                toucher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArcVoiceCommands.playSoundOnClick(context);
                        ArrayList<String> list = new ArrayList<>();
                        list = arrayHelperTwo.getArray(homeappslist.get(finalI));
                        // An empty folder shows a toast and opens nothing.
                        if(list.size()==0){
                            Toastest.Companion.makeToast(context,getString(R.string.empty_folder),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any folder view already shown is removed first, so at most one stays
                        // under the "folderfrag" tag.
                        Fragment fragment = getChildFragmentManager().findFragmentByTag("folderfrag");
                        if (fragment != null) {
                            getChildFragmentManager().beginTransaction().remove(fragment).commit();

                        }
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        FolderFragment framgmenta = new FolderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("Parcel", list);
                        // folderArrayHelperListName keeps the open folder's key so drops from
                        // inside the folder can edit that list.
                        bundle.putString("arrayhelper", "" + homeappslist.get(finalI));
                        folderArrayHelperListName = homeappslist.get(finalI);
                        framgmenta.setArguments(bundle);
                        transaction.add(R.id.folder_view_container, framgmenta, "folderfrag");
                        // Allows the commit after state is saved, since the click can arrive at
                        // any time.
                        transaction.commitAllowingStateLoss();
                        // The circle zooms out for 100 ms, then the circle, ring and pulsator are
                        // hidden and the folder container is shown and zoomed in; the ring and
                        // pulsator zoom out over 300 ms at the same time.
                        YoYo.with(Techniques.ZoomOut).duration(100).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {


                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                circleLayout.setVisibility(View.GONE);
                                donutProgress.setVisibility(View.GONE);
                                if (pulsatorLayout != null) {
                                    pulsatorLayout.setVisibility(View.GONE);
                                }
                                folder_fragment_container.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.ZoomIn).duration(100).playOn(folder_fragment_container);


                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).playOn(circleLayout);
                        YoYo.with(Techniques.ZoomOut).duration(300).playOn(donutProgress);
                        if (pulsatorLayout != null) {
                            YoYo.with(Techniques.ZoomOut).duration(300).playOn(pulsatorLayout);
                        }

                    }
                });

                // Starts a folder drag: the overlay takes FOLDERDRAGTAG, the whole tile becomes
                // the shadow and is hidden, and the remove row appears without the options row,
                // since folders have no app options.
                toucher.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ArcVibrate.vibrate(context);
                        toucher.setTag(FOLDERDRAGTAG);
                        View.DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(folderRelative);
                        view.startDrag(null, shadowBuilder, view, 0);
                        folderRelative.setVisibility(View.INVISIBLE);
                        folderRelative.setOnDragListener(HomeCircle.this);
                        toucher.setOnDragListener(HomeCircle.this);
                        showRemover(context, true, false);
                        twoLin.setVisibility(View.GONE);
                        folderDragEndHandled = false;
                        return true;
                    }
                });

                // Folder tiles shrink as the layout grows: more than 14 entries use 12 percent of
                // width, 11 to 14 use 15 percent, fewer use 18 percent, which is 129, 162 or 194
                // px at width 1080. The count includes hidden and skipped entries.
                if (homeappslist.size() > 14) {
                    folderRelative.setLayoutParams(new ViewGroup.LayoutParams(width * 12 / 100, width * 12 / 100));
                    circleLayout.addView(folderRelative);
                } else if (homeappslist.size() > 10) {
                    folderRelative.setLayoutParams(new ViewGroup.LayoutParams(width * 15 / 100, width * 15 / 100));
                    circleLayout.addView(folderRelative);
                } else {
                    folderRelative.setLayoutParams(new ViewGroup.LayoutParams(width * 18 / 100, width * 18 / 100));
                    circleLayout.addView(folderRelative);
                }
                // Set after the listeners; a long press swaps it for FOLDERDRAGTAG while the
                // folder is dragged.
                toucher.setTag(FOLDERTAG);

                folderRelative.setPadding(width * 2 / 100, width * 2 / 100, width * 2 / 100, width * 2 / 100);


                //code for badge
                String notisize = sharedPreferences.getString(MainActivity.UNREADBADGE_SIZE, "");
                // Badge diameter as a percent of width from UNREADBADGE_SIZE; an empty or
                // non-numeric value keeps 4, which is 43 px at width 1080.
                int notisizeintow = 4;
                try {
                    notisizeintow = Integer.valueOf(notisize);

                } catch (Exception e) {

                }
                TextView notibadge = new TextView(context);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width * notisizeintow / 100, width * notisizeintow / 100);

                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                notibadge.setLayoutParams(relativeLayoutParams);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(Color.RED);

                notibadge.setBackground(shape);
                notibadge.setGravity(Gravity.CENTER);
                folderRelative.addView(notibadge);
                // The folder badge is created hidden and nothing in this method shows it.
                notibadge.setVisibility(View.GONE);


            } else {
                // A non-folder entry must contain "//", because the activity name is read from the
                // second part.
                final String key = homeappslist.get(s);
                String[] s2list = key.split("//");
                final String pname = s2list[0];
                final String launch = s2list[1];
                // continue still advances s, so later tiles keep ids equal to their list index
                // even after skipped entries.
                if (arrayHideLiat.contains(pname) || !Constants.isPackageExisted(context, pname)) {
                    continue;
                }
                final RelativeLayout homelsw = new RelativeLayout(context);

                ImageView bitmap = new ImageView(context);
                Drawable d = null;
                final ImageView finalBitmap = bitmap;

                // With no icon pack the icon comes from the activity, then the whole application;
                // the voice assistant entry is left empty here and gets its theme icon further
                // down.
                if (MainActivity.getSelectedIconPack(context).equalsIgnoreCase("")) {
                    if (pname.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)) {
                        d = null;
                    } else {
                        try {

                            d = context.getPackageManager().getActivityIcon(new ComponentName(pname, launch));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();

                        } catch (NullPointerException e) {
                            // A NullPointerException from the activity lookup falls back to a
                            // generic Android icon tinted with the secondary colour.
                            d = new IconDrawable(context, MaterialCommunityIcons.mdi_android).color(Color.parseColor(getColors.getSecondaryColor(context)));
                        }


                        // If no icon is found at all, the package is treated as gone: its entry is
                        // removed, saved, and the method restarts and returns, so this pass builds
                        // nothing more.
                        if (d == null) {
                            try {
                                d = context.getPackageManager().getApplicationIcon(pname);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                homeappslist.remove(s);
                                saveHomeapps();
                                settingViews();
                                return;
                            }
                        }

                    }
                    bitmap.setImageDrawable(d);
                } else {
                    // With an icon pack the pack's icon wins, then the activity icon, then the
                    // application icon.
                    d = ArcIconManager.getDrawableIconForPackage2(context, iconPackName, pname, launch, null);
                    Log.e("Compnamehome", iconPackName);
                    // An unexpected failure on the activity icon skips the application icon fallback
                    try {
                        if (d == null) {
                            try {
                                d = context.getPackageManager().getActivityIcon(new ComponentName(pname, launch));
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        if (d == null) {
                            try {
                                d = context.getPackageManager().getApplicationIcon(pname);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                    }
                    bitmap.setImageDrawable(d);
                }


                // A non-zero hash in the third part selects another user profile; the icon is
                // replaced by that profile's badged launcher icon, and with several matching
                // activities the last one is kept.
                String[] s2listcheck = key.split("//");
                int hashcode = 0;
                if (s2listcheck.length == 3) {
                    hashcode = Integer.parseInt(s2listcheck[2]);
                    UserHandle userHandle;
                    if (hashcode != 0) {
                        userHandle = Constants.getUserHandle(hashcode);
                        LauncherApps mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        List<LauncherActivityInfo> lst = mLauncherApps.getActivityList(s2listcheck[0], userHandle);
                        for (LauncherActivityInfo info : lst) {
                            Drawable drawable = info.getBadgedIcon(0);
                            bitmap.setImageDrawable(drawable);

                        }
                    }

                }

                // Matches the form that ComponentName.toString produces. Custom icon entries have
                // the form "component//resource package//drawable id", and every matching entry
                // replaces the icon, so the last match in the list wins.
                String componentNameString = "ComponentInfo{" + pname + "/" + launch + "}";
                ArrayList<String> list = MainActivity.getCustomList(context);
                for (int customiter = 0; customiter < list.size(); customiter++) {
                    String customApp = list.get(customiter);
                    String[] split = customApp.split("//");
                    String comp = split[0];
                    String resourcename = split[1];
                    String idIcon = split[2];
                    Log.e("Home Custom Val", comp + " == " + resourcename + " ==   " + idIcon);
                    if (componentNameString.equalsIgnoreCase(comp)) {
                        Drawable iconToUse = null;
                        try {
                            Resources resourcesApp = context.getPackageManager().getResourcesForApplication(resourcename);
                            try {

                                iconToUse = resourcesApp.getDrawable(Integer.parseInt(idIcon));
                            } catch (Resources.NotFoundException nfe) {
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (iconToUse != null) {
                            bitmap.setImageDrawable(iconToUse);
                        }
                    }
                }


                // Added before its click and drag listeners are set; the tile's size comes from
                // the tier chosen below.
                homelsw.setBackground(MyTheme.getAppback(context));
                circleLayout.addView(homelsw);


                // Sets showHomeAnim, dims the tile for 50 ms, then launches the app, passing the
                // profile handle and the icon view when the entry has a hash part.
                homelsw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.showHomeAnim = true;
                        ArcVoiceCommands.playSoundOnClick(context);
                        homelsw.setAlpha(0.5f);
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                homelsw.setAlpha(1f);
                                if (s2list.length == 3) {
                                    int hashcode = Integer.parseInt(s2list[2]);
                                    LaunchApp.startActivity(context, pname, launch, Constants.getUserHandle(hashcode), finalBitmap);
                                } else {
                                    LaunchApp.startActivity(context, pname, launch, null, null);
                                }
                            }
                        }, 50);
                    }
                });
                // Copied into a final local so the long-press listener can pass it to the shortcut
                // lookup.
                final int finalHashcode = hashcode;

                // The id is the app's index in homeappslist, used by onDrag to swap, move or
                // remove it.
                homelsw.setId(s);
                homelsw.setOnDragListener(HomeCircle.this);
                // A long press both shows the app's launcher shortcuts and starts a drag; moving
                // the pointer far enough in onDrag's ACTION_DRAG_LOCATION branch hides the
                // shortcut popup again.
                homelsw.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ComponentName mComponentName = new ComponentName(pname, launch);
                        // Launcher shortcuts exist from API 25 (N_MR1); older systems go straight
                        // to the drag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            List<ShortcutInfo> shorcutList = null;
                            shorcutList = Constants.getLauncherShortcuts(context, String.valueOf(mComponentName), pname, finalHashcode);

                            if (shorcutList.size() > 0) {
                                Constants.showPopUpShorcut(context, view, shorcutList);
                            }
                        }
                        ArcVibrate.vibrate(context);
                        MainActivity.longPressSource = "LON_ALL_APPS";
                        View.DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view);
                        view.startDrag(null, shadowBuilder, view, 0);
                        // The tile stays invisible during the drag; the drag-ended handler makes
                        // it visible again.
                        view.setVisibility(View.INVISIBLE);
                        homelsw.setTag("");
                        view.setTag(DRAGGINGAPPTAG);
                        // The voice assistant has no app options, so only the remove row is shown
                        // for it.
                        if (pname.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)) {
                            showRemover(context, true, false);
                        } else {
                            showRemover(context, true, true);
                        }
                        return true;
                    }
                });
                // App tiles are 15 percent of width with the icon filling the tile when there are
                // more than 14 entries, otherwise 18 percent with a centred 12 percent icon; at
                // width 1080 that is a 162 px tile with 32 px padding, or a 194 px tile with a 129
                // px icon.
                if (homeappslist.size() > 14) {
                    homelsw.setLayoutParams(new RelativeLayout.LayoutParams(width * 15 / 100, width * 15 / 100));
                    homelsw.setPadding(width * 3 / 100, width * 3 / 100, width * 3 / 100, width * 3 / 100);
                    circleLayout.setPadding(width * 2 / 100, width * 2 / 100, width * 2 / 100, width * 2 / 100);
                    bitmap.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    homelsw.addView(bitmap);
                } else {
                    homelsw.setLayoutParams(new RelativeLayout.LayoutParams(width * 18 / 100, width * 18 / 100));
                    homelsw.setPadding(width * 3 / 100, width * 3 / 100, width * 3 / 100, width * 3 / 100);
                    circleLayout.setPadding(width * 2 / 100, width * 2 / 100, width * 2 / 100, width * 2 / 100);
                    RelativeLayout.LayoutParams bitmapLP = new RelativeLayout.LayoutParams(width * 12 / 100, width * 12 / 100);
                    bitmapLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                    bitmap.setLayoutParams(bitmapLP);
                    homelsw.addView(bitmap);
                    homelsw.setPadding(width * 3 / 100, width * 3 / 100, width * 3 / 100, width * 3 / 100);

                }


                homelsw.setTag(HOMEAPPTAG);

                // The voice entry always uses the theme's voice icon, tinted with the secondary
                // colour when no named theme is set.
                if (pname.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)) {
                    bitmap.setImageDrawable(MyTheme.getVoiceIcon(context));
                    if (Constants.getThemeName(context).equalsIgnoreCase("")) {
                        bitmap.getDrawable().setColorFilter(Color.parseColor(getColors.getSecondaryColor(context)), PorterDuff.Mode.MULTIPLY);

                    }
                }


                //code for badge
                String notisize = sharedPreferences.getString(MainActivity.UNREADBADGE_SIZE, "");
                int notisizeintow = 4;
                try {
                    notisizeintow = Integer.valueOf(notisize);

                } catch (Exception e) {

                }
                TextView notibadge = new TextView(context);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width * notisizeintow / 100, width * notisizeintow / 100);

                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                notibadge.setLayoutParams(relativeLayoutParams);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(Color.parseColor(sharedPreferences.getString(MainActivity.NOTI_COLOR, "")));

                notibadge.setBackground(shape);
                notibadge.setGravity(Gravity.CENTER);
                homelsw.addView(notibadge);
                // The app badge shows only while NotificationService.notiCountsList exists and
                // contains the package name.
                if (NotificationService.notiCountsList != null) {
                    if (NotificationService.notiCountsList.contains(pname)) {
                        notibadge.setVisibility(View.VISIBLE);

                    } else {
                        notibadge.setVisibility(View.GONE);
                    }
                } else {
                    notibadge.setVisibility(View.GONE);
                }
            }
        }
        // Child 0 is centreArc, so more than one child means at least one tile and the ring is
        // shown.
        if (circleLayout.getChildCount() > 1) {
            donutProgress.setVisibility(View.VISIBLE);
        } else {
            donutProgress.setVisibility(View.GONE);
        }
        bottomLay.bringToFront();
    }


    /**
     * Starts the given activity as a launcher would, in a new task that is reset if needed; on any
     * failure it starts the package's default launch intent instead, and a second failure is
     * ignored.
     */
    void launcheActivity(String pack, String activityName) {
        try {
            ComponentName cn = new ComponentName(pack, activityName);
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mainIntent.setComponent(cn);
            startActivity(mainIntent);
        } catch (Exception e) {
            // getLaunchIntentForPackage finds the package's main launcher activity when the given
            // activity name no longer works.
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(pack);
                startActivity(intent);
            }catch (Exception e2){
            }
        }
    }

    /**
     * Pointer position at the first ACTION_DRAG_LOCATION of a drag; 0 means unset, and both are
     * reset on drop and on drag end.
     */
    float orignalPointX = 0, orignalPointY = 0;

    /**
     * The local state is the view whose long press started the drag, and its tag names the source.
     * DRAG_ENTERED plays hover animations and sets makeFolder or addtoFolder; DROP reads those
     * flags to swap, merge, add, remove or open options, then saves and rebuilds; DRAG_ENDED
     * clears the flags and restores the dragged view. Returning true keeps this view receiving the
     * rest of the drag's events.
     */
    @Override
    public boolean onDrag(View holder, DragEvent event) {

        final View draggedView = (View) (event.getLocalState());
        // For a folder the holder is the overlay, so its parent, the whole folder tile, is the
        // view animated on hover.
        final ViewGroup originLayout = (ViewGroup) holder.getParent();
        if (holder == null || draggedView == null || originLayout == null) {
            return false;
        }
        int action = event.getAction();

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.d("drag_start", "----");

                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (orignalPointX == 0)
                    orignalPointX = event.getX();
                if (orignalPointY == 0)
                    orignalPointY = event.getY();
                // The threshold is 5 percent of width, so at width 1080 the popup hides once the
                // pointer moves more than 54 px from its first position on either axis.
                float divinedVal = width * 5 / 100;

                float divxplus = orignalPointX + divinedVal;
                float yallowdivise = orignalPointY + divinedVal;

                Log.d("home_frag", divxplus + "  " + yallowdivise);

                // Moving the drag away from its start point hides the shortcut popup
                if (event.getX() > divxplus || event.getX() < orignalPointX - divinedVal || event.getY() > yallowdivise || event.getY() < orignalPointY - divinedVal) {
                    Constants.hidePopUpWindow();
                }
                break;
            case DragEvent.ACTION_DROP:
                orignalPointX = 0;
                orignalPointY = 0;
                // Drags from the home top widget only send a local broadcast here; the widget
                // handles the drop itself.
                if (draggedView.getTag() == "hometop") {
                    sendMessageHomeDrag(context);
                }


                // An app dragged from the drawer onto empty home space is appended to the end of
                // the layout; the drawer keeps the app.
                if (draggedView.getTag() == ALLAPPSTAG) {
                    if (holder.getTag() == CENTREARCTAG && AllAppsFragment.packagenamefromallapps != null && !AllAppsFragment.packagenamefromallapps.equalsIgnoreCase("")) {
                        homeappslist.add(AllAppsFragment.packagenamefromallapps);
                        HomeCircle.saveHomeapps();
                        settingViews();
                    }

                }
                if (holder.getTag() == CENTREARCTAG) {
                    // An app from the dock moves to the end of the home layout; both lists are
                    // saved and both screens rebuilt.
                    if (draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG) {
                        String dragpack = DockFragment.homeappslist.get(draggedView.getId());
                        HomeCircle.homeappslist.add(dragpack);
                        DockFragment.homeappslist.remove(draggedView.getId());
                        DockFragment.saveHomeapps();
                        HomeCircle.saveHomeapps();
                        settingViews();
                        DockFragment.getInstance().settingViews();

                    }
                    // A folder dropped on empty space keeps its place; the rebuild restores the
                    // hidden tile.
                    if (draggedView.getTag() == HomeCircle.FOLDERDRAGTAG) {
                        settingViews();
                    }
                    // A home app dropped on empty space keeps its place; only its tag is restored.
                    if (draggedView.getTag() == DRAGGINGAPPTAG) {
                        draggedView.setTag(HOMEAPPTAG);
                    }
                    // An app dragged out of an open folder is appended to the home layout and
                    // removed from the folder by its index in that folder.
                    if (draggedView.getTag() == HomeCircle.FOLDERAPPTAG && FolderFragment.packagenamefromallapps != null && !FolderFragment.packagenamefromallapps.equalsIgnoreCase("")) {
                        HomeCircle.homeappslist.add(FolderFragment.packagenamefromallapps);
                        HomeCircle.saveHomeapps();
                        ArrayHelper arrayHelper = new ArrayHelper(context);

                        ArrayList<String> list = arrayHelper.getArray(HomeCircle.folderArrayHelperListName);

                        list.remove(draggedView.getId());
                        arrayHelper.saveArray(HomeCircle.folderArrayHelperListName, list);


                        settingViews();
                    }


                }


                // Drop on another app tile: swap the two, or merge them into a new folder when
                // makeFolder was set on entry.
                if (holder.getTag() == HOMEAPPTAG) {

                    if (draggedView.getTag() == DRAGGINGAPPTAG) {
                        // A swap exchanges entries by index; for example [A, B, C] with C dragged
                        // onto A becomes [C, B, A].
                        if (!makeFolder) {
                            String drag = homeappslist.get(draggedView.getId());
                            String application = homeappslist.get(holder.getId());
                            homeappslist.set(holder.getId(), drag);
                            homeappslist.set(draggedView.getId(), application);
                            HomeCircle.saveHomeapps();
                            settingViews();
                        } else {
                            // The target's slot becomes the new folder key and the dragged entry
                            // is removed; the set runs before the remove, so the target index is
                            // still correct. For example [A, B, C] with C dropped on A becomes
                            // [folder(A, C), B].
                            ArrayList<String> s1 = new ArrayList<>();
                            s1.add(homeappslist.get(holder.getId()));
                            s1.add(homeappslist.get(draggedView.getId()));
                            long milisec = System.currentTimeMillis();
                            arrayHelper.saveArray(FOLDER_EXTENSION + milisec, s1);
                            homeappslist.set(holder.getId(), FOLDER_EXTENSION + milisec);
                            homeappslist.remove(draggedView.getId());
                            HomeCircle.saveHomeapps();
                            settingViews();

                        }
                    }


                    // makeFolder is set on DRAG_ENTERED when the dragged view carries a drawer,
                    // dock or folder-app tag.
                    if (draggedView.getTag() == ALLAPPSTAG) {

                        if (makeFolder) {
                            ArrayList<String> s1 = new ArrayList<>();
                            s1.add(homeappslist.get(holder.getId()));
                            s1.add(AllAppsFragment.packagenamefromallapps);
                            long milisec = System.currentTimeMillis();

                            arrayHelper.saveArray(FOLDER_EXTENSION + milisec, s1);
                            // The drawer app joins a new folder with the target; nothing is
                            // removed from the home list because the source is the drawer.
                            homeappslist.set(holder.getId(), FOLDER_EXTENSION + milisec);
                            HomeCircle.saveHomeapps();
                            settingViews();
                        } else if (AllAppsFragment.packagenamefromallapps != null && !AllAppsFragment.packagenamefromallapps.equalsIgnoreCase("")) {
                            HomeCircle.homeappslist.add(AllAppsFragment.packagenamefromallapps);
                            HomeCircle.saveHomeapps();
                            settingViews();
                        }
                    }

                    // A folder dropped on an app tile trades places with it.
                    if (draggedView.getTag() == FOLDERDRAGTAG) {
                        String drag = HomeCircle.homeappslist.get(draggedView.getId());
                        String application = HomeCircle.homeappslist.get(holder.getId());
                        HomeCircle.homeappslist.set(holder.getId(), drag);
                        HomeCircle.homeappslist.set(draggedView.getId(), application);
                        HomeCircle.saveHomeapps();
                        settingViews();

                    }
                    // From the dock, either a new folder of the dock app and the target replaces
                    // the target, or the dock app is appended; in both cases it leaves the dock.
                    if (draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG) {
                        if (makeFolder) {
                            String dragpack = DockFragment.homeappslist.get(draggedView.getId());
                            String holderApp = homeappslist.get(holder.getId());
                            ArrayList<String> stringList = new ArrayList<>();
                            stringList.add(dragpack);
                            stringList.add(holderApp);
                            long longer = System.currentTimeMillis();
                            HomeCircle.arrayHelper.saveArray(HomeCircle.FOLDER_EXTENSION + longer, stringList);
                            HomeCircle.homeappslist.set(holder.getId(), HomeCircle.FOLDER_EXTENSION + longer);
                            DockFragment.homeappslist.remove(draggedView.getId());
                            DockFragment.saveHomeapps();
                            HomeCircle.saveHomeapps();
                            settingViews();
                            DockFragment.getInstance().settingViews();
                        } else {
                            String dragpack = DockFragment.homeappslist.get(draggedView.getId());
                            HomeCircle.homeappslist.add(dragpack);
                            DockFragment.homeappslist.remove(draggedView.getId());
                            DockFragment.saveHomeapps();
                            HomeCircle.saveHomeapps();
                            settingViews();
                            DockFragment.getInstance().settingViews();
                        }
                    }
                    // From an open folder, either a new folder of the target and the app replaces
                    // the target, or the app is appended; in both cases it leaves the source
                    // folder.
                    if (draggedView.getTag() == HomeCircle.FOLDERAPPTAG) {

                        if (makeFolder) {
                            ArrayList<String> s1 = new ArrayList<>();
                            s1.add(homeappslist.get(holder.getId()));
                            s1.add(FolderFragment.packagenamefromallapps);
                            long milisec = System.currentTimeMillis();
                            arrayHelper.saveArray(FOLDER_EXTENSION + milisec, s1);
                            homeappslist.set(holder.getId(), FOLDER_EXTENSION + milisec);
                            HomeCircle.saveHomeapps();

                            ArrayHelper arrayHelper = new ArrayHelper(context);

                            ArrayList<String> list = arrayHelper.getArray(HomeCircle.folderArrayHelperListName);

                            list.remove(draggedView.getId());
                            arrayHelper.saveArray(HomeCircle.folderArrayHelperListName, list);
                            settingViews();
                        } else if (FolderFragment.packagenamefromallapps != null && !FolderFragment.packagenamefromallapps.equalsIgnoreCase("")) {
                            HomeCircle.homeappslist.add(FolderFragment.packagenamefromallapps);
                            HomeCircle.saveHomeapps();
                            ArrayHelper arrayHelper = new ArrayHelper(context);

                            ArrayList<String> list = arrayHelper.getArray(HomeCircle.folderArrayHelperListName);
                            list.remove(draggedView.getId());
                            arrayHelper.saveArray(HomeCircle.folderArrayHelperListName, list);

                            settingViews();
                        }
                    }

                }

                // Drop on a folder: add the dragged app to that folder when addtoFolder was set on
                // entry, otherwise swap or append as for an app tile.
                if (holder.getTag() == FOLDERTAG) {
                    if (draggedView.getTag() == DRAGGINGAPPTAG) {
                        // addtoFolder is set on DRAG_ENTERED, so a drop without it is treated as a
                        // swap of positions.
                        if (!addtoFolder) {
                            String drag = homeappslist.get(draggedView.getId());
                            String application = homeappslist.get(holder.getId());
                            homeappslist.set(holder.getId(), drag);
                            homeappslist.set(draggedView.getId(), application);
                            HomeCircle.saveHomeapps();
                            settingViews();
                        } else {

                            // The dragged entry is appended to the folder's saved list and removed
                            // from the home list; for example [A, F, B] with B dropped on F gives
                            // F one more entry and leaves [A, F].
                            String drag = homeappslist.get(draggedView.getId());
                            String application = homeappslist.get(holder.getId());
                            ArrayList<String> folderList = arrayHelper.getArray(application);
                            folderList.add(drag);
                            arrayHelper.saveArray(application, folderList);
                            homeappslist.remove(draggedView.getId());
                            HomeCircle.saveHomeapps();
                            settingViews();
                        }
                    } else if (draggedView.getTag() == ALLAPPSTAG) {
                        // From the drawer the app is added to the folder and the drawer keeps it.
                        if (addtoFolder) {
                            String drag = AllAppsFragment.packagenamefromallapps;
                            String application = homeappslist.get(holder.getId());
                            ArrayList<String> fsl = arrayHelper.getArray(application);
                            fsl.add(drag);
                            arrayHelper.saveArray(application, fsl);
                            HomeCircle.saveHomeapps();
                            settingViews();


                        } else if (AllAppsFragment.packagenamefromallapps != null && !AllAppsFragment.packagenamefromallapps.equalsIgnoreCase("")) {
                            HomeCircle.homeappslist.add(AllAppsFragment.packagenamefromallapps);
                            HomeCircle.saveHomeapps();
                            settingViews();

                        }

                    } else if (draggedView.getTag() == FOLDERDRAGTAG) {
                        // Two folders dropped on each other trade places; their contents do not
                        // merge.
                        String drag = homeappslist.get(draggedView.getId());
                        String application = homeappslist.get(holder.getId());
                        homeappslist.set(holder.getId(), drag);
                        homeappslist.set(draggedView.getId(), application);
                        HomeCircle.saveHomeapps();
                        settingViews();

                    } else if (draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG) {
                        // From the dock the app either joins the folder or is appended to the home
                        // list, and in both cases it leaves the dock.
                        if (addtoFolder) {
                            String drag = DockFragment.homeappslist.get(draggedView.getId());
                            String application = homeappslist.get(holder.getId());
                            ArrayList<String> folderList = arrayHelper.getArray(application);
                            folderList.add(drag);
                            arrayHelper.saveArray(application, folderList);
                            DockFragment.homeappslist.remove(draggedView.getId());
                            DockFragment.saveHomeapps();
                            HomeCircle.saveHomeapps();
                            settingViews();
                            DockFragment.getInstance().settingViews();
                        } else {
                            String drag = DockFragment.homeappslist.get(draggedView.getId());
                            HomeCircle.homeappslist.add(drag);
                            DockFragment.homeappslist.remove(draggedView.getId());
                            DockFragment.saveHomeapps();
                            HomeCircle.saveHomeapps();
                            settingViews();
                            DockFragment.getInstance().settingViews();
                        }
                    } else if (draggedView.getTag() == HomeCircle.FOLDERAPPTAG) {


                        // From one folder into another, the app is added to the target folder and
                        // removed from the open folder's list by index.
                        if (addtoFolder) {
                            String drag = FolderFragment.packagenamefromallapps;
                            String application = homeappslist.get(holder.getId());
                            ArrayList<String> fsl = arrayHelper.getArray(application);
                            fsl.add(drag);
                            arrayHelper.saveArray(application, fsl);
                            HomeCircle.saveHomeapps();

                            ArrayHelper arrayHelper = new ArrayHelper(context);

                            ArrayList<String> list = arrayHelper.getArray(HomeCircle.folderArrayHelperListName);
                            list.remove(draggedView.getId());
                            arrayHelper.saveArray(HomeCircle.folderArrayHelperListName, list);

                            settingViews();

                        } else if (FolderFragment.packagenamefromallapps != null && !FolderFragment.packagenamefromallapps.equalsIgnoreCase("")) {
                            HomeCircle.homeappslist.add(FolderFragment.packagenamefromallapps);
                            HomeCircle.saveHomeapps();

                            ArrayHelper arrayHelper = new ArrayHelper(context);

                            ArrayList<String> list = arrayHelper.getArray(HomeCircle.folderArrayHelperListName);
                            list.remove(draggedView.getId());
                            arrayHelper.saveArray(HomeCircle.folderArrayHelperListName, list);

                            settingViews();
                        }

                    }

                }
                // Drop on the remove row deletes the item from the list it came from.
                if (holder.getTag() == HomeCircle.REMOVETAG) {

                    // For a folder only its key leaves the home list; its ArrayHelper list is not
                    // changed here.
                    if (draggedView.getTag() == DRAGGINGAPPTAG||draggedView.getTag() == FOLDERDRAGTAG) {
                        HomeCircle.homeappslist.remove(draggedView.getId());
                        HomeCircle.saveHomeapps();
                        settingViews();
                    } if (draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG) {
                        DockFragment.homeappslist.remove(draggedView.getId());
                        DockFragment.saveHomeapps();
                        DockFragment.getInstance().settingViews();
                    }
                    if (draggedView.getTag() == HomeCircle.FOLDERAPPTAG) {
                        ArrayHelper arrayHelper = new ArrayHelper(context);

                        ArrayList<String> list = arrayHelper.getArray(HomeCircle.folderArrayHelperListName);

                        list.remove(draggedView.getId());
                        arrayHelper.saveArray(HomeCircle.folderArrayHelperListName, list);


                        settingViews();
                    }

                }

                // Drop on the options row opens AppOptionsActivity with the dragged app's string.
                // For a home app this is the whole entry, such as "pkg.a//pkg.a.Main", while
                // drawer and folder drags pass the value saved by their fragment.
                if (holder.getTag() == HomeCircle.OPTIONTAG) {

                    String packagenamefromoption = "";
                    if (draggedView.getTag() == DRAGGINGAPPTAG) {
                        packagenamefromoption = HomeCircle.homeappslist.get(draggedView.getId());
                    }
                    if (draggedView.getTag() == ALLAPPSTAG) {
                        packagenamefromoption = AllAppsFragment.packagenamefromallapps;
                    }
                    if (draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG) {
                        packagenamefromoption = DockFragment.homeappslist.get(draggedView.getId());
                    }
                    if (draggedView.getTag() == HomeCircle.FOLDERAPPTAG) {
                        packagenamefromoption = FolderFragment.packagenamefromallapps;
                    }
                    // The voice assistant entry opens no options screen.
                    if (!packagenamefromoption.contains(MainActivity.ARC_VOICE_PNAME)) {
                        Intent intent = new Intent(context, AppOptionsActivity.class);
                        intent.putExtra("ParcelOption", packagenamefromoption);
                        startActivity(intent);
                    }


                }

                // Every drop hides the remove panel and brings back the centre arc, ring and
                // pulsator.
                removeRemover();
                break;
            // Clears all hover flags so a new drag starts without leftover state, and shrinks both
            // panel rows back.
            case DragEvent.ACTION_DRAG_ENDED:
                orignalPointX = 0;
                orignalPointY = 0;
                makeFolder = false;
                addtoFolder = false;
                inEnterFOlderApp = false;
                inEnterHomeApp = false;
                scaleNormalAnimate(OneLin);
                scaleNormalAnimate(twoLin);

                // Clears the drawer's saved package so a later drop cannot reuse it.
                if (draggedView.getTag() == ALLAPPSTAG) {
                    AllAppsFragment.packagenamefromallapps = "";
                }

                ((View) event.getLocalState()).post(new Runnable() {
                    @Override
                    public void run() {

                        // Posted so this runs after the drag has finished; it hides the panel and
                        // shows the dragged view again, rebuilds once for a folder drag, and gives
                        // the view HOMEAPPTAG so later events do not treat it as still being
                        // dragged.
                        removeRemover();
                        if (draggedView != null && draggedView.getVisibility() != View.VISIBLE) {
                            draggedView.setVisibility(View.VISIBLE);
                        }
                        if (draggedView != null && draggedView.getVisibility() != View.VISIBLE) {
                            draggedView.setVisibility(View.VISIBLE);
                        }
                        if (draggedView.getTag() == HomeCircle.FOLDERDRAGTAG && !folderDragEndHandled) {
                            folderDragEndHandled = true;
                            settingViews();

                        }
                        draggedView.setTag(HomeCircle.HOMEAPPTAG);
                    }

                });
                break;
            // Hover feedback: the remove and options rows grow, an app tile slides toward the
            // dragged view or grows for a merge, a folder grows, and empty space dims.
            case DragEvent.ACTION_DRAG_ENTERED:
                if (holder.getTag() == REMOVETAG) {
                    scaleZoomAnimate(OneLin);
                }
                if (holder.getTag() == OPTIONTAG) {
                    scaleZoomAnimate(twoLin);
                }
                // A home app or folder over an app tile makes the tile slide into the dragged
                // view's spot, a preview of the swap.
                if (holder.getTag() == HOMEAPPTAG) {
                    if (draggedView.getTag() == DRAGGINGAPPTAG || draggedView.getTag() == FOLDERDRAGTAG) {
                        gotoDraggedViewLocation(draggedView, draggedView, holder);
                    } else if (draggedView.getTag() == ALLAPPSTAG || draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG || draggedView.getTag() == HomeCircle.FOLDERAPPTAG) {
                        // Apps from the drawer, the dock or a folder over an app tile enlarge it
                        // and arm folder creation for the drop.
                        inEnterFOlderApp = true;
                        scaleZoomAnimate(holder);
                        makeFolder = true;
                    }
                }
                if (holder.getTag() == FOLDERTAG) {
                    // Any app over a folder enlarges the whole folder tile and arms adding to the
                    // folder; another folder instead slides the tile for a swap.
                    if (draggedView.getTag() == DRAGGINGAPPTAG || draggedView.getTag() == ALLAPPSTAG || draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG || draggedView.getTag() == HomeCircle.FOLDERAPPTAG) {
                        inEnterFOlderApp = true;
                        scaleZoomAnimate(originLayout);
                        addtoFolder = true;
                    }
                    if (draggedView.getTag() == FOLDERDRAGTAG) {
                        gotoDraggedViewLocation(draggedView, draggedView, originLayout);

                    }
                }
                // Empty space dims with translucent grey except for home app and home top drags,
                // which clear the background and stop here.
                if (holder.getTag() == CENTREARCTAG) {
                    if (draggedView.getTag() == DRAGGINGAPPTAG) {
                        circleLayout.setBackgroundColor(Color.parseColor("#00000000"));
                        break;
                    }
                    if (draggedView.getTag() == "hometop") {
                        circleLayout.setBackgroundColor(Color.parseColor("#00000000"));
                        break;
                    }
                    circleLayout.setBackgroundColor(Color.parseColor("#90515151"));
                }
                break;
            // Reverses each hover effect when the pointer leaves a target, clearing the fill so
            // the view does not stay moved or enlarged.
            case DragEvent.ACTION_DRAG_EXITED:
                if (holder.getTag() == REMOVETAG) {
                    scaleNormalAnimate(OneLin);
                }
                if (holder.getTag() == OPTIONTAG) {
                    scaleNormalAnimate(twoLin);
                }
                if (holder.getTag() == HomeCircle.HOMEAPPTAG) {
                    if (draggedView.getTag() == DRAGGINGAPPTAG || draggedView.getTag() == FOLDERDRAGTAG) {
                        comeBackToStillView(draggedView, draggedView, holder);
                        translateAnimation.setFillAfter(false);
                        translateAnimation.setFillEnabled(false);

                    } else if (draggedView.getTag() == ALLAPPSTAG || draggedView.getTag() == DockFragment.DRAGGINGAPPDOCKTAG || draggedView.getTag() == HomeCircle.FOLDERAPPTAG) {
                        scaleNormalAnimate(holder);

                    }

                }
                if (holder.getTag() == HomeCircle.FOLDERTAG) {

                    if (draggedView.getTag() == FOLDERDRAGTAG) {
                        comeBackToStillView(draggedView, draggedView, originLayout);
                        translateAnimation.setFillAfter(false);
                        translateAnimation.setFillEnabled(false);

                    } else {
                        scaleNormalAnimate(originLayout);
                        scaleAnimation.setFillAfter(false);
                        scaleAnimation.setFillEnabled(false);

                    }
                }
                if (holder.getTag() == HomeCircle.CENTREARCTAG) {
                    circleLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }

                // Clearing the flags on every exit makes each new target decide for itself on
                // entry whether a drop merges or adds.
                inEnterFOlderApp = false;
                inEnterHomeApp = false;
                makeFolder = false;
                addtoFolder = false;


                break;

            default:
                break;

        }


        return true;
    }

    /**
     * Opens this app's listing through the chosen store's own link scheme, falls back to the
     * store's web page in a browser, and shows a toast if neither can be opened.
     */
    public void goToMyApp(boolean fromPlayStore) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((fromPlayStore ? "market://details?id=" : "amzn://apps/android?p=") + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((fromPlayStore ? "http://play.google.com/store/apps/details?id=" : "http://www.amazon.com/gp/mas/dl/android?p=") + context.getPackageName())));
            } catch (ActivityNotFoundException anfe2) {
                Toastest.Companion.makeToast(context, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds the pulsator when PULSATORSHOW reads "on" and none exists, and removes an existing one
     * when the setting is off.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreferences.getString(MainActivity.PULSATORSHOW, "").equalsIgnoreCase("on")) {
            if (pulsatorLayout == null) {
                addPulsator(context);
            }
        } else if (pulsatorLayout != null) {
            removePulsator();
        }
        bottomLay.bringToFront();
        // Resets showHomeAnim, which a tile click sets before launching an app.
        if (MainActivity.showHomeAnim) {
            MainActivity.showHomeAnim = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removing the pulsator on every pause means onResume builds a new one each time the screen
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pulsatorLayout != null) {
            removePulsator();
        }
    }

    /**
     * Does nothing unless there is a context, the setting is "on", no pulsator exists and the home
     * root has been built.
     */
    public static void addPulsator(Context context) {
        if (context != null && context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(MainActivity.PULSATORSHOW, "")
                .equalsIgnoreCase("on") && pulsatorLayout == null && homecircleMain != null) {
            GetColors colors = new GetColors();
            MyTheme.getMainArc(context);
            if (pulsatorLayout != null) {
                homecircleMain.removeView(pulsatorLayout);
                pulsatorLayout = null;
            }
            pulsatorLayout = new PulsatorLayout(context);
            // The pulse area is 45 percent of height, 1053 px at height 2340, and each pulse lasts
            // 3500 ms.
            RelativeLayout.LayoutParams pulseParams = new RelativeLayout.LayoutParams(height * 45 / 100, height * 45 / 100);
            pulseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            pulsatorLayout.setLayoutParams(pulseParams);
            pulsatorLayout.setColor(Color.parseColor(colors.getPulsatorColor(context)));
            pulsatorLayout.setInterpolator(1);
            pulsatorLayout.setDuration(3500);
            pulsatorLayout.start();
            homecircleMain.addView(pulsatorLayout);
            // The circle and bottom bar are brought to front so the pulse draws behind them.
            circleLayout.bringToFront();
            bottomLay.bringToFront();
        }
    }

    /**
     * Safe to call repeatedly; it only acts while a pulsator exists.
     */
    public static void removePulsator() {
        if (pulsatorLayout != null) {
            homecircleMain.removeView(pulsatorLayout);
            pulsatorLayout = null;
        }
    }

    /**
     * Shows the drag panel. showText picks the remove label and theme remove icon over a cancel
     * label and close icon, and optionshow decides whether the options row appears. The centre arc
     * and pulsator zoom out while the rows slide in.
     */
    public static void showRemover(Context context, boolean showText, boolean optionshow) {
        GetColors getColors = new GetColors();
        String intstr = "";
        if (showText) {
            intstr = context.getString(R.string.remove_text);
        } else {
            intstr = context.getString(R.string.cancel_text);
        }
        // The ring is hidden for the drag; removeRemover shows it again.
        donutProgress.setVisibility(View.GONE);
        OneLin.setAlpha(1f);
        twoLin.setAlpha(1f);
        removeText.setText(intstr);
        if (context != null) {
            removeText.setTypeface(NewArcTheme.getFont(context));
            infoText.setTypeface(NewArcTheme.getFont(context));

        }

        linearLayoutRemover.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.ZoomOut).duration(300
        ).playOn(centreArc);
        if (pulsatorLayout != null) {
            YoYo.with(Techniques.ZoomOut).duration(300).playOn(pulsatorLayout);
        }

        linearLayoutRemover.bringToFront();
        if (showText) {
            removeImage.setImageDrawable(MyTheme.getRemoveIcon(context));
            optionImage.setImageDrawable(MyTheme.getAppInfoIcon(context));

        } else {
            final Drawable statusdrawables = new IconDrawable(context, IoniconsIcons.ion_android_close).color(Color.parseColor("#fbfbfb"));
            removeImage.setImageDrawable(statusdrawables);
            optionImage.setImageDrawable(MyTheme.getAppInfoIcon(context));

        }
        removeText.setTextColor(Constants.getFontColor(context));
        infoText.setTextColor(Constants.getFontColor(context));
        // Both rows are tinted with the secondary colour passed through Constants.manipulateColor
        // with factor 0.7.
        int darkSeccolor = Constants.manipulateColor(Color.parseColor(getColors.getSecondaryColor(context)), 0.7f);
        if (optionshow) {
            twoLin.setVisibility(View.VISIBLE);
            optionImage.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
            twoLin.setBackgroundResource(R.drawable.stark_right);
            twoLin.getBackground().setColorFilter(darkSeccolor, PorterDuff.Mode.MULTIPLY);
            YoYo.with(Techniques.SlideInRight).duration(500).playOn(twoLin);
        } else {
            twoLin.setVisibility(View.GONE);
            optionImage.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);
            twoLin.setBackground(null);

        }
        OneLin.setBackgroundResource(R.drawable.stark_left);
        OneLin.getBackground().setColorFilter(darkSeccolor, PorterDuff.Mode.MULTIPLY);
        YoYo.with(Techniques.SlideInLeft).duration(500).playOn(OneLin);

    }

    /**
     * Undoes showRemover: hides the panel, clears any dimming, zooms the arc and pulsator back in
     * and shows the ring.
     */
    public static void removeRemover() {

        circleLayout.setBackgroundColor(Color.parseColor("#00000000"));
        linearLayoutRemover.setVisibility(View.GONE);
        YoYo.with(Techniques.ZoomIn).duration(300).playOn(centreArc);
        if (pulsatorLayout != null) {
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(pulsatorLayout);
        }
        donutProgress.setVisibility(View.VISIBLE);

        // The slide-out animations play on rows whose container is already hidden.
        YoYo.with(Techniques.SlideOutLeft).duration(500).playOn(OneLin);
        YoYo.with(Techniques.SlideOutRight).duration(500).playOn(twoLin);


    }

    /**
     * Hover state for the current drag, set on entry, read on drop and cleared on exit and end.
     */
    boolean inEnterFOlderApp = false;
    boolean makeFolder = false;
    boolean addtoFolder = false;
    boolean inEnterHomeApp = false;
    public static boolean hideStuff = false;
    String appToRemove = "";
    /**
     * Only the last scale and translate animation is kept, so the exit branch of onDrag can clear
     * its fill settings.
     */
    ScaleAnimation scaleAnimation;
    Animation translateAnimation;

    /**
     * Grows the view to 120 percent around its centre over 300 ms and keeps that size after the
     * animation.
     */
    void scaleZoomAnimate(View v) {
        scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(300);

        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);
        v.startAnimation(scaleAnimation);
    }

    /**
     * Shrinks the view from 120 percent back to normal around its centre over 300 ms.
     */
    void scaleNormalAnimate(View v) {
        scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillEnabled(true);
        v.startAnimation(scaleAnimation);
    }

    /**
     * Slides movableView onto draggedView's position over 200 ms and keeps it there.
     */
    void gotoDraggedViewLocation(View draggedView, View originLayout, View movableView) {

        /*Getting Origin layout location */
        int[] aLocation = new int[2];
        originLayout.getLocationInWindow(aLocation);


        /*Getting Dragged view location */
        int[] bLocation = new int[2];
        draggedView.getLocationInWindow(bLocation);

        // onDrag passes the dragged view as both first arguments, so this offset is 0 and only the
        // moving offset counts.
        int draggX = aLocation[0] - bLocation[0];
        int draggY = aLocation[1] - bLocation[1];


        /*Getting Moving view location */
        int[] movableViewLocation = new int[2];
        movableView.getLocationInWindow(movableViewLocation);

        int[] draggedViewLoc = new int[2];
        draggedView.getLocationInWindow(draggedViewLoc);

        // For example a tile at x 500 and a dragged view at x 200 give movingX 300, so the tile
        // slides 300 px to the left.
        int movingX = movableViewLocation[0] - bLocation[0];
        int movingY = movableViewLocation[1] - draggedViewLoc[1];


        translateAnimation = new TranslateAnimation(0, draggX - movingX, 0, draggY - movingY);
        translateAnimation.setDuration(200);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        movableView.startAnimation(translateAnimation);

    }


    /**
     * Plays the reverse of gotoDraggedViewLocation, sliding the view from the dragged view's spot
     * back to its own place over 200 ms.
     */
    void comeBackToStillView(View draggedView, View originLayout, View movableView) {

        /*Getting Origin layout location */
        int[] aLocation = new int[2];
        originLayout.getLocationInWindow(aLocation);


        /*Getting Dragged view location */
        int[] bLocation = new int[2];
        draggedView.getLocationInWindow(bLocation);

        int draggX = aLocation[0] - bLocation[0];
        int draggY = aLocation[1] - bLocation[1];

        /*Getting Moving view location */
        int[] movableViewLocation = new int[2];
        movableView.getLocationInWindow(movableViewLocation);

        int[] draggedViewLoc = new int[2];
        draggedView.getLocationInWindow(draggedViewLoc);

        int movingX = movableViewLocation[0] - bLocation[0];
        int movingY = movableViewLocation[1] - draggedViewLoc[1];


        translateAnimation = new TranslateAnimation(draggX - movingX, 0, draggY - movingY, 0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        movableView.startAnimation(translateAnimation);
    }

    /**
     * A toast reports "Granted" only for REQUEST_RECORD_PERMISSION with a first result of granted;
     * any other result shows "Not Granted".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toastest.Companion.makeToast(context, "Granted", Toast.LENGTH_SHORT).show();
        } else {
            Toastest.Companion.makeToast(context, "Not Granted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the home entrance sequence when the top widget and sliding panel exist and the panel
     * is collapsed: the circle zooms in over 200 ms, then the ring, then the dock slides up while
     * the top widget slides down, and finally the dialer and flashlight slide in according to
     * their preferences.
     */
    void homeAnim() {
        if (HomeTop.mainLay != null && MainHomeSlidingPanel.slidingPaneLayout != null
                && MainHomeSlidingPanel.slidingPaneLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            rightLay.setVisibility(View.GONE);
            leftLay.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
            circleLayout.setVisibility(View.GONE);
            HomeTop.mainLay.setVisibility(View.GONE);
            MainHomeSlidingPanel.dock_frag_lay.setVisibility(View.GONE);
            YoYo.with(Techniques.ZoomIn).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    circleLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    donutProgress.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.ZoomIn).duration(200).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            MainHomeSlidingPanel.dock_frag_lay.setVisibility(View.VISIBLE);
                            HomeTop.mainLay.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInDown).duration(1000).playOn(HomeTop.mainLay);
                            YoYo.with(Techniques.SlideInUp).duration(500).withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (sharedPreferences.getString(MainActivity.DIALERPREF, "").equalsIgnoreCase("on")) {
                                        leftLay.setVisibility(View.VISIBLE);
                                        YoYo.with(Techniques.SlideInLeft).duration(200).playOn(leftLay);
                                    } else {
                                        leftLay.setVisibility(View.GONE);
                                    }
                                    if (sharedPreferences.getString(MainActivity.FLASHLIGHTPREF, "").equalsIgnoreCase("on")) {
                                        rightLay.setVisibility(View.VISIBLE);
                                        YoYo.with(Techniques.SlideInRight).duration(200).playOn(rightLay);
                                    } else {
                                        rightLay.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationStart(Animator animation) {

                                }
                            }).playOn(MainHomeSlidingPanel.dock_frag_lay);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }
                    }).playOn(donutProgress);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).duration(200).playOn(circleLayout);
        }
    }

    /**
     * Runs the action named by a gesture setting, matched against string resources without regard
     * to case. Nothing happens while the fragment is detached, the app is in the background, or
     * the setting is "none" or the hidden-apps choice; an unmatched value also does nothing.
     */
    void selectedGestureAction(String gesture) {
        if (isAdded() && !MainActivity.appInBackground && !gesture.equalsIgnoreCase(getString(R.string.none_text))
                && !gesture.equalsIgnoreCase(getString(R.string.show_hidden_apps))) {
            if (gesture.equalsIgnoreCase(getString(R.string.voice_assistant))) {
                startActivity(new Intent(context, ArcVoiceAssistantActivity.class));
            } else if (gesture.equalsIgnoreCase(getString(R.string.diy_customization))) {
                startActivity(new Intent(context, NewDiy.class));
            } else if (gesture.equalsIgnoreCase(getString(R.string.show_all_apps_drawer))) {
                // Opening the app drawer means expanding the sliding panel rather than starting an
                // activity.
                MainHomeSlidingPanel.slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else if (gesture.equalsIgnoreCase(getString(R.string.quick_settings))) {
                startActivity(new Intent(context, NewSettingsPage.class));
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
            }
        }
    }

    /**
     * Draws the dragged view enlarged into the drag shadow, with the touch point at the shadow's
     * centre.
     */
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        // Shadow size, used to scale the canvas when drawing
        private Point mScaleFactor;

        public MyDragShadowBuilder(View v) {
            super(v);


        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            int width, height;

            // The shadow is the view enlarged by half its width in each dimension
            width = getView().getWidth() + (getView().getWidth() / 2);
            height = getView().getHeight() + (getView().getWidth() / 2);

            size.set(width, height);

            // Kept for onDrawShadow, which the framework calls after this method. For a 100 by 80
            // view the shadow is 150 by 130, the touch point is (75, 65) and the canvas is scaled
            // by 1.5 and 1.625.
            mScaleFactor = size;
            // Touch point in the middle of the drag shadow
            touch.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {

            // Scale the canvas so the view fills the shadow
            canvas.scale(
                    ((float) mScaleFactor.x / getView().getWidth()),
                    ((float) mScaleFactor.y / getView().getHeight()));

            // Drawing the view itself means the shadow shows the tile as it looks at the start of
            // the drag.
            getView().draw(canvas);

        }
    }


    /**
     * Sends HOMETOP_MESSAGE as a local broadcast when something from the home top widget is
     * dropped here.
     */
    public static void sendMessageHomeDrag(Context context) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent(MainActivity.HOMETOP_MESSAGE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one; otherwise draws the drawable into a
     * new ARGB bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // Drawables without an intrinsic size, such as plain colours, report -1, so a 1 by 1
            // bitmap is used.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sends a local broadcast with action "do_stuff" and the message under "key".
     */
    private static void sendMessageService(Context context, String message) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("do_stuff");
        intent.putExtra("key", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    public interface InterfaceName {
        void methodName();
    }


    /* Custom adapter*/


    public class FolderViewAdapter extends RecyclerView.Adapter<FolderViewAdapter.MyViewHolder> {

        /**
         * Holds one icon of a folder preview; each icon is 5 percent of width with a margin of
         * half a percent, 54 px with 5 px margins at width 1080.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView appicon;


            public MyViewHolder(View view) {
                super(view);
                appicon = view.findViewById(R.id.imageView5);


                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 5 / 100, width * 5 / 100);
                int marg = (width * 1 / 100) / 2;
                layoutParams.setMargins(marg, marg, marg, marg);
                appicon.setLayoutParams(layoutParams);


            }
        }


        List<AppInfoModelSaveList> folderlist;

        /**
         * The list comes from settingViews and holds at most the folder's first four entries.
         */
        public FolderViewAdapter(List<AppInfoModelSaveList> folderlist) {
            this.folderlist = folderlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.circle_folder_single, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Resolves the icon in the same order as the home tiles: icon pack, activity icon,
            // then application icon, followed by custom icon entries and the work-profile badged
            // icon.
            AppInfoModelSaveList appInfoModelSaveList = folderlist.get(position);

            String pack = appInfoModelSaveList.pname;
            String getPackhome = appInfoModelSaveList.pname;
            String launch = appInfoModelSaveList.launch;
            int hashcode = appInfoModelSaveList.hashCode;


            ArrayHelper arrayHelperTwo = new ArrayHelper(context);
            ArrayList<String> arrayHideLiat = new ArrayList<>(arrayHelperTwo.getArray(MainActivity.hideAppsList));
            // A hidden app returns before any icon is set on this holder.
            if (arrayHideLiat.contains(getPackhome)) {
                return;
            }
            // A NameNotFoundException here is only logged; unlike settingViews, the entry stays in
            // the folder.
            if (MainActivity.getSelectedIconPack(context).equalsIgnoreCase("")) {
                Drawable d = null;
                if (getPackhome.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)) {
                    d = null;
                } else {
                    try {

                        d = context.getPackageManager().getActivityIcon(new ComponentName(getPackhome, launch));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();

                    } catch (NullPointerException e) {
                        d = new IconDrawable(context, MaterialCommunityIcons.mdi_android).color(Color.parseColor(getColors.getSecondaryColor(context)));
                    }


                    if (d == null) {
                        try {
                            d = context.getPackageManager().getApplicationIcon(getPackhome);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (d == null) {
                        try {
                            d = context.getPackageManager().getApplicationIcon(getPackhome);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }

                holder.appicon.setImageDrawable(d);
            } else {
                String _iconPackName = MainActivity.getSelectedIconPack(context);
                Drawable d = ArcIconManager.getDrawableIconForPackage2(context, _iconPackName, getPackhome, launch, null);
                Log.e("arciconmanager", getPackhome + launch);
                if (d == null) {
                    try {
                        d = context.getPackageManager().getActivityIcon(new ComponentName(getPackhome, launch));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                if (d == null) {
                    try {
                        d = context.getPackageManager().getApplicationIcon(getPackhome);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                holder.appicon.setImageDrawable(d);

            }


            // A later matching custom entry replaces the icon set by an earlier one.
            String componentNameString = "ComponentInfo{" + getPackhome + "/" + launch + "}";
            ArrayList<String> list = MainActivity.getCustomList(context);
            for (int customiter = 0; customiter < list.size(); customiter++) {
                String customApp = list.get(customiter);
                String[] split = customApp.split("//");
                String comp = split[0];
                String resourcename = split[1];
                String idIcon = split[2];

                if (componentNameString.equalsIgnoreCase(comp)) {
                    Drawable iconToUse = null;
                    try {
                        Resources resourcesApp = context.getPackageManager().getResourcesForApplication(resourcename);
                        try {

                            iconToUse = resourcesApp.getDrawable(Integer.parseInt(idIcon));
                        } catch (Resources.NotFoundException nfe) {
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (iconToUse != null) {
                        holder.appicon.setImageDrawable(iconToUse);
                    }
                }
            }


            // A non-zero hash selects another user profile, whose badged launcher icon is set last
            // and replaces the icon chosen above.
            if (hashcode != 0) {
                UserHandle userHandle;
                userHandle = Constants.getUserHandle(hashcode);
                LauncherApps mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                List<LauncherActivityInfo> lst = mLauncherApps.getActivityList(getPackhome, userHandle);
                for (LauncherActivityInfo info : lst) {
                    Drawable drawable = info.getBadgedIcon(0);
                    holder.appicon.setImageDrawable(drawable);

                }
            }


        }


        @Override
        public int getItemCount() {
            // One preview cell per stored model, including hidden apps, whose cells keep no new
            // icon.
            return folderlist.size();
        }
    }
}
