/*
 * Shows two panels in a search screen: the apps the user recently searched for, drawn as wrapping
 * chips, and up to three recently searched contacts. onCreateView builds the views and both
 * adapters, then calls settingViews for icons, font and placeholder, updateRecentSearches to parse
 * the saved "package//activity[//hash]" strings into recentsearchesToadd, and Contactlist to start
 * a background lookup that fills the static allContactList. Each adapter keeps a reference to its
 * list object, so those lists are cleared and refilled in place, never replaced. A long press on
 * an app opens a popup with three actions; the uninstall action reports back through
 * onActivityResult.
 */
package valrodex.arc.MainFragments;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.LaunchApp;
import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.ArcVoiceCommands;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArrayHelper;
import valrodex.arc.CustomLists.AppInfoModelSaveList;
import valrodex.arc.CustomLists.ContactsSingle;
import valrodex.arc.MainActivity;
import valrodex.arc.MyTouchListner;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Most fields are set in onCreateView, so any method here that touches views or adapters assumes
 * onCreateView has already run.
 */
public class RecentSearchesFragment extends Fragment {

    /**
     * Chip grid of recent apps backed by recentsearchesToadd through allAppsAdapter;
     * showHideRecentList controls its visibility.
     */
    RecyclerView appsRecylerview;

    /**
     * Assigned in settingViews and applied to every row at bind time; it is null until
     * settingViews runs.
     */
    Typeface typeface;

    /**
     * Captured in onAttach so adapters, the popup and the loaders can use it; nothing in this
     * class clears it.
     */
    Context context;

    /**
     * Static, so every instance of this fragment shares it. onCreateView assigns a new list before
     * ContactsAdapter is built on it, onPreExecute clears it, and onPostExecute fills it and trims
     * it to three entries.
     */
    public static ArrayList<ContactsSingle> allContactList = new ArrayList<>();

    /**
     * Both are image views sized to 4% of MainActivity.w; frequentText holds the contact glyph
     * rather than text.
     */
    ImageView apps_icon,frequentText;

    GetColors getColors;

    RecyclerView frequentRecyler;

    LinearLayout frequentLay;

    /**
     * Placeholder for contacts with no photo URI; set in settingViews and read in
     * ContactsAdapter.onBindViewHolder.
     */
    public static Drawable contactAnony;

    /**
     * Raw saved entries, each "package//activity" with an optional "//hash" suffix, reloaded from
     * the RECENTSEARCHES array and also rewritten when a bound app is found to be uninstalled.
     */
    ArrayList<String> recentsearches;

    /**
     * Parsed form of recentsearches; the same list object is handed to AllAppsAdapter, which is
     * why it is cleared and refilled rather than reassigned.
     */
    ArrayList<AppInfoModelSaveList> recentsearchesToadd;

    ArrayHelper arrayHelper;

    AllAppsAdapter allAppsAdapter;

    ContactsAdapter contactsAdapter;

    LinearLayout freqeunt_apps_lay;

    /**
     * Request code for the uninstall intent sent from showPopUp and matched in onActivityResult.
     */
    public static int FROM_UNINSTALL = 101;

    /**
     * Used by showPopUp to place the popup 6% of this height below the touch point.
     */
    int screenHeight;
    SharedPreferences sharedPreferences ;

    /**
     * Used by showPopUp for the popup border width, screenWidth/300 pixels.
     */
    int screenWidth;

