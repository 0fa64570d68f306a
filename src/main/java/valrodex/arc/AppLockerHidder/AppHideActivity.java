/*
 * Shows the launcher apps whose package names are in a saved hidden list, and lets the user open
 * them, add or remove entries, and switch the hidden-apps lock and notification blocking. onCreate
 * sizes the header from screen percentages, then either loads the lists or, when the lock is on
 * and no one-shot clearance is set, closes and hands over to HideAppLockCheck. LoadShitUp queries
 * the launcher activities, sorts them by label and splits them into the shared hiddenAppsResolve
 * and allAppsList. loadView draws the hidden ones as tiles, and the add grid (AddHiddenAdapter)
 * edits the saved list directly. Edits set changedMade, which back and the back arrow turn into
 * one ApplyChanges.now(true) call.
 */
package valrodex.arc.AppLockerHidder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.arc.ApplyChanges;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;
import valrodex.arc.MainFragments.AllAppsFragment;
import valrodex.arc.Notification.NotificationService;
import valrodex.arc.R;

import cn.lankton.flowlayout.FlowLayout;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

public class AppHideActivity extends AppCompatActivity {

    AppCompatImageView backArrowImage, option_button, add_button;
    TextView no_hide_apps;
    AppCompatTextView headerText;
    RecyclerView recycler_add;
    RelativeLayout headerlay;
    Typeface typeface;
    FlowLayout flow_lay;
    ProgressBar progress_bar;
    /**
     * Raw pixel sizes of the display; every size and margin below is a percentage of these, taken
     * with integer division.
     */
    int screenWidth, screenHeight;
    ArrayHelper arrayHelper;
    /**
     * Package names read from and written back to the ArrayHelper entry keyed by
     * MainActivity.hideAppsList; LoadShitUp uses it to decide which launcher entries count as
     * hidden.
     */
    ArrayList<String> hiddenAppList;
    Context context;
    String iconPackStr = "";
    /**
     * Launcher entries whose package is in hiddenAppList; LoadShitUp refills it and loadView draws
     * from it, so tile ids match positions here.
     */
    ArrayList<ResolveInfo> hiddenAppsResolve = new ArrayList<>();
    /**
     * Launcher entries not hidden at load time; the add grid lists these and keeps showing them
     * after they are checked until LoadShitUp runs again.
     */
    ArrayList<ResolveInfo> allAppsList = new ArrayList<>();
    /**
     * Set by any add or remove; back and the back arrow clear it and call hideUnhideApp once, so
     * several edits give a single apply.
     */
    boolean changedMade = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;


        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#111111"));
            getWindow().setStatusBarColor(Color.parseColor("#111111"));
        }

        context = this;
        AllAppsFragment.showHidden = false;
        arrayHelper = new ArrayHelper(context);
        setContentView(R.layout.app_hide_activity);

        typeface = NewArcTheme.getFont(context);
        iconPackStr = MainActivity.getSelectedIconPack(context);

        headerText = findViewById(R.id.header_text);
        recycler_add = findViewById(R.id.recycler_add);
        no_hide_apps = findViewById(R.id.no_hide_apps);
        // Bottom padding of 40% of the height lifts the empty-list message toward the upper part
        // of the screen.
        no_hide_apps.setPadding(0, 0, 0, screenHeight * 40 / 100);
        backArrowImage = findViewById(R.id.back_arrow);
        headerlay = findViewById(R.id.headerlay);
        add_button = findViewById(R.id.add_button);
        option_button = findViewById(R.id.option_button);

        headerText.setTypeface(NewArcTheme.getFont(this));
        no_hide_apps.setTypeface(NewArcTheme.getFont(this));
        headerText.setTextColor(Color.parseColor("#d4d4d4"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerText.setLayoutParams(textParams);


        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(0, screenHeight * 3 / 100, 0, 0);
        headerlay.setLayoutParams(headerParams);

        // On a 1080 px wide screen the arrow box is 108 px square with a 43 px left margin and 10
        // px padding.
        RelativeLayout.LayoutParams ArrowParams = new RelativeLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100);
        ArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ArrowParams.setMargins(screenWidth * 4 / 100, 0, 0, 0);
        backArrowImage.setLayoutParams(ArrowParams);
        IconDrawable backDrawable = new IconDrawable(this, MaterialIcons.md_reply).color(Color.parseColor("#d4d4d4"));
        backArrowImage.setImageDrawable(backDrawable);
        backArrowImage.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);


        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        addParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The option button takes the right 3% margin plus its 7% width, so a 15% right margin
        // puts the add button clear of it; at 1080 px both are 75 px wide, with margins of 162 and
        // 32 px.
        addParams.setMargins(0, 0, screenWidth * 15 / 100, 0);
        add_button.setLayoutParams(addParams);
        IconDrawable addDrawable = new IconDrawable(this, MaterialIcons.md_add).color(Color.parseColor("#fbfbfb"));
        add_button.setImageDrawable(addDrawable);

        RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(screenWidth * 7 / 100, screenWidth * 7 / 100);
        optionParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        optionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        optionParams.setMargins(0, 0, screenWidth * 3 / 100, 0);
        option_button.setLayoutParams(optionParams);
        Drawable optionDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.three_dots, null);
        option_button.setImageDrawable(optionDrawable);


        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending hide or unhide changes are applied, as back does.
                if (changedMade) {
                    changedMade = false;
                    hideUnhideApp();
                }
                finish();
            }
        });

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The grid is built over allAppsList only, so apps already hidden are not offered
                // here; a new adapter is made on each tap.
                AddHiddenAdapter adapter = new AddHiddenAdapter(allAppsList);
                recycler_add.setAdapter(adapter);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                recycler_add.setLayoutManager(layoutManager);
                recycler_add.setVisibility(View.VISIBLE);
            }
        });

        option_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickActionOption(option_button);
            }
        });


        progress_bar = findViewById(R.id.progress_bar);
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);


        flow_lay = findViewById(R.id.flow_lay);
        hiddenAppList = arrayHelper.getArray(MainActivity.hideAppsList);
        flow_lay.setPadding(0, screenHeight * 2 / 100, 0, screenHeight * 2 / 100);


        // With the lock on, the list loads only when lockClearance is set, and the flag is cleared
        // at once so the next open needs the check again.
        if (Constants.getHideLockActive(context)) {

            if (Constants.lockClearance) {
                Constants.lockClearance = false;
                new LoadShitUp().execute();
            } else {
                progress_bar.setVisibility(View.GONE);
                finish();
                // The activity is finished before the lock check starts, so that check must open
                // this screen again for the list to show.
                HideAppLockCheck.startActivity(context, "hidden_apps_show", "hidden_apps_show");
            }


        } else {
            new LoadShitUp().execute();
        }


    }


    /**
     * Runs in three steps: onPreExecute on the main thread queries and clears the lists,
     * doInBackground sorts and partitions, onPostExecute hides the progress bar and draws. Each
     * back press from the grid starts a fresh run.
     */
    public class LoadShitUp extends AsyncTask<String, Void, String> {
        List<ResolveInfo> applist;

        @Override
        protected String doInBackground(String... strings) {


            // Labels are loaded through the PackageManager on every comparison, so sorting costs
            // two label lookups per compare; order ignores case, so "camera" and "Camera" sort
            // together.
            Collections.sort(applist, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo lhs, ResolveInfo rhs) {
                    return lhs.activityInfo.loadLabel(context.getPackageManager()).toString().compareToIgnoreCase(
                            rhs.activityInfo.loadLabel(context.getPackageManager()).toString()
                    );
                }
            });

            // Membership is by package name, so an app with two launcher activities yields two
            // entries in whichever list it falls into.
            for (int i = 0; i < applist.size(); i++) {
                String pname = applist.get(i).activityInfo.packageName;
                if (hiddenAppList.contains(pname)) {
                    hiddenAppsResolve.add(applist.get(i));
                } else {
                    allAppsList.add(applist.get(i));
                }
            }

            return null;
        }


        @Override
        protected void onPreExecute() {
            progress_bar.setVisibility(View.VISIBLE);
            final PackageManager pm = context.getPackageManager();
            allAppsList.clear();
            hiddenAppsResolve.clear();
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // queryIntentActivities with ACTION_MAIN and CATEGORY_LAUNCHER returns one ResolveInfo
            // per launcher activity; the flag 0 asks for no extra matching options.
            applist = pm.queryIntentActivities(i, 0);
        }

        @Override
        protected void onPostExecute(String s) {
            progress_bar.setVisibility(View.GONE);
            loadView();
            // Sets the message text here because loadView only makes the view visible and never
            // hides it or sets its text.
            if (hiddenAppsResolve.size() == 0) {
                no_hide_apps.setVisibility(View.VISIBLE);
                no_hide_apps.setText("No Apps Hidden");
            } else {
                no_hide_apps.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Rebuilds all tiles from scratch each call, so callers can change hiddenAppsResolve freely
     * and then call this to redraw.
     */
    void loadView() {
        flow_lay.removeAllViews();


        for (int i = 0; i < hiddenAppsResolve.size(); i++) {
            final ResolveInfo appInfoModel = hiddenAppsResolve.get(i);
            String app_name = "" + appInfoModel.activityInfo.applicationInfo.loadLabel(context.getPackageManager());
            final String pname = appInfoModel.activityInfo.packageName;
            final String lname = appInfoModel.activityInfo.name;

            LinearLayout appContainer = new LinearLayout(context);
            appContainer.setOrientation(LinearLayout.VERTICAL);
            // Each tile is a quarter of the screen wide, so the FlowLayout fits about four per
            // row; the icon inside is 14% of the width.
            appContainer.setLayoutParams(new ViewGroup.LayoutParams(screenWidth * 25 / 100, ViewGroup.LayoutParams.WRAP_CONTENT));


            // Icons here load on the main thread, unlike the add grid, which uses setImage.
            Drawable appicon = Constants.getAppIcon(context, pname, lname, iconPackStr);
            ImageView icon = new ImageView(context);
            icon.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth * 14 / 100, screenWidth * 14 / 100));
            icon.setImageDrawable(appicon);

            TextView text = new TextView(context);
            text.setText(app_name);
            text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setTypeface(typeface);
            text.setPadding(screenWidth / 100, screenHeight / 100, screenWidth / 100, screenHeight * 2 / 100);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);

            appContainer.setGravity(Gravity.CENTER);
            appContainer.addView(icon);
            appContainer.addView(text);
            // The id is the tile's index in hiddenAppsResolve; showQuickAction relies on it to
            // remove the matching entry by position.
            appContainer.setId(i);
            flow_lay.addView(appContainer);

            appContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dims the tile as press feedback, then after 100 ms restores it, closes this
                    // screen and starts the app.
                    appContainer.setAlpha(0.8f);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appContainer.setAlpha(1f);
                            finish();
                            launcheActivity(context, pname, lname);
                        }
                    }, 100);
                }
            });

            appContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press opens the single-item remove menu; returning true stops a
                    // normal click from following.
                    showQuickAction(appContainer, pname);
                    return true;
                }
            });

        }

        if (hiddenAppsResolve.size() == 0) {
            no_hide_apps.setVisibility(View.VISIBLE);
        }

    }

    public class AddHiddenAdapter extends RecyclerView.Adapter<AddHiddenAdapter.MyViewHolder> {

        private List<ResolveInfo> resolveInfos;


        /**
         * Keeps the given list itself rather than a copy, so it shows allAppsList as it stands.
         */
        public AddHiddenAdapter(List<ResolveInfo> moviesList) {
            this.resolveInfos = moviesList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_hidden_single, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            final ResolveInfo appInfoModel = resolveInfos.get(position);
            // Prefixing an empty string turns the CharSequence label into a String; trim drops
            // stray spaces before display.
            String app_name = "" + appInfoModel.activityInfo.applicationInfo.loadLabel(context.getPackageManager());
            final String pname = appInfoModel.activityInfo.packageName;
            final String lname = appInfoModel.activityInfo.name;
            holder.app_name.setText(app_name.trim());

            // The icon loads off the main thread and is set when ready, so the tile first shows
            // whatever the layout holds.
            new setImage(context, pname, lname, iconPackStr, holder.app_icon).execute();


            holder.mainlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is the only record of state: checked means this tap unhides,
                    // unchecked means it hides, and the list is saved on every tap rather than at
                    // exit.
                    if (holder.check_box.isChecked()) {
                        holder.check_box.setChecked(false);
                        hiddenAppList.remove(pname);
                        hiddenAppsResolve.remove(appInfoModel);
                    } else {
                        holder.check_box.setChecked(true);
                        hiddenAppList.add(pname);
                        hiddenAppsResolve.add(appInfoModel);
                    }

                    arrayHelper.saveArray(MainActivity.hideAppsList, hiddenAppList);
                    changedMade = true;
                }
            });
            // The box itself cannot be tapped, so only row taps run the toggle above and keep box
            // and list in step.
            holder.check_box.setClickable(false);
        }

        @Override
        public int getItemCount() {
            return resolveInfos.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives every row its own type, so RecyclerView
            // never reuses a holder for another app and each checkbox keeps its state while
            // scrolling.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView app_name;
            public ImageView app_icon;
            public RelativeLayout mainlay;
            public CheckBox check_box;


            public MyViewHolder(View view) {
                super(view);
                app_name = view.findViewById(R.id.app_name);
                app_icon = view.findViewById(R.id.app_icon);
                mainlay = view.findViewById(R.id.mainlay);
                check_box = view.findViewById(R.id.check_box);


            }
        }
    }

    /**
     * Starts the exact launcher activity in a new task, bringing an existing task to its start if
     * needed. If that throws, it falls back to the package's own launch intent, and a second
     * failure is dropped without notice.
     */
    private static void launcheActivity(Context context, String pname, String lname) {
        try {
            ComponentName cn = new ComponentName(pname, lname);
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.setComponent(cn);
            context.startActivity(i);

        } catch (Exception e) {
            try {

                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pname));
            } catch (Exception e0) {
            }
        }
    }

    void showQuickAction(View view, String pname) {
        QuickAction quickAction = new QuickAction(context);
        ActionItem header = new ActionItem(R.drawable.ic_launcher_pro, getResources().getString(R.string.remove_text));
        // Menu colors come from the theme's bold and font colors, the same way as in the options
        // menu.
        quickAction.setColor(Constants.manipulateColor(Constants.getBoldColor(context, 255), .6f));
        quickAction.setTextColor(Constants.getFontColor(context));
        quickAction.addActionItem(header);
        quickAction.show(view);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(ActionItem item) {
                if (item == header) {
                    changedMade = true;
                    // Re-reads the saved names, then removes the package by name there and from
                    // hiddenAppList, which later reloads and saves use.
                    ArrayList<String> array = arrayHelper.getArray(MainActivity.hideAppsList);
                    array.remove(pname);
                    arrayHelper.saveArray(MainActivity.hideAppsList, array);
                    hiddenAppList.remove(pname);
                    // This is the int overload of remove, so it drops the entry at the tile's id,
                    // which loadView set to its index; the loadView call below then reassigns ids
                    // 0 to n-1.
                    hiddenAppsResolve.remove(view.getId());
                    flow_lay.removeView(view);
                    loadView();
                }

            }
        });
    }


    void showQuickActionOption(View view) {
        QuickAction quickAction = new QuickAction(context);

        // Both labels name the action a tap will take, so each reads the opposite of the current
        // setting.
        String forHeader, forNotif;

        if (Constants.getHideLockActive(context)) {
            forHeader = "Disable Hidden Apps Lock";
        } else {
            forHeader = "Enable Hidden Apps Lock";
        }

        ActionItem header = new ActionItem(R.drawable.ic_launcher_pro, forHeader);

        if (Constants.isBlockHiddenAppNotification(context)) {
            forNotif = "Disable - Block notification ";
        } else {
            forNotif = "Enable - Block notification ";
        }

        ActionItem notif = new ActionItem(R.drawable.ic_launcher_pro, forNotif);

        quickAction.setColor(Constants.manipulateColor(Constants.getBoldColor(context, 255), .6f));
        quickAction.setTextColor(Constants.getFontColor(context));
        quickAction.addActionItem(header);
        quickAction.addActionItem(notif);
        quickAction.show(view);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(ActionItem item) {

                if (item == header) {
                    // Turning the lock on needs a stored key: when the stored lock key is empty,
                    // CreateLock opens instead and the lock stays off here.
                    if (Constants.getHideLockActive(context)) {
                        Constants.setHideLockActive(context, false);
                    } else if (Constants.getLockKey(context).equalsIgnoreCase("")) {
                        Intent intent = new Intent(AppHideActivity.this, CreateLock.class);
                        startActivity(intent);
                    } else {
                        Constants.setHideLockActive(context, true);
                    }

                }

                if (item == notif) {
                    // The block flag only changes when this app's notification listener is already
                    // granted; otherwise the listener settings screen opens with request code 101
                    // and no flag changes.
                    if (checkNotification()) {
                        if (Constants.isBlockHiddenAppNotification(context)) {
                            Constants.setBlockHiddenAppNotification(context, false);
                            Constants.makeText(context, "Not blocking Notifications of locked apps");
                        } else {
                            Constants.setBlockHiddenAppNotification(context, true);
                            Constants.makeText(context, "Blocking Notifications of locked apps");
                        }
                    } else {
                        // Some devices have no screen for this settings action, so a failure to
                        // start it is caught and the tap does nothing.
                        try {
                            Intent n = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            startActivityForResult(n, 101);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }


    /**
     * The secure setting holds the granted listeners as flattened component names joined by
     * colons, or null when there are none; a substring match on this service's flattened name
     * tells if it is granted.
     */
    boolean checkNotification() {
        ComponentName cn = new ComponentName(this, NotificationService.class);
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }


    @Override
    public void onBackPressed() {

        // Pending changes are applied before the grid is closed or the screen finished, so leaving
        // either way applies edits once.
        if (changedMade) {
            changedMade = false;
            hideUnhideApp();
        }

        if (recycler_add.getVisibility() == View.VISIBLE) {
            recycler_add.setVisibility(View.GONE);
            // Reloading repartitions from hiddenAppList, so apps checked in the grid move to the
            // tiles and unchecked ones return to allAppsList.
            new LoadShitUp().execute();
        } else {
            finish();
        }

    }


    void hideUnhideApp() {
        ApplyChanges.now(true);
    }


    /**
     * Loads one app icon on a background thread and sets it on the given ImageView on the main
     * thread; the adapter starts one task per bind.
     */
    private class setImage extends AsyncTask<String, Void, String> {
        Context context;
        Drawable icon;
        String pname, iconPackStr, lname;

        ImageView imageView;

        private setImage(Context context, String pname, String lname, String iconPackStr, ImageView imageView) {
            this.context = context;
            this.pname = pname;
            this.lname = lname;
            this.iconPackStr = iconPackStr;
            this.imageView = imageView;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            icon = Constants.getAppIcon(context, pname, lname, iconPackStr);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            imageView.setImageDrawable(icon);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
