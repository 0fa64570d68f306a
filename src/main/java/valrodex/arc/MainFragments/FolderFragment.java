/*
 * Shows the apps of one folder around a CircleLayout and lets the user launch them, drag them out
 * to the home circle or drop them on a trash view to delete them. onCreateView reads the entry
 * list and the name of its saved array from the fragment arguments. settingViews then rebuilds the
 * circle, making one icon container per entry, with the entry's index in myList as the view id. A
 * tap launches the app and closes the folder through folderRemove. A long press zooms the folder
 * out, starts a drag and hands the entry to the home screen through the static
 * packagenamefromallapps, while a drop on the centre trash removes that index from both myList and
 * the saved array. Folder visibility and animation state are shared through HomeCircle and
 * MainActivity statics, and MainActivity.animOn gates the close and drag-out animations.
 */
package valrodex.arc.MainFragments;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.UserHandle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import valrodex.LaunchApp;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Themes.MyTheme;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.MaterialCommunityIcons;
import com.makeramen.roundedimageview.RoundedImageView;

import io.github.francoiscampbell.circlelayout.CircleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qw.greendroid.library.Toastest;

/**
 * Registered as the drag listener only on the centre trash view, so onDrag receives events for
 * that view alone.
 */
public class FolderFragment extends Fragment implements View.OnDragListener {


    /**
     * Set in onAttach and used for app launches and the LauncherApps lookup, so those run only
     * after the fragment is attached.
     */
    Context context;
    /**
     * Request code sent with the speech recognizer intent in promptSpeechInput.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Tag that marks the trash view; onDrag compares tags by reference, so the tag must be this
     * same constant object.
     */
    public static final String REMOVEITEM = "REMOVEITEM";
    /**
     * Becomes true once a drop on the trash has removed an entry.
     */
    boolean removedCalled = false;
    /**
     * Folder entries written as pkg//activity or pkg//activity//userHash; kept in step with the
     * saved array named by arrayListName, and its indices double as container view ids.
     */
    ArrayList<String> myList;

    CircleLayout circleLayout;
    ImageView centreArc,mic;
    SharedPreferences sharedPreferences;
    GetColors getColors;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    public FolderFragment() {

    }