    /**
     * Storing the context here makes it available before onCreateView and inside the adapters and
     * async task.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public RecentSearchesFragment() {

    }




    /**
     * The order matters: allContactList is reset before ContactsAdapter wraps it, both adapters
     * exist before settingViews and updateRecentSearches call notifyDataSetChanged on them, and
     * the contact task starts last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_searches_fragment, container, false);

        getColors = new GetColors();

        sharedPreferences = getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        allContactList = new ArrayList<>();

        appsRecylerview = view.findViewById(R.id.recent_results_recyler);

        apps_icon = view.findViewById(R.id.apps_icon);

        frequentLay = view.findViewById(R.id.frequently_contacted_lay);

        freqeunt_apps_lay = view.findViewById(R.id.freqeunt_apps_lay);

        frequentRecyler = view.findViewById(R.id.frequently_contacted_recyler);

        frequentText = view.findViewById(R.id.frequently_contacted_text);

        recentsearches = new ArrayList<>();

        arrayHelper = new ArrayHelper(getActivity());

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are integer percentages of MainActivity.w; with w = 1080, 1080*2/100 = 21 px on
        // the left and top.
        layoutParams.setMargins(MainActivity.w*2/100,MainActivity.w*2/100,0,0);

        frequentLay.setLayoutParams(layoutParams);

        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(MainActivity.w*2/100,MainActivity.w*2/100,0,0);
        // Places the apps block below the contacts block; this relies on frequentLay having an id
        // from the inflated layout.
        layoutParams2.addRule(RelativeLayout.BELOW,frequentLay.getId());
        freqeunt_apps_lay.setLayoutParams(layoutParams2);

        final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(MainActivity.w*4/100,MainActivity.w*4/100);

        frequentText.setLayoutParams(layoutParams1);

        final LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(MainActivity.w*4/100,MainActivity.w*4/100);

        apps_icon.setLayoutParams(layoutParams4);


        final LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        appsRecylerview.setLayoutParams(layoutParams5);


        final LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        frequentRecyler.setLayoutParams(layoutParams6);


        recentsearchesToadd = new ArrayList<>();
        // The adapter starts on an empty list; updateRecentSearches fills that same list later.
        allAppsAdapter = new AllAppsAdapter(recentsearchesToadd);
        appsRecylerview.setAdapter(allAppsAdapter);

        // Lays chips out in horizontal rows that wrap, with every item left-aligned because the
        // resolver returns LEFT for each position.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getActivity())
                //set vertical gravity for all items in a row
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                //set gravity resolver where you can determine gravity for item in position
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                //a layoutOrientation of layout manager
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                //row strategy for views in completed row
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                //whether strategy is applied to last row
                .withLastRow(true)
                .build();
        appsRecylerview.setLayoutManager(chipsLayoutManager);

        contactsAdapter = new ContactsAdapter(allContactList);
        frequentRecyler.setAdapter(contactsAdapter);

        frequentRecyler.setPadding(MainActivity.w*1/100,MainActivity.w*2/100,0,0);

        // A second, identical manager is built because a LayoutManager instance can be attached to
        // only one RecyclerView.
        ChipsLayoutManager chipsLayoutManager2 = ChipsLayoutManager.newBuilder(getActivity())
                //set vertical gravity for all items in a row
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                //set gravity resolver where you can determine gravity for item in position
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                //a layoutOrientation of layout manager
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                //row strategy for views in completed row
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                //whether strategy is applied to last row
                .withLastRow(true)
                .build();
        frequentRecyler.setLayoutManager(chipsLayoutManager2);


        // Runs before any rows are bound so the typeface and the contact placeholder are set when
        // binding starts.
        settingViews(context);

        updateRecentSearches(context);


        Contactlist();

        return view;
    }


    /**
     * Renders each found contact as a rounded photo chip with its name; a tap opens the contact's
     * CONTENT_URI entry with ACTION_VIEW.
     */
    public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {

        private List<ContactsSingle> contactsSingles;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            public RoundedImageView appIcon;
            public LinearLayout singleList;
            public LinearLayout containerLay;
            public ImageView starIcon;

            /**
             * Sizes are fixed once per holder: the photo is 10% of MainActivity.w and its corner
             * radius 5%, half the side, so with w = 1080 a 108 px square becomes a circle of
             * radius 54.
             */
            public MyViewHolder(View view) {
                super(view);
                appName = view.findViewById(R.id.app_name);
                appIcon = view.findViewById(R.id.app_icon);
                singleList = view.findViewById(R.id.singlelist);
                containerLay = view.findViewById(R.id.containerlay);
                starIcon = view.findViewById(R.id.start_icon);

                appName.setPadding(MainActivity.w*1/100,0,0,0);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MainActivity.w*3/100, MainActivity.w*3/100);
                layoutParams.setMargins(0,0,0,0);
                starIcon.setLayoutParams(layoutParams);

                // The star is tinted here, but onBindViewHolder sets it to GONE on every bind.
                IconDrawable iconDrawable = new IconDrawable(getActivity(), IoniconsIcons.ion_ios_star)
                        .color(Color.parseColor(getColors.getSecondaryColor(getActivity())));

                starIcon.setImageDrawable(iconDrawable);

                final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(MainActivity.w*10/100, MainActivity.w*10/100);

                appIcon.setLayoutParams(layoutParams1);

                singleList.setPadding(0, MainActivity.w*1/100,  MainActivity.w*2/100, MainActivity.w*1/100);

                appIcon.setCornerRadius(MainActivity.w*5/100);

            }
        }


        public ContactsAdapter(List<ContactsSingle> contactsSingles) {
            this.contactsSingles = contactsSingles;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.global_search_applist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final ContactsSingle contactsSingle = contactsSingles.get(position);

            holder.appName.setText(contactsSingle.getCONTACT_NAME());

            String CONTACT_IMAGE = contactsSingle.getCONTACT_IMAGE();

            // A null thumbnail URI shows contactAnony directly; otherwise Glide loads the URI and
            // shows anonymous_contact until the load finishes.
            if (CONTACT_IMAGE == null) {
                holder.appIcon.setImageDrawable(contactAnony);
            } else {
                Glide.with(getActivity())
                        .load(CONTACT_IMAGE)
                        .placeholder(R.drawable.anonymous_contact)
                        .into(holder.appIcon);
            }
            holder.appName.setTextColor(Constants.getFontColor(context));

            holder.starIcon.setVisibility(View.GONE);

            holder.appName.setTypeface(typeface);

            holder.appName.setShadowLayer(1,1,1,Color.parseColor("#333333"));

            holder.containerLay.setBackgroundResource(R.drawable.search_lay_back);
            holder.containerLay.setPadding(MainActivity.w*1/100, MainActivity.w* 1 /100, MainActivity.w* 2 /100, MainActivity.w* 1 /100);

            // The cast assumes search_lay_back inflates to a GradientDrawable; any other drawable
            // type would throw ClassCastException here.
            GradientDrawable shape = (GradientDrawable) holder.containerLay.getBackground();
            shape.setColor(Constants.getBoldColor(context,30));
            // Stroke width is MainActivity.w/400, so w = 1080 gives 2 px after integer truncation;
            // the colour is #fbfbfb at alpha 0x50.
            shape.setStroke(MainActivity.w*1/400, Color.parseColor("#50fbfbfb"));
            // The radius is a fixed 30 px and does not scale with the screen.
            shape.setCornerRadius(30);


            holder.singleList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any failure to start the viewer, such as no activity handling the URI, is
                    // swallowed and the tap does nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Builds the contact URI by appending the numeric ID, for example ID 42
                        // gives CONTENT_URI/42.
                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf
                                (contactsSingle.getCONTACT_ID()));
                        intent.setData(uri);
                        getActivity().startActivity(intent);
                    }catch (Exception e){}
                }
            });

        }

        @Override
        public int getItemCount() {
            return contactsSingles.size();
        }



    }


    /**
     * Binds each recent app to a chip with its label and icon. Tapping launches the app after a
     * short dim effect, and a long press opens showPopUp at the touch point.
     */
    public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.MyViewHolder> {

        private List<AppInfoModelSaveList> allAppsList;
        public ArrayList<Integer> mSectionPositions;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            public ImageView appicon;
            public RelativeLayout singleList;
            public RelativeLayout containerLay;


            /**
             * Layout sizes are set once per holder: a 12% square icon, vertically centred, with 1%
             * and 2% paddings of MainActivity.w.
             */
            public MyViewHolder(final View view) {
                super(view);
                appicon = view.findViewById(R.id.imageView);
                appName = view.findViewById(R.id.textView);
                singleList = view.findViewById(R.id.singlelist);
                containerLay = view.findViewById(R.id.containerLay);

                final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MainActivity.w*12/100,MainActivity.w*12/100);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.setMargins( MainActivity.w*1/100,0,0,0);

                appicon.setLayoutParams(layoutParams);

                appicon.setPadding(0,MainActivity.w*2/100,0,MainActivity.w*2/100);

                appName.setShadowLayer(1,1,1,Color.parseColor("#333333"));

                appName.setTextColor(Constants.getFontColor(context));

                singleList.setPadding(0,MainActivity.w*1/100,MainActivity.w*1/100,0);

                containerLay.setPadding(0,0,MainActivity.w*2/100,0);

                final RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins( MainActivity.w*1/100,MainActivity.w*1/100,0,0);

                containerLay.setLayoutParams(layoutParams1);

            }
        }

        public AllAppsAdapter(List<AppInfoModelSaveList> allAppsList) {
            this.allAppsList = allAppsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_list_recent_searches, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final AppInfoModelSaveList appInfoModel = allAppsList.get(position);

            Drawable icon = null;

            // App label; drop the app's saved entries when it is no longer installed
            try {

                PackageManager packageManager = getActivity().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appInfoModel.pname, PackageManager.GET_META_DATA);
                String name = (String) packageManager.getApplicationLabel(applicationInfo);


                holder.appName.setText(name);
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // The "pname//" prefix removes every saved entry for the package, whatever the
                // activity or hash, and the array is saved at once. The row stays in
                // recentsearchesToadd until updateRecentSearches next runs.
                recentsearches.removeIf(saved -> saved.startsWith(appInfoModel.pname + "//"));
                arrayHelper.saveArray(MainActivity.RECENTSEARCHES,recentsearches);
            }


            holder.appName.setMaxLines(1);
            holder.appName.setEllipsize(TextUtils.TruncateAt.END);

            holder.appName.setTextColor(Constants.getFontColor(context));

            try {
                // Default icon; when the package is missing this stays null and the ImageView is
                // cleared.
                icon = getContext().getPackageManager().getApplicationIcon(appInfoModel.pname);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            holder.appicon.setImageDrawable(icon);

            // Formats the same "ComponentInfo{package/activity}" text that ComponentName.toString
            // produces; it is the key CustomIcons matches against.
            String componentinfo = "ComponentInfo{"+appInfoModel.pname+"/"+ appInfoModel.launch+"}";


            // An icon pack applies only when a non-empty pack name is selected; its result
            // replaces the default icon set above.
            if(!MainActivity.getSelectedIconPack(getActivity()).equalsIgnoreCase("")){

                Drawable drawable = ArcIconManager.getDrawableIconForPackage2(getActivity(), MainActivity.getSelectedIconPack(getActivity()), appInfoModel.pname,appInfoModel.launch,null);

                // When the pack has no icon for this activity, the activity icon is tried and then
                // the application icon.
                if(drawable == null){

                    try {
                        ComponentName cn = new ComponentName(appInfoModel.pname, appInfoModel.launch);

                        drawable = getContext().getPackageManager().getActivityIcon(cn);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (drawable == null) {
                        try {
                            drawable = getActivity().getPackageManager().getApplicationIcon(appInfoModel.pname);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                holder.appicon.setImageDrawable(drawable);

            }

            // A user-chosen custom icon, when found, overrides both the default and the icon-pack
            // result.
            Drawable custom = CustomIcons(componentinfo);

            if(custom != null){
                holder.appicon.setImageDrawable(custom);
            }

            holder.appName.setTypeface(typeface);




            holder.containerLay.setBackgroundResource(R.drawable.search_lay_back);

            GradientDrawable shape = (GradientDrawable) holder.containerLay.getBackground();
            shape.setColor(Constants.getBoldColor(context, 30));
            shape.setStroke(MainActivity.w*1/400, Color.parseColor("#50fbfbfb"));
            shape.setCornerRadius(30);



            // Profile apps get a badged icon, which overrides every earlier choice. A stored hash
            // of 0 skips this step even when userHandle is set.
            if (appInfoModel.userHandle != null) {
                final int hashCode = appInfoModel.hashCode;
                if (hashCode != 0) {

                    UserHandle userHandle = Constants.getUserHandle(hashCode);
                    final LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    // If the package has several launcher activities for that user, the icon of
                    // the last one listed is the one left showing.
                    for (LauncherActivityInfo info1 : launcherApps.getActivityList(appInfoModel.pname, userHandle)) {
                        Drawable badgedIcon = info1.getBadgedIcon(0); // 0 = no densityDpi
                        holder.appicon.setImageDrawable(badgedIcon);
                    }
                }
            }


            // The click dims the row, then after 100 ms restores it, closes the search panel if it
            // exists, and launches the activity under the stored user handle.
            holder.singleList.setOnTouchListener(new MyTouchListner(context){
                @Override
                public void onClick() {
                    super.onClick();

                    Constants.closeKeyboard(context);

                    holder.singleList.setAlpha(0.5f);

                    ArcVoiceCommands.playSoundOnClick(getActivity());

                    // The no-argument Handler binds to the current thread's looper, which is the
                    // main thread during a touch callback.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            holder.singleList.setAlpha(1);
                            if(MainHomeSlidingPanel.search_drag_layout != null) {
                                MainHomeSlidingPanel.search_drag_layout.closeTopView(true);
                            }
                            LaunchApp.startActivity(context, appInfoModel.pname, appInfoModel.launch, appInfoModel.userHandle, holder.singleList);

                        }
                    }, 100);

                }

                @Override
                public void onLongClick() {
                    super.onLongClick();

                    // Raw screen coordinates are passed so the popup appears where the finger is,
                    // whatever the row's position in the list.
                    showPopUp(getRawX(), getRawY(), appInfoModel.pname, appInfoModel.launch, appInfoModel.hashCode);

                }
            });


        }

        @Override
        public int getItemCount() {
            return allAppsList.size();
        }



    }

    /**
     * Shows a popup at (x, y) pushed down by 6% of screenHeight, for example 120 px on a 2000 px
     * screen. Its three actions open app options, add the app to the home list, or start
     * uninstalling.
     */
    void showPopUp(float x, float y, final String pName, final String launch, final int hashCode){


        Constants.closeKeyboard(context);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#111111"));
        // Border width is screenWidth/300, so 1080 gives 3 px; its colour comes from getBoldColor
        // at 100.
        shape.setStroke(screenWidth/300, Constants.getBoldColor(context,100));

        QuickPopupBuilder.with(this)
                .contentView(R.layout.popup_wj)
                .config(new QuickPopupConfig()
                        .withShowAnimation(AnimationHelper.asAnimation()
                                .withTranslation(TranslationConfig.FROM_TOP)
                                .toShow())
                        .withDismissAnimation(AnimationHelper.asAnimation()
                                .withAlpha(AlphaConfig.OUT)
                                .toDismiss())
                        .withClick(R.id.tv_go_1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Passes the app as "package//activity", the same separator the
                                // saved arrays use.
                                String ss=pName+"//"+launch;

                                Intent in = new Intent(context,AppOptionsActivity.class);
                                in.putExtra("ParcelOption",ss);
                                startActivity(in);

                                if(MainHomeSlidingPanel.search_drag_layout != null) {
                                    MainHomeSlidingPanel.search_drag_layout.closeTopView(true);
                                }
                            }

                        },true)
                        .withClick(R.id.tv_go_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {



                                // Appends "package//activity//hash" to homeappskey without
                                // checking for an existing entry, so adding the same app twice
                                // stores it twice; a hash of 0 is written as "0".
                                ArrayList<String> list = arrayHelper.getArray("homeappskey");
                                String string;
                                string = pName+"//"+launch+"//"+hashCode;
                                list.add(string);

                                arrayHelper.saveArray("homeappskey",list);



                                // Only a live HomeCircle instance is refreshed; otherwise the new
                                // entry appears when it next builds its views.
                                if(HomeCircle.getInstance() != null){
                                    HomeCircle.getInstance().settingViews();
                                }

                                if(MainHomeSlidingPanel.search_drag_layout != null) {
                                    MainHomeSlidingPanel.search_drag_layout.closeTopView(true);
                                }



                            }
                        },true)


                        .withClick(R.id.tv_go_uninstall, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                                intent.setData(Uri.parse("package:" + pName));
                                // EXTRA_RETURN_RESULT makes the uninstaller return a result code,
                                // which onActivityResult checks against FROM_UNINSTALL.
                                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                                startActivityForResult(intent, FROM_UNINSTALL);
                            }
                        }, true)


                        .blurBackground(false)
                        .backgroundColor(Color.parseColor("#60000000"))
                        .outSideDismiss(true)).
                show((int)x,(int)y + (screenHeight*6/100));
    }


    /**
     * Works in two phases: first it removes hidden apps from the stored RECENTSEARCHES array, then
     * it reloads that array, parses each entry into recentsearchesToadd, and updates visibility.
     */
    public void updateRecentSearches(Context context){

        try {
            ArrayHelper arrayHelper = new ArrayHelper(context);

            // A copy of the hidden-apps list; entries are matched against it by package name only.
            ArrayList<String> hidedApps = new ArrayList<>(arrayHelper.getArray(MainActivity.hideAppsList));

            ArrayList<String> savedApps;
            savedApps = arrayHelper.getArray(MainActivity.RECENTSEARCHES);

            for (int i = 0; i < savedApps.size(); i++) {

                Log.e("Recent Searches",savedApps.get(i));

                String p = savedApps.get(i);

                String[] PL = p.split("//");
                final String pName = PL[0];
                final String launch = PL[1];

                if (hidedApps.contains(pName)) {
                    Log.e("FOUND", pName);
                    // After removing at i, the i-- makes the loop look again at the element that
                    // moved into i. With [a, b] and a hidden, i goes from 0 to -1 and then to 0,
                    // so b is still checked. The array is saved after each removal.
                    savedApps.remove(i);
                    i--;
                    arrayHelper.saveArray(MainActivity.RECENTSEARCHES, savedApps);
                }

            }
        }catch (Exception e){}


        try {

            // Both lists are cleared in place; recentsearchesToadd is the adapter's own list, so
            // replacing it would leave the adapter showing stale data.
            recentsearchesToadd.clear();

            recentsearches.clear();

            recentsearches.addAll(arrayHelper.getArray(MainActivity.RECENTSEARCHES));

            // The recycler and its icon are revealed 100 ms later, and only when at least one
            // saved entry exists and the recent-apps setting is on.
            if(recentsearches.size() > 0){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHideRecentList(context);
                    }
                },100);

            }


            for (int i = 0; i < recentsearches.size(); i++) {
                String p = recentsearches.get(i);
                // For "com.x//com.x.Main//7" the split gives three parts; an entry with only two
                // yields no hash and no user handle.
                String[] PL = p.split("//");
                final String pName = PL[0];
                final String launch = PL[1];
                AppInfoModelSaveList saveList = new AppInfoModelSaveList();
                saveList.pname = pName;
                saveList.launch = launch;


                if (PL.length == 3) {
                    // The third part is the user hash, kept both as the raw number and turned into
                    // a UserHandle for launching and badging.
                    saveList.hashCode = Integer.parseInt(PL[2]);
                    saveList.userHandle = Constants.getUserHandle(Integer.parseInt(PL[2]));
                }
                recentsearchesToadd.add(saveList);


            }

            // Skipped when parsing throws ArrayIndexOutOfBoundsException, an
            // IndexOutOfBoundsException caught below; recentsearchesToadd then holds only the
            // entries parsed before the bad one.
            allAppsAdapter.notifyDataSetChanged();

        }catch (IndexOutOfBoundsException e){
        }

        // The apps block is shown only when the setting is on and entries exist; this method never
        // hides it.
        if(Constants.isRecentAppShown(context)) {
            if (recentsearches.size() > 0) {
                freqeunt_apps_lay.setVisibility(View.VISIBLE);
            }
        }

        // Applies visibility right away as well as in the delayed call, so hiding takes effect
        // without waiting 100 ms.
        showHideRecentList(context);

    }


    /**
     * Does nothing until onCreateView has set appsRecylerview. Otherwise it sets both header
     * glyphs in #fbfbfb, loads the placeholder and font, and rebinds the rows so they pick up the
     * new typeface.
     */
    public void settingViews(Context context){
        if(appsRecylerview != null) {

            int color =  Color.parseColor("#fbfbfb");

            final IconDrawable iconDrawable = new IconDrawable(context, IoniconsIcons.ion_android_apps)
                    .color(color);

            final IconDrawable iconDrawable2 = new IconDrawable(context, IoniconsIcons.ion_android_contact)
                    .color(color);

            apps_icon.setImageDrawable(iconDrawable);

            frequentText.setImageDrawable(iconDrawable2);

            contactAnony = ResourcesCompat.getDrawable(context.getResources(), R.drawable.anonymous_contact, null);

            typeface = NewArcTheme.getFont(context);

            allAppsAdapter.notifyDataSetChanged();
            if(contactsAdapter != null) {
                contactsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the list only when RECENTAPPVIS equals "on", ignoring case, and at least one entry
     * exists. A missing key reads as "" and hides it. When the setting is on but the list is
     * empty, visibility is left unchanged.
     */
    public void showHideRecentList(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        if(sharedPreferences.getString(MainActivity.RECENTAPPVIS,"").equalsIgnoreCase("on")){
            if(recentsearches.size() > 0){
                appsRecylerview.setVisibility(View.VISIBLE);
                apps_icon.setVisibility(View.VISIBLE);
                Log.e("RECENT", "SHOW");
            }
        }else{
            appsRecylerview.setVisibility(View.GONE);
            apps_icon.setVisibility(View.GONE);
            Log.e("RECENT", "NO SHOW");
        }
    }


    /**
     * Each custom entry reads "componentinfo//iconPackage//resourceId". The first entry whose key
     * matches and whose resource loads is returned. A missing package or resource moves on to the
     * next matching entry, and null means no custom icon.
     */
    Drawable CustomIcons(String componentinfo) {
        ArrayList<String> strings = MainActivity.getCustomList(getActivity());

        Drawable drawable = null;
        if (strings.size() == 0) {
            return drawable;
        }

        for (int i = 0; i < strings.size(); i++) {
            String s = strings.get(i);
            String[] PL = s.split("//");
            String info = PL[0];
            String pkg = PL[1];
            String resource = PL[2];

            Log.e("VALUES", info + " " + pkg + " " + resource);

            if (componentinfo.equalsIgnoreCase(info)) {

                try {
                    Resources resources = getActivity().getPackageManager().getResourcesForApplication(pkg);

                    try {
                        // The resource id is stored as a decimal integer string and resolved
                        // against the icon package's own resources.
                        drawable = resources.getDrawable(Integer.parseInt(resource));

                    } catch (Resources.NotFoundException e) {
                        //not available in the icon pack
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return drawable;
    }





    /**
     * Returns the saved contact IDs, as strings, in the order they were stored; that order decides
     * which three contacts are shown.
     */
    ArrayList<String> getContactSearch(){

        ArrayHelper arrayHelper = new ArrayHelper(context);

        ArrayList<String> strings = arrayHelper.getArray(MainActivity.SEARCHED_CONTACT_KEY);

        return strings;
    }


    /**
     * Without READ_CONTACTS, or with the recent-contacts setting off, the section is hidden and no
     * query runs. Otherwise the task decides visibility when it finishes.
     */
    public void Contactlist(){

        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            frequentLay.setVisibility(View.GONE);
        }else {

            if(!Constants.isRecentContactShown(getActivity())){
                frequentLay.setVisibility(View.GONE);
            }else {
                loadContactsBackground loadContacts = new loadContactsBackground();
                loadContacts.execute();
            }
        }
    }

    /**
     * Looks up each saved contact ID on a worker thread; allContactList is filled, trimmed and
     * shown back on the main thread in onPostExecute.
     */
    public class loadContactsBackground extends AsyncTask<String, Void, String> {

        /**
         * Set in doInBackground and read in onPostExecute, which the AsyncTask runs after the
         * background work completes.
         */
        ArrayList<String> strings;
        // Filled on the worker thread and handed to allContactList on the main thread.
        ArrayList<ContactsSingle> found = new ArrayList<>();
        @Override
        protected String doInBackground(String... params) {

            strings = getContactSearch();

            if(strings.size() > 0) {

                for (int i = 0; i < strings.size(); i++) {
                    String value = strings.get(i);

                    Uri uri = ContactsContract.Contacts.CONTENT_URI;
                    String selection = ContactsContract.Contacts._ID + " = ? ";
                    String[] selectionArgs = {String.valueOf(value)};
                    Cursor contactUri;
                    // One query per saved ID, filtered by _ID with a bound argument; an ID that
                    // matches no contact returns an empty cursor and adds nothing.
                    contactUri = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
                    if (contactUri != null && contactUri.getCount() > 0) {
                        contactUri.moveToFirst();

                        while (contactUri != null && !contactUri.isAfterLast()) {

                            // getColumnIndex returns -1 for a missing column, so rows without _ID
                            // are skipped rather than read with a bad index.
                            if (contactUri.getColumnIndex(ContactsContract.Contacts._ID) >= 0) {

                                if (value.equals(contactUri.getString(contactUri.getColumnIndex(ContactsContract.Contacts._ID)))) {

                                    String name = contactUri.getString(contactUri.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                    int imageColumnIndex = contactUri.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);

                                    // ID holds the column index; getLong below reads the actual
                                    // contact ID from it.
                                    int ID = contactUri.getColumnIndex(ContactsContract.Contacts._ID);


                                    ContactsSingle contactsSingle = new ContactsSingle();
                                    contactsSingle.setCONTACT_NAME(name);
                                    contactsSingle.setCONTACT_IMAGE(contactUri.getString(imageColumnIndex));
                                    contactsSingle.setCONTACT_ID(contactUri.getLong(ID));
                                    contactsSingle.setCONTACT_IMAGE(contactUri.getString(imageColumnIndex));

                                    found.add(contactsSingle);
                                }
                            }

                            contactUri.moveToNext();
                        }

                    }
                    // Closed for every ID, empty results included, so one cursor is never left
                    // open per lookup.
                    if (contactUri != null) {
                        contactUri.close();
                    }
                }
            }
            return null;
        }



        /**
         * Shows the section, then keeps only the first three found contacts in saved order; with
         * five found, subList(3, 5).clear() leaves indices 0 to 2. With no saved IDs it hides the
         * section again; with IDs saved but none found, the section stays visible and empty.
         */
        @Override
        protected void onPostExecute(String aVoid) {
            frequentLay.setVisibility(View.VISIBLE);
            allContactList.addAll(found);
            if(strings.size() > 0) {

                if(allContactList.size() > 3){
                    allContactList.subList(3, allContactList.size()).clear();
                }
                if (contactsAdapter != null) {
                    contactsAdapter.notifyDataSetChanged();
                }
            }else{
                frequentLay.setVisibility(View.GONE);
            }
        }



        /**
         * Runs on the main thread before the worker starts, so a second run does not append to the
         * previous results.
         */
        @Override
        protected void onPreExecute() {
            allContactList.clear();


        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Only a RESULT_OK reply to FROM_UNINSTALL shows the toast and calls ApplyChanges.now(true); a
     * cancelled uninstall does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_UNINSTALL) {
            if (resultCode==Activity.RESULT_OK) {
                Toast.makeText(context, "App Uninstalled", Toast.LENGTH_SHORT).show();
                ApplyChanges.now(true);
            }
        }
    }


    /**
     * Builds a drag shadow larger than the view and draws the view scaled to fill it, with the
     * touch point at the centre.
     */
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        private Point mScaleFactor;

        public MyDragShadowBuilder(View view) {
            super(view);
        }

        /**
         * Width grows by half the width, and height also grows by half the width: a 100x40 view
         * gives a 150x90 shadow touched at (75, 45). The size is kept in mScaleFactor for
         * onDrawShadow.
         */
        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            // Set the width of the shadow
            int width = getView().getWidth() + getView().getWidth()/2;
            // Set the height of the shadow
            int height = getView().getHeight() + getView().getWidth()/2;
            outShadowSize.set(width, height);

            // Instantiate the shadow size as a point for access by the draw
            // shadow callback
            mScaleFactor = outShadowSize;

            // Set the touch point's position to be in the middle of the drag
            // shadow
            outShadowTouchPoint.set(width / 2, height / 2);
        }

        /**
         * Depends on onProvideShadowMetrics having set mScaleFactor first; in the 100x40 example
         * the canvas is scaled by 1.5 horizontally and 2.25 vertically.
         */
        @Override
        public void onDrawShadow(Canvas canvas) {

            // Draw the scaled image within the drag shadow
            canvas.scale(
                    (float)mScaleFactor.x / (float)getView().getWidth(),
                    (float)mScaleFactor.y / (float)getView().getHeight());
            getView().draw(canvas);
        }
    }

}
