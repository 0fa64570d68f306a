/*
 * Shows every launcher app with a lock icon and lets the user toggle which package names are
 * locked, along with a master locker switch and a switch that asks to block notifications of
 * locked apps. onCreate wires the views and starts LoadApps, which fills the same list the adapter
 * reads and then refreshes it. Each bound row loads its icon in a setImage task. A tap on a row
 * edits lockList and saves it through ArrayHelper. The locker and notification flags are kept in
 * Constants, and onResume copies them back onto the switches.
 */
package valrodex.arc.AppLockerHidder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArrayHelper;
import valrodex.arc.MainActivity;
import valrodex.arc.Notification.NotificationService;
import valrodex.arc.R;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppLocker extends AppCompatActivity {
    Context context;
    Typeface typeface;
    ArrayList<ResolveInfo> allAppsList;
    RecyclerView recyler_view;
    AppLockerAdapter appLockerAdapter;
    /**
     * Screen size in pixels, read once in onCreate. Every padding and size in this class is a
     * percentage of it; for example, w*3/100 on a 1080-pixel-wide screen is 32 pixels.
     */
    int w,h;

    ArrayHelper arrayHelper;
    /**
     * Package names of locked apps, loaded under LOCKED_APPS_LIST. Rows read it to pick their lock
     * icon, and row taps change it and save the whole list back.
     */
    ArrayList<String> lockList;
    /**
     * Selected icon pack, read once in onCreate and passed to every setImage task.
     */
    String iconPackStr = "";

    Switch lockerSwitch;
    Switch blockNotificationsSwitch;

    int boldColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w=getResources().getDisplayMetrics().widthPixels;
        h=getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.app_lock_activity);
        context=this;
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#111111"));
            getWindow().setStatusBarColor(Color.parseColor("#111111"));
        }

        lockerSwitch=findViewById(R.id.switch2);
        blockNotificationsSwitch=findViewById(R.id.switch3);

        typeface=NewArcTheme.getFont(context);
        boldColor= Constants.getBoldColor(context,255);

        arrayHelper=new ArrayHelper(context);
        lockList=arrayHelper.getArray(Constants.LOCKED_APPS_LIST);

        iconPackStr= MainActivity.getSelectedIconPack(context);

        recyler_view=findViewById(R.id.recyler_view);
        recyler_view.setPadding(0,w*3/100,0,h/100);

        allAppsList = new ArrayList<>();

        // The adapter holds the same list object as allAppsList. LoadApps fills that object
        // later, so no new adapter is needed.
        appLockerAdapter = new AppLockerAdapter(allAppsList);
        recyler_view.setAdapter(appLockerAdapter);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyler_view.setLayoutManager(mLayoutManager);

        // Started only after the adapter is attached, so the notifyDataSetChanged in
        // LoadApps.onPostExecute reaches a bound RecyclerView.
        LoadApps loadApps=new LoadApps();
        loadApps.execute();

        lockerSwitch.setTypeface(typeface);
        blockNotificationsSwitch.setTypeface(typeface);

        lockerSwitch.setPadding(w*5/100,w*5/100,w*5/100,w*5/100);
        blockNotificationsSwitch.setPadding(w*5/100,w*5/100,w*5/100,w*5/100);

        // ColorStateList uses the first state set that matches. Disabled is checked before
        // checked, and the empty set matches anything left, so it must stay last.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled}, // disabled
                new int[] {android.R.attr.state_checked}, // checked
                new int[] {  }  // default
        };

        int[] colors = new int[] {
                Color.WHITE,
                Constants.getBoldColor(this,255),
                Color.parseColor("#919191")
        };

        ColorStateList myList = new ColorStateList(states, colors);
        // Tinting is applied only on API 21 and later; older versions keep the default switch
        // colours.
        if (Build.VERSION.SDK_INT >= 21) {
            lockerSwitch.getThumbDrawable().setTintList(myList);
            lockerSwitch.getTrackDrawable().setTintList(myList);

            blockNotificationsSwitch.getThumbDrawable().setTintList(myList);
            blockNotificationsSwitch.getTrackDrawable().setTintList(myList);
        }
        lockerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag is stored first, then the app list and the notification switch are
                // shown or hidden together with it.
                Constants.setAppLockerActive(context,b);
                if (b)
                {
                    recyler_view.setVisibility(View.VISIBLE);
                    blockNotificationsSwitch.setVisibility(View.VISIBLE);
                }
                else {
                    recyler_view.setVisibility(View.GONE);
                    blockNotificationsSwitch.setVisibility(View.GONE);
                }
            }
        });
        blockNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The choice is stored before access is checked. When access is missing, the
                // setChecked(false) below re-enters this listener and stores false.
                Constants.setBlockNotificationOfLockedApps(context,b);

                if (checkNotification()) {
                    if (b)
                        Constants.makeText(context,"Blocking Notifications of locked apps");
                    else
                        Constants.makeText(context,"Not blocking Notifications of locked apps");

                }
                else {
                    blockNotificationsSwitch.setChecked(false);
                    try {

                        if (b) {
                            // Sends the user to grant notification listener access, once: the
                            // re-entered call with false does not. Any failure to start the screen
                            // is ignored.
                            Intent intent = new Intent(
                                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");

                            startActivityForResult(intent,101);
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });


    }
    /**
     * Reads the secure setting that lists enabled notification listener components and looks for
     * NotificationService's flattened name in it. A missing setting counts as not enabled.
     */
    boolean checkNotification() {
        ComponentName cn = new ComponentName(this, NotificationService.class);
        String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }
    @Override
    protected void onResume() {
        super.onResume();
        // setChecked calls the listeners above only when the state changes. Turning the locker
        // switch on here therefore also shows the notification switch, and turning it on with
        // access granted shows the blocking toast.
        if (Constants.isAppLockerActive(context))
        {
            lockerSwitch.setChecked(true);
            recyler_view.setVisibility(View.VISIBLE);
            // Without notification listener access, the switch is forced off whatever the stored
            // flag says.
            if (checkNotification()) {
                if (Constants.isBlockNotificationOfLockedApps(context)) {
                    blockNotificationsSwitch.setChecked(true);
                } else {
                    blockNotificationsSwitch.setChecked(false);
                }
            }
            else
            {
                blockNotificationsSwitch.setChecked(false);
            }
        }
        else {
            lockerSwitch.setChecked(false);
            recyler_view.setVisibility(View.GONE);
            blockNotificationsSwitch.setVisibility(View.GONE);

        }
    }
    /**
     * Builds a new drawable on every call: the bold theme colour for locked and a fixed grey for
     * unlocked.
     */
    Drawable getLockIcon(boolean isLocked)
    {
        if (isLocked)
            return new IconDrawable(this, MaterialIcons.md_lock).color(boldColor);
        else
            return new IconDrawable(this, MaterialIcons.md_lock_open).color(Color.parseColor("#595959"));

    }
    /**
     * Loads one app icon off the UI thread, using the package, activity and icon pack, and then
     * sets it on the given ImageView.
     */
    private class setImage extends AsyncTask<String, Void, String> {
        Context context;
        String pname,lname;
        String iconPackStr;
        ImageView imageView;
        private setImage(Context context,String pname, String lname, String iconPackStr,ImageView imageView) {
            this.context=context;
            this.pname=pname;
            this.lname=lname;
            this.iconPackStr=iconPackStr;
            this.imageView=imageView;
        }

        Drawable icon;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a background thread, so Constants.getAppIcon is not run on the UI thread.
            // The result waits in the icon field until onPostExecute.
            icon=Constants.getAppIcon(context,pname,lname,iconPackStr);
            return null;
        }

        @Override
        protected void onPostExecute(String html) {

            // Runs on the UI thread. It sets whatever icon is returned on the view that was given
            // when the task was made.
            imageView.setImageDrawable(icon);



        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
    /**
     * Shows one row per launcher activity. The list it gets is allAppsList, so its size follows
     * what LoadApps adds.
     */
    public class AppLockerAdapter extends RecyclerView.Adapter<AppLockerAdapter.MyViewHolder> {
        private List<ResolveInfo> resolveInfos;
        public AppLockerAdapter(List<ResolveInfo> resolveInfos) {
            this.resolveInfos = resolveInfos;
        }

        public  class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView app_icon,lock_icon;
            public TextView app_name;
            public RelativeLayout mainlay;
            public MyViewHolder(View view) {
                super(view);

                app_icon=view.findViewById(R.id.app_icon);
                lock_icon=view.findViewById(R.id.lock_icon);

                app_name=view.findViewById(R.id.app_name);
                mainlay=view.findViewById(R.id.mainlay);
                // Row sizes follow the screen width. The icon box is 10% of w square with a 2%
                // left margin, and the name is padded 12% so it starts past the icon; on a
                // 1080-pixel screen that is a 108-pixel icon and 129-pixel padding.
                mainlay.setPadding(w*3/100,w*2/100,w*3/100,w*2/100);

                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(w*10/100,w*10/100);
                layoutParams.setMargins(w*2/100,0,0,0);

                app_icon.setLayoutParams(layoutParams);
                app_name.setPadding(w*12/100,0,0,0);
                app_name.setTypeface(typeface);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_lock_single, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Reads allAppsList rather than resolveInfos. Both name the same list object.
            ResolveInfo r=allAppsList.get(position);
            // The shown name is the application's label, not the activity's. Concatenating with an
            // empty string turns the CharSequence into a String.
            String appname=""+r.activityInfo.applicationInfo.loadLabel(context.getPackageManager());

            final String pName=r.activityInfo.packageName;
            final String lName=r.activityInfo.name;

            holder.app_name.setText(appname.trim());

            // A new icon task is started on every bind.
            new setImage(context,pName,lName,iconPackStr,holder.app_icon).execute();

            // The lock state is keyed by package name, so every launcher activity of the same
            // package shows and toggles the same state.
            if (lockList.contains(pName))
                holder.lock_icon.setImageDrawable(getLockIcon(true));
            else
                holder.lock_icon.setImageDrawable(getLockIcon(false));

            holder.mainlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is dimmed at once as tap feedback. The change itself runs 100 ms
                    // later, when the alpha is restored.
                    holder.mainlay.setAlpha(0.8f);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.mainlay.setAlpha(1.0f);
                            // Toggles membership, so a package is never added twice from here. It
                            // updates the icon and saves the whole list on every tap.
                            if (lockList.contains(pName))
                            {
                                lockList.remove(pName);
                                holder.lock_icon.setImageDrawable(getLockIcon(false));
                                arrayHelper.saveArray(Constants.LOCKED_APPS_LIST,lockList);
                            }
                            else {
                                lockList.add(pName);
                                holder.lock_icon.setImageDrawable(getLockIcon(true));
                                arrayHelper.saveArray(Constants.LOCKED_APPS_LIST,lockList);
                            }
                        }
                    },100);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView only reuses a holder for the
            // same position.
            int Type=position;
            return Type;
        }

        @Override
        public int getItemCount() {
            return resolveInfos.size();
        }
    }
    /**
     * Loads the launcher activities. It clears the shared list on the UI thread, queries the
     * package manager in the background, then adds, sorts and refreshes on the UI thread.
     */
    public class LoadApps extends AsyncTask<String, Void, String> {

        List<ResolveInfo> applist;
        @Override
        protected void onPreExecute() {
            applist = new ArrayList<ResolveInfo>();
            allAppsList.clear();
            applist.clear();
        }

        @Override
        protected String doInBackground(String... urls) {
            final PackageManager pmm = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Queries every activity that handles MAIN with the LAUNCHER category, so only apps
            // with a launcher entry appear.
            applist = pmm.queryIntentActivities(mainIntent, 0);
            return null;
        }

        @Override
        protected void onPostExecute(String html) {

            // The shared list is filled here, not in doInBackground, so the adapter only sees it
            // change on the UI thread, just before notifyDataSetChanged.
            allAppsList.addAll(applist);
            // Sorts by each activity's label, ignoring case, while the rows show the application's
            // label.
            Collections.sort(allAppsList, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo a, ResolveInfo b) {
                    return a.activityInfo
                            .loadLabel(context.getPackageManager()).toString()
                            .compareToIgnoreCase(
                                    b.activityInfo.loadLabel(context.getPackageManager())
                                            .toString());
                }
            });
            appLockerAdapter.notifyDataSetChanged();

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
