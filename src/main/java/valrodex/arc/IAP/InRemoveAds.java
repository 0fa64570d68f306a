/*
 * Shows an in-app purchase page as a fragment: onCreateView builds a LinearLayout holding a
 * RecyclerView of SettingsList rows, each with a title, description and tinted icon, drawn by the
 * inner QuickSettingsAdapter. The same call creates the BillingProcessor with this fragment as its
 * handler, so the billing callbacks below arrive here. Once billing is ready, an already owned
 * ad-free product closes the host activity. A new purchase shows a toast and closes the activity a
 * second later. Activity results go to the processor first, and onDestroy releases it.
 */
package valrodex.arc.IAP;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.arc.CustomLists.SettingsList;
import valrodex.arc.MainActivity;
import valrodex.arc.R;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.SimpleLineIconsIcons;
import com.joanzapata.iconify.fonts.TypiconsIcons;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InRemoveAds extends Fragment implements BillingProcessor.IBillingHandler {

    /**
     * Product id checked in onBillingInitialized; onProductPurchased works with the id the library
     * passes in instead.
     */
    public static final String INAPP_PRODUCT_ID = "arc.adfree";
    /**
     * Created on every onCreateView and released in onDestroy; it stays null until the view is
     * first built, which is why onDestroy checks it.
     */
    BillingProcessor billingProcessor;
    /**
     * Rows shown by the adapter, rebuilt from scratch each time the view is created, so entries
     * never pile up across view recreations.
     */
    ArrayList<SettingsList> settingsLists;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // requireNonNull throws if the fragment has no activity, so the view must only be built
        // while the fragment is attached.
        billingProcessor = new BillingProcessor(Objects.requireNonNull(getActivity()),
                "YOUR_LICENSE_KEY",
                this);

        settingsLists = new ArrayList<>();

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list wraps its content height inside a container that fills the parent.
        RecyclerView rv = new RecyclerView(getActivity());
        rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(mLayoutManager);

        // Each row takes its title and description from string resources; all icons but one are
        // font glyphs tinted with the same light colour, while the home widget row uses a drawable
        // resource.
        SettingsList arcDialogList = new SettingsList();
        arcDialogList.setWidgetName(getString(R.string.remove_ads));
        arcDialogList.setDesc(getString(R.string.enjoy_arc_launcher));
        arcDialogList.setImageUrl(new IconDrawable(getActivity(), FontAwesomeIcons.fa_ban).color(Color.parseColor("#fbfbfb")));
        SettingsList arcDialogList2 = new SettingsList();
        arcDialogList2.setWidgetName(getString(R.string.arc_apps_collection));
        arcDialogList2.setDesc(getString(R.string.create_own_collection));
        arcDialogList2.setImageUrl(new IconDrawable(getActivity(), IoniconsIcons.ion_android_apps).color(Color.parseColor("#fbfbfb")));
        SettingsList arcDialogList5 = new SettingsList();
        arcDialogList5.setWidgetName(getString(R.string.unread_noti_badge));
        arcDialogList5.setDesc(getString(R.string.unread_noti_badge_big));
        arcDialogList5.setImageUrl(new IconDrawable(getActivity(), IoniconsIcons.ion_ios_circle_filled).color(Color.parseColor("#fbfbfb")));
        SettingsList arcDialogList6 = new SettingsList();
        arcDialogList6.setWidgetName(getString(R.string.arc_widget_at_home));
        arcDialogList6.setDesc(getString(R.string.arc_widget_at_home_big));
        arcDialogList6.setImageUrl(ResourcesCompat.getDrawable(getResources(), R.drawable.settings_arc_pro, null));

        SettingsList arcDialogList7 = new SettingsList();
        arcDialogList7.setWidgetName(getString(R.string.system_widgets_inapp));
        arcDialogList7.setDesc(getString(R.string.widgets_inapp_more));
        arcDialogList7.setImageUrl(new IconDrawable(getActivity(), SimpleLineIconsIcons.icon_grid).color(Color.parseColor("#fbfbfb")));

        SettingsList arcDialogList8 = new SettingsList();
        arcDialogList8.setWidgetName(getString(R.string.arc_diy_inapp));
        arcDialogList8.setDesc(getString(R.string.arc_diy_inapp_more));
        arcDialogList8.setImageUrl(new IconDrawable(getActivity(), SimpleLineIconsIcons.icon_ghost).color(Color.parseColor("#fbfbfb")));

        SettingsList arcDialogList9 = new SettingsList();
        arcDialogList9.setWidgetName(getString(R.string.arc_dialer_inapp));
        arcDialogList9.setDesc(getString(R.string.arc_dialer_inapp_more));
        arcDialogList9.setImageUrl(new IconDrawable(getActivity(), TypiconsIcons.typcn_phone_outline).color(Color.parseColor("#fbfbfb")));

        SettingsList arcDialogList10 = new SettingsList();
        arcDialogList10.setWidgetName(getString(R.string.full_screen_inapp));
        arcDialogList10.setDesc(getString(R.string.fullscreen_inapp_more));
        arcDialogList10.setImageUrl(new IconDrawable(getActivity(), SimpleLineIconsIcons.icon_screen_tablet).color(Color.parseColor("#fbfbfb")));

        SettingsList arcDialogList11 = new SettingsList();
        arcDialogList11.setWidgetName(getString(R.string.full_screen_inapp));
        arcDialogList11.setDesc(getString(R.string.fullscreen_inapp_more));
        arcDialogList11.setImageUrl(new IconDrawable(getActivity(), SimpleLineIconsIcons.icon_music_tone).color(Color.parseColor("#fbfbfb")));

        // Insertion order is display order: the music-tone row appears second, straight after the
        // remove-ads row, although it is built last.
        settingsLists.add(arcDialogList);
        settingsLists.add(arcDialogList11);
        settingsLists.add(arcDialogList2);
        settingsLists.add(arcDialogList5);
        settingsLists.add(arcDialogList6);
        settingsLists.add(arcDialogList7);
        settingsLists.add(arcDialogList8);
        settingsLists.add(arcDialogList9);
        settingsLists.add(arcDialogList10);

        QuickSettingsAdapter mAdapter = new QuickSettingsAdapter(settingsLists);

        rv.setAdapter(mAdapter);
        linearLayout.addView(rv);
        // Draws a divider line between consecutive rows of the vertical list.
        rv.addItemDecoration(new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL));

        return linearLayout;
    }

    /**
     * Keeps the list it is given by reference, so later changes to that list appear only after the
     * adapter is notified.
     */
    public class QuickSettingsAdapter extends RecyclerView.Adapter<QuickSettingsAdapter.MyViewHolder> {

        private List<SettingsList> arcDialogLists;

        /**
         * Finds the four views of one inflated row and sizes them once, so binding only has to
         * swap text and image.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView bigText, smallText;
            public ImageView icon;
            public LinearLayout singleList;

            public MyViewHolder(View view) {
                super(view);
                bigText = view.findViewById(R.id.bigtext);
                smallText = view.findViewById(R.id.smalltext);
                icon = view.findViewById(R.id.icon);
                singleList = view.findViewById(R.id.singleList);

                singleList.setGravity(Gravity.CENTER_VERTICAL);
                // Sizes are percentages of MainActivity.w with integer division; for w = 1080 the
                // icon box is 86 by 86, its margins 21, 21, 43 and 21, and its padding 21 on every
                // side. w must be set before any row is created.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MainActivity.w * 8 / 100, MainActivity.w * 8 / 100);
                params.setMargins(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 4 / 100, MainActivity.w * 2 / 100);
                icon.setPadding(MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100, MainActivity.w * 2 / 100);
                icon.setLayoutParams(params);

                bigText.setTypeface(Typeface.DEFAULT);
                smallText.setTypeface(Typeface.DEFAULT);

                // Equal top and bottom padding of 2 percent of w spaces each row evenly.
                singleList.setPadding(0, MainActivity.w * 2/100, 0, MainActivity.w * 2/100);
            }
        }

        public QuickSettingsAdapter(List<SettingsList> arcDialogLists) {
            this.arcDialogLists = arcDialogLists;
        }

        @Override
        public QuickSettingsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false keeps the layout params of the XML root
            // while letting the RecyclerView attach the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inapp_page_single, parent, false);

            return new QuickSettingsAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(QuickSettingsAdapter.MyViewHolder holder, int position) {
            // position indexes the list directly, which holds because getItemCount reports that
            // same list's size.
            SettingsList arcDialogList = arcDialogLists.get(position);
            holder.bigText.setText(arcDialogList.getWidgetName());
            holder.smallText.setText(arcDialogList.getDesc());
            holder.icon.setImageDrawable(arcDialogList.getImageUrl());
        }

        @Override
        public int getItemCount() {
            return arcDialogLists.size();
        }
    }


    /**
     * Called by the library after a successful purchase, with s as the purchased product id.
     */
    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {

        Toast.makeText(getActivity(), "Purchased Successful", Toast.LENGTH_SHORT).show();

        billingProcessor.getPurchaseListingDetails(s);

        // The one-second delay leaves the toast on screen before the host activity closes; the
        // Handler runs on the looper of the thread that makes this call.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getActivity().finish();
            }
        }, 1000L);

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Runs once the billing connection is ready, so a user who already owns the ad-free product
     * leaves this page at once.
     */
    @Override
    public void onBillingInitialized() {
        if (billingProcessor.isPurchased(INAPP_PRODUCT_ID)) {
            getActivity().finish();
        }
    }

    /**
     * The processor returns true for results of its own purchase flow and handles them; any other
     * result falls through to the default fragment handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Null only if the view was never created, because the processor is made in onCreateView.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }
}