    /**
     * Public static record of the last entry long-pressed out of the folder, written as
     * pkg//activity//hash.
     */
    public static String packagenamefromallapps;
    RelativeLayout folderVIewMain;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_folder_view, container, false);
        getColors=new GetColors();

        sharedPreferences= getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);

        // Clears the shared animation flag, so a freshly built folder accepts taps and long
        // presses even if an earlier animation left it set.
        MainActivity.animOn = false;

        circleLayout = v.findViewById(R.id.circlelayout_home);
        centreArc = v.findViewById(R.id.imageView6);

        mic = v.findViewById(R.id.imageView7);
        // The voice button starts hidden; its click handler is attached but cannot fire while the
        // view is GONE.
        mic.setVisibility(View.GONE);

        // Uses 3% of the screen width on each side, e.g. 32 px when w=1080; settingViews lowers
        // this to 2% once it places an app.
        circleLayout.setPadding(MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100, MainActivity.w * 3 / 100);

        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(-1, -1);
        circleLayout.setLayoutParams(layoutParams0);


        // Trash and mic are each a square of 10% of the width, 108 px when w=1080, and both share
        // one params object.
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(MainActivity.w * 10 / 100, MainActivity.w * 10 / 100);
        centreArc.setLayoutParams(layoutParams7);
        mic.setLayoutParams(layoutParams7);



        // Arguments are required: Parcel holds the entries and arrayhelper holds the name under
        // which ArrayHelper saves them.
        Bundle args = getArguments();
        myList = args.getStringArrayList("Parcel");
        arrayListName = args.getString("arrayhelper");



        folderVIewMain = v.findViewById(R.id.folderviewmain);

        settingViews();

        centreArc.setTag(REMOVEITEM);

        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });


        // A tap on the root layout that no icon consumes closes the folder.
        folderVIewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderRemove();
            }
        });

        return v;
    }

    /**
     * Rebuilds the whole circle from myList; it is called on creation and after each delete, so it
     * has to clear the old views first.
     */
    void settingViews() {

        // Dropping all children and re-adding the trash keeps the trash as the first child of the
        // circle on every rebuild.
        circleLayout.removeAllViews();
        centreArc.setVisibility(View.GONE);
        circleLayout.addView(centreArc);
        centreArc.setTag(REMOVEITEM);
        circleLayout.bringToFront();
        centreArc.bringToFront();
        // Only the trash listens for drags; drops anywhere else reach no handler in this class.
        centreArc.setOnDragListener(this);

        IconDrawable us = new IconDrawable(getActivity(), FontAwesomeIcons.fa_trash)
                .color(Color.parseColor(getColors.getSecondaryColor(getActivity())));

        centreArc.setImageDrawable(us);

        // ArrayHelper reads and writes named string arrays; this same helper later saves myList
        // when an entry without a separator is removed.
        ArrayHelper helper = new ArrayHelper(getActivity());
        ArrayList<String> appsToHideList = helper.getArray(MainActivity.hideAppsList);
        // Hidden apps are matched by package name only, so hiding a package hides every activity
        // of it that is in the folder.
        List<String> dummyListForHiddenApps = new ArrayList<>(appsToHideList);

        // j is both the list index and, later, the container id; the removal branch steps j back
        // so the shifted next entry is not skipped. For [a//b, junk, c//d], j=1 removes junk,
        // drops j to 0, and the next pass reads c//d at index 1.
        for (int j = 0; j < myList.size(); j++) {


            final String listItem = myList.get(j);
            // An entry without the "//" separator is removed from myList and the saved array,
            // which stay in step, and the rebuild goes on with the next entry.
            if (listItem.contains("//")) {
                String[] split = listItem.split("//");
                final String packageName = split[0];
                final String launchName = split[1];

                if (!dummyListForHiddenApps.contains(packageName)) {

                    RelativeLayout container = new RelativeLayout(getActivity());
                    // The container is a square of 15% of the width, 162 px when w=1080; the icon
                    // inside is 11%, 118 px, centred.
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(MainActivity.w * 15 / 100, MainActivity.w * 15 / 100);
                    container.setLayoutParams(layoutParams3);
                    final ImageView appicon = new ImageView(getActivity());
                    container.addView(appicon);
                    try {
                        // The label lookup only logs; a missing activity is printed and the entry
                        // is still built.
                        ActivityInfo info = getContext().getPackageManager().getActivityInfo(new ComponentName(packageName, launchName), PackageManager.GET_META_DATA);
                        String title = (String) info.loadLabel(getActivity().getPackageManager());
                        Log.e("Samsung", title);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    container.setLayoutParams(layoutParams3);
                    container.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);
                    // The theme background is applied only further down, so this check sees the
                    // fresh container, and when it has no background the padding is narrowed to 1%
                    // (10 px for w=1080).
                    if (container.getBackground() == null) {
                        container.setPadding(MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);
                    }

                    // The circle padding is reset to 2% each time an app is placed, replacing the
                    // 3% set in onCreateView.
                    circleLayout.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MainActivity.w * 11 / 100, MainActivity.w * 11 / 100);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    appicon.setLayoutParams(layoutParams);

                    // Built in the same form as ComponentName.toString so it can be matched
                    // against the custom icon list below.
                    String componentInfo = "ComponentInfo{" + packageName + "/" + launchName + "}";
                    container.setBackground(MyTheme.getAppback(getActivity()));

                    // An empty icon pack name means system icons; any other name is looked up in
                    // that pack first.
                    if (MainActivity.getSelectedIconPack(getActivity()).equalsIgnoreCase("")) {
                        Drawable appiconImage = null;
                        // The voice entry skips the icon lookup, so its image stays null unless a
                        // badge or custom icon below sets one.
                        if (!packageName.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)) {

                            try {
                                try {
                                    // Fallback order: the activity icon, then a tinted Android
                                    // glyph if the lookup throws NullPointerException, then the
                                    // application icon.
                                    appiconImage = getContext().getPackageManager().getActivityIcon(new ComponentName(packageName, launchName));
                                } catch (NullPointerException e) {
                                    appiconImage = new IconDrawable(getActivity(), MaterialCommunityIcons.mdi_android).color(Color.parseColor(getColors.getSecondaryColor(getActivity())));
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            if (appiconImage == null) {

                                try {
                                    appiconImage = getContext().getPackageManager().getApplicationIcon(packageName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    // A package that is not installed gets no view; later
                                    // entries are still added to the circle.
                                    continue;
                                }
                            }

                            if (appiconImage == null) {

                                try {
                                    appiconImage = getActivity().getPackageManager().getApplicationIcon(packageName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        appicon.setImageDrawable(appiconImage);
                    } else {
                        String iconPack = MainActivity.getSelectedIconPack(getActivity());
                        // In this branch a package that cannot be resolved still gets a view with
                        // no image, because no step here skips the entry.
                        Drawable dr = ArcIconManager.getDrawableIconForPackage2(getActivity(), iconPack, packageName, launchName, null);

                        if (dr == null) {

                            try {
                                dr = getContext().getPackageManager().getActivityIcon(new ComponentName(packageName, launchName));
                            } catch (PackageManager.NameNotFoundException e1) {
                                e1.printStackTrace();
                            }

                        }
                        if (dr == null) {
                            try {
                                dr = getActivity().getPackageManager().getApplicationIcon(packageName);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        appicon.setImageDrawable(dr);
                    }

                    // Stays 0 for two-part entries, and 0 is also what gets written into
                    // packagenamefromallapps for them.
                    int hashCode=0;
                    // The entry is split again to read the optional third part, a user profile
                    // hash.
                    String[] splitted = listItem.split("//");
                    if(splitted.length==3){

                         hashCode=Integer.parseInt(splitted[2]);
                        if(hashCode!=0){
                            // app of another user profile: show the badged icon
                            UserHandle userHandle=Constants.getUserHandle(hashCode);
                            LauncherApps launcher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                            // If several activities match, each one replaces the previous image,
                            // so the last one listed wins.
                            List<LauncherActivityInfo> activities = launcher.getActivityList(splitted[0], userHandle);
                            for (LauncherActivityInfo activity : activities) {
                                appicon.setImageDrawable(activity.getBadgedIcon(0));
                            }
                        }
                    }



                    // Custom icons are applied last, so they override pack, system and badged
                    // icons.
                    ArrayList<String> customAppsList = MainActivity.getCustomList(getActivity());
                    for (int k = 0; k < customAppsList.size(); k++) {
                        String listItem1 = customAppsList.get(k);
                        // Each custom entry is componentString//resourcePackage//resourceId; the
                        // drawable is loaded by that numeric id from the other package's
                        // resources.
                        String[] split2 = listItem1.split("//");
                        String packageName1 = split2[0];
                        String packageName2 = split2[1];
                        String appName3 = split2[2];

                        Log.e("VALUES", packageName1 + " " + packageName2 + " " + appName3);

                        // Matched case-insensitively against ComponentInfo{pkg/activity}; a later
                        // match in the list overwrites an earlier one.
                        if (componentInfo.equalsIgnoreCase(packageName1)) {
                            Resources resources = null;
                            Drawable drawable = null;
                            final PackageManager pm2 = getActivity().getPackageManager();
                            try {
                                resources = pm2.getResourcesForApplication(packageName2);
                                try {
                                    drawable = resources.getDrawable(Integer.parseInt(appName3));
                                } catch (Resources.NotFoundException e1) {

                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // A missing package or resource leaves the current icon in place.
                            if (drawable != null) {
                                appicon.setImageDrawable(drawable);
                            }

                        }
                    }


                    // Entries skipped by hiding or by the continue above never reach the circle,
                    // which leaves gaps in the id sequence.
                    circleLayout.addView(container);


                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Three parts means a profile app: the hash picks the UserHandle and
                            // the icon view is passed along; otherwise the launch gets no user and
                            // no view.
                            int intSplitted=0;
                            String[] split = listItem.split("//");
                            if(split.length==3){
                                intSplitted=Integer.parseInt(split[2]);
                                LaunchApp.startActivity(context,packageName, launchName, Constants.getUserHandle(intSplitted),appicon);
                            }else {
                                LaunchApp.startActivity(context,packageName, launchName, null,null);
                            }


                            // The folder closes after every launch attempt.
                            folderRemove();
                        }
                    });


                    // Copied to an effectively final local so the listener can read it.
                    int finalHashCode = hashCode;
                    container.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            // Same guard as folderRemove: the press is ignored while the folder is
                            // hidden or an animation runs, yet true is still returned so the long
                            // press is consumed.
                            if (HomeCircle.folder_fragment_container.getVisibility() == View.VISIBLE && !MainActivity.animOn) {
                                MainActivity.animOn = true;

                                YoYo.with(Techniques.ZoomOut)
                                        .duration(300)
                                        .withListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                                View.DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view);
                                                // The container itself is the local state, so onDrag
                                                // reads its id to know which entry to delete.
                                                view.startDrag(null, // data to be dragged
                                                        shadowBuilder, // drag shadow builder
                                                        view, // local data about the drag and drop operation
                                                        0   // flags
                                                );
                                                // Hidden rather than removed, so the circle keeps
                                                // its layout; the view is made visible again when
                                                // the drag ends.
                                                view.setTag(HomeCircle.FOLDERAPPTAG);
                                                view.setVisibility(View.INVISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // For a two-part entry this yields, for example,
                                                // com.example//com.example.Main//0.
                                                packagenamefromallapps = packageName + "//" + launchName+"//" + finalHashCode;
                                                HomeCircle.folder_fragment_container.setVisibility(View.GONE);
                                                HomeCircle.circleLayout.setVisibility(View.VISIBLE);
                                                YoYo.with(Techniques.ZoomIn)
                                                        .duration(300)
                                                        .withListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animation) {
                                                                HomeCircle.donutProgress.setVisibility(View.VISIBLE);
                                                                if(HomeCircle.pulsatorLayout!=null){
                                                                    HomeCircle.pulsatorLayout.setVisibility(View.VISIBLE);
                                                                    // animOn is cleared only inside this null check, so
                                                                    // without a pulsator the flag stays set after this
                                                                    // animation.
                                                                    MainActivity.animOn = false;
                                                                }
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animation) {
                                                                MainHomeSlidingPanel.slidingPaneLayout.setEnabled(true);
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animation) {
                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animation) {
                                                            }
                                                        })
                                                        .playOn(HomeCircle.circleLayout);
                                                YoYo.with(Techniques.ZoomIn)
                                                        .duration(300)
                                                        .playOn(HomeCircle.donutProgress);
                                                // The built-in Arc packages pass false as the third
                                                // argument of showRemover; all other apps pass true.
                                                if(packageName.equalsIgnoreCase(MainActivity.ARC_DIY_PNAME)||packageName.equalsIgnoreCase(MainActivity.ARC_WALLPAPER_PNAME)||packageName.equalsIgnoreCase(MainActivity.ARC_THEME_PNAME) ||packageName.equalsIgnoreCase(MainActivity.ARC_SETTINGS_PNAME)||packageName.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)){
                                                    HomeCircle.showRemover(getActivity(), true,false);
                                                }else {
                                                    HomeCircle.showRemover(getActivity(), true,true);
                                                }

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {
                                            }
                                        })
                                        .playOn(HomeCircle.folder_fragment_container);


                            }

                            return true;
                        }
                    });

                    // The id is the index j in myList, which onDrag uses to remove the same
                    // position from both lists.
                    container.setId(j);


                    // The badge diameter is a percentage of the width, stored as a string; empty
                    // or non-numeric values fall back to 2, i.e. 21 px when w=1080.
                    String unreadsize = sharedPreferences.getString(MainActivity.UNREADBADGE_SIZE, "");
                    int notiBadgeSize;
                    try {
                        notiBadgeSize = Integer.valueOf(unreadsize);
                    } catch (Exception ex) {
                        notiBadgeSize = 2;
                    }

                    RoundedImageView notiIcon = new RoundedImageView(getActivity());
                    RelativeLayout.LayoutParams layouParamsnotiIcon = new RelativeLayout.LayoutParams(MainActivity.w * notiBadgeSize / 100, MainActivity.w * notiBadgeSize / 100);
                    layouParamsnotiIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    notiIcon.setLayoutParams(layouParamsnotiIcon);


                    String notiColor = sharedPreferences.getString(MainActivity.NOTI_COLOR, "");
                    notiIcon.setOval(true);
                    notiIcon.mutateBackground(true);
                    notiIcon.setCornerRadius(30);
                    notiIcon.setBackgroundColor(Color.parseColor(notiColor));
                    container.addView(notiIcon);
                    // The badge is built but left hidden here.
                    notiIcon.setVisibility(View.GONE);

                }
            } else {
                myList.remove(j--);
                helper.saveArray(arrayListName, myList);
            }

        }

    }

    /**
     * Name of the saved array backing myList, taken from the arrayhelper argument.
     */
    private String  arrayListName;

    @Override
    public boolean onDrag(View v, final DragEvent event) {

        // The local state is the dragged container, passed to startDrag by the long-press handler.
        final View view = (View) event.getLocalState();
        final ViewGroup owner = (ViewGroup) v.getParent();
        // The parent is captured when the event arrives and reused by the posted ended step.
        final ViewGroup dragViewOwner = (ViewGroup) view.getParent();
        final int action = event.getAction();
        switch (action) {
            // Returning true for the started event keeps this listener receiving the rest of the
            // drag; every action returns true below.
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:


                // Reference comparison works here because settingViews sets this very constant as
                // the tag.
                if (v.getTag() == REMOVEITEM) {

                    ArrayHelper helper = new ArrayHelper(getActivity());
                    final ArrayList<String> lists = helper.getArray(arrayListName);
                    // getId returns an int, so this removes by index, not by value: a container
                    // with id 2 removes the third entry.
                    lists.remove((view.getId()));
                    helper.saveArray(arrayListName, lists);
                    // myList is trimmed the same way so that it stays aligned with the saved array
                    // before settingViews rebuilds from it.
                    myList.remove((view.getId()));
                    settingViews();
                    removedCalled = true;

                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:

                final View droppedView = (View) event.getLocalState();

                // Posted so that restoring visibility and animating the trash run after the drag
                // event has finished dispatching.
                droppedView.post(new Runnable() {
                    @Override
                    public void run() {
                        droppedView.setVisibility(View.VISIBLE);
                        // A view dropped on the trash has left the rebuilt circle and has no owner.
                        if (dragViewOwner != null) {
                            dragViewOwner.setVisibility(View.VISIBLE);
                        }
                        // The trash zooms out over 300 ms and is then set GONE.
                        YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                centreArc.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).duration(300).playOn(centreArc);
                    }
                });

                break;
        }


        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Asks for free-form speech in the default locale under REQ_CODE_SPEECH_INPUT; when no
     * recognizer activity exists, a short toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say something");

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

            Toastest.Companion.makeToast(getActivity(),"Not Supported",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales a bitmap drawable to a square of 15% of the width, 162 px when w=1080, without
     * filtering; any other drawable type makes the cast throw and is returned unchanged.
     */
    public Drawable resize(Drawable ic) {
        Drawable image;
        try{
            Bitmap b = ((BitmapDrawable)ic).getBitmap();
            Bitmap bitmapResized = Bitmap.createScaledBitmap(b,  MainActivity.w * 15 / 100, MainActivity.w * 15 / 100, false);
            image = new BitmapDrawable(getResources(), bitmapResized);
        }
        catch(Exception e){
            image=ic;
        }
        return image;

    }

    /**
     * Enlarges the drag shadow; onDrawShadow relies on onProvideShadowMetrics having run first to
     * set mScaleFactor.
     */
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        /**
         * Holds the size Point given to onProvideShadowMetrics and reads it back as the shadow
         * size when drawing.
         */
        private Point mScaleFactor;

        public MyDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            int width;
            int height;
            // Both dimensions add half the width, so a 162x162 container gives a 243x243 shadow.
            width = getView().getWidth() + getView().getWidth() / 2;
            height = getView().getHeight() + getView().getWidth() / 2;
            size.set(width, height);
            mScaleFactor = size;

            // The touch point is the shadow centre, so the finger sits in its middle.
            touch.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            // Scales by shadow size over view size, 243/162 = 1.5 in the example, so the view
            // fills the enlarged shadow.
            canvas.scale((float) mScaleFactor.x / (getView().getWidth()),
                    (float) mScaleFactor.y / (getView().getHeight()));
            getView().draw(canvas);
        }
    }

    /**
     * Sends the load-home action through LocalBroadcastManager, which reaches only receivers in
     * this app's process.
     */
    private void sendMessageHome(Context context) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("load-home");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Closes the folder and brings back the home circle; it does nothing while the folder is
     * hidden or animOn is set.
     */
    void folderRemove() {

        if (HomeCircle.folder_fragment_container.getVisibility() == View.VISIBLE && !MainActivity.animOn) {
            MainActivity.animOn = true;
            // animOn is set first so that repeated taps during the 200 ms zoom do nothing.
            YoYo.with(Techniques.ZoomOut)
                    .duration(200)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            HomeCircle.folder_fragment_container.setVisibility(View.GONE);
                            HomeCircle.circleLayout.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn)
                                    .duration(200)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            // Unlike the long-press path, the donut progress is
                                            // shown here only when the home list has apps.
                                            if (HomeCircle.homeappslist.size() > 0) {
                                                HomeCircle.donutProgress.setVisibility(View.VISIBLE);
                                            }

                                            if (HomeCircle.pulsatorLayout != null) {
                                                HomeCircle.pulsatorLayout.setVisibility(View.VISIBLE);
                                                // As in the long-press path, animOn is reset only
                                                // when a pulsator exists.
                                                MainActivity.animOn = false;
                                            }

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // The sliding panel is re-enabled only once the home
                                            // circle has fully zoomed in.
                                            MainHomeSlidingPanel.slidingPaneLayout.setEnabled(true);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .playOn(HomeCircle.circleLayout);
                            if (HomeCircle.pulsatorLayout != null) {
                                YoYo.with(Techniques.ZoomIn)
                                        .duration(200)
                                        .playOn(HomeCircle.pulsatorLayout);
                            }
                            YoYo.with(Techniques.ZoomIn)
                                    .duration(200)
                                    .playOn(HomeCircle.donutProgress);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(HomeCircle.folder_fragment_container);
        }
    }

}
