/*
 * Shows a full-screen upgrade page with three parts: a looping, auto-scrolling pager of feature
 * images with captions; radio options for a monthly plan, a yearly plan or a one-time ad-free
 * purchase; and a purchase button. onCreate sizes the views as percentages of the screen and
 * starts the BillingProcessor. Once billing is initialized, the page either closes for an existing
 * owner or fills the radio labels with store prices. Selecting a radio option rewrites
 * WHAT_SUBSCRIBE, which the button reads when the user taps it.
 */
package valrodex.arc.IAP;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.R;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class ArcInAppPage extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    AppCompatTextView headerText;
    AppCompatImageView backArrowImage;
    RelativeLayout headerlay;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int screenWidth, screenHeight;
    Typeface typeface;

    PageIndicatorView pageIndicatorView;
    LoopingViewPager viewpager;
    ArrayList<Integer> imagesList;
    ArrayList<String> textList;
    DemoInfiniteAdapter demoInfiniteAdapter;

    RadioGroup rd_grp;
    RadioButton rd_1, rd_2, rd_3;
    TextView purchase_text;
    LinearLayout purchase_lay;

    BillingProcessor billingProcessor;
    /**
     * Product id the purchase button will buy. It starts as the yearly id to match rd_2 being
     * checked in onCreate, and getPurchaseText replaces it on each selection.
     */
    String WHAT_SUBSCRIBE = "valrodex.arc.yearly";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        // That is why the window setup precedes inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
        getSupportActionBar().hide();
        setContentView(R.layout.new_billing_activity);

        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        billingProcessor = new BillingProcessor(this, "YOUR_LICENSE_KEY_PLACEHOLDER",  this);
        // Initialization runs asynchronously: onBillingInitialized is called back later, and until
        // then the purchase click does nothing because it checks isInitialized.
        billingProcessor.initialize();
        typeface = Typeface.createFromAsset(getAssets(), "inapp.ttf");

        headerText = findViewById(R.id.header_text);
        backArrowImage = findViewById(R.id.back_arrow);
        headerlay = findViewById(R.id.headerlay);

        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        viewpager = findViewById(R.id.viewpager);
        purchase_text = findViewById(R.id.purchase_text);
        purchase_lay = findViewById(R.id.purchase_lay);
        rd_grp = findViewById(R.id.rd_grp);
        rd_1 = findViewById(R.id.rd_1);
        rd_2 = findViewById(R.id.rd_2);
        rd_3 = findViewById(R.id.rd_3);

        headerText.setTypeface(typeface);
        headerText.setTextColor(Color.parseColor("#d4d4d4"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // Text
        RelativeLayout.LayoutParams headerTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerTextParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        headerText.setLayoutParams(headerTextParam);

        // Head Layout
        LinearLayout.LayoutParams headerlayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical margins are 2% of screen height with integer division, so a 1920 px tall screen
        // gets 1920*2/100 = 38 px above and below.
        headerlayParam.setMargins(0,screenHeight*2/100,0,screenHeight*2/100);
        headerlay.setLayoutParams(headerlayParam);

        // Back Arrow
        RelativeLayout.LayoutParams backArrowParams = new RelativeLayout.LayoutParams(screenWidth*10/100, screenWidth*10/100);
        backArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backArrowParams.setMargins(screenWidth*4/100, 0, 0, 0);
        backArrowImage.setLayoutParams(backArrowParams);

        backArrowImage.setPadding( screenWidth*2/100, screenWidth*2/100, screenWidth*2/100, screenWidth*2/100);
        IconDrawable backArrowdrawable = new IconDrawable(this, MaterialIcons.md_close).color(Color.parseColor("#d4d4d4"));

        backArrowImage.setImageDrawable(backArrowdrawable);

        // This call replaces the 2% padding set above, so the icon ends with 1% padding on each
        // side.
        backArrowImage.setPadding( screenWidth*1/100, screenWidth*1/100, screenWidth*1/100, screenWidth*1/100);
        backArrowImage.setAlpha(0.4f);
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The image list and textList are paired by index, and bindView reads both with the same
        // listPosition. The two lists must therefore keep the same length and order, which is
        // seven entries each here.
        imagesList = new ArrayList<>();
        imagesList.add(R.drawable.billing_no_ads);
        imagesList.add(R.drawable.billing_pro_feature);
        imagesList.add(R.drawable.billing_gestures);
        imagesList.add(R.drawable.billing_themes_2);
        imagesList.add(R.drawable.billing_icon_pack);
        imagesList.add(R.drawable.billing_notification);
        imagesList.add(R.drawable.billing_widgets);

        textList = new ArrayList<>();
        textList.add(getResources().getString(R.string.remove_ads));
        textList.add(getResources().getString(R.string.arc_pro_feature));
        textList.add(getResources().getString(R.string.double_to_lock));
        textList.add(getResources().getString(R.string.get_more_themes));
        textList.add(getResources().getString(R.string.icon_packs));
        textList.add(getResources().getString(R.string.notification_count));
        textList.add(getResources().getString(R.string.system_widget));

        // Passing true makes the adapter loop, so paging past the last image wraps to the first.
        demoInfiniteAdapter = new DemoInfiniteAdapter(this, imagesList, true);
        viewpager.setAdapter(demoInfiniteAdapter);
        LinearLayout.LayoutParams viewpagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Small phones get a 1% top margin, others 5%. On a 1920 px screen that is 19 px versus 96
        // px.
        if (Constants.isSmallPhone(this))
            viewpagerParams.setMargins(0, screenHeight*1/100,0,0);
        else
            viewpagerParams.setMargins(0, screenHeight*5/100,0,0);

        viewpager.setLayoutParams(viewpagerParams);

        // The indicator shows one dot per image, matching the real item count rather than the
        // looped positions.
        pageIndicatorView.setCount(imagesList.size()); // specify total count of indicators
        // Auto-scroll advances one page every 2000 ms. onResume and onPause start and stop it.
        viewpager.setInterval(2000);

        viewpager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                // The looping pager reports a real item index, which maps directly onto the dot to
                // highlight.
                pageIndicatorView.setSelection(newIndicatorPosition);
            }
        });

        // The radio group and the purchase button share a width of 85% of screen width, so they
        // line up.
        LinearLayout.LayoutParams rd_group_params = new LinearLayout.LayoutParams(screenWidth*85/100, ViewGroup.LayoutParams.WRAP_CONTENT);
        rd_group_params.setMargins(0, screenHeight*3/100,0,0);
        rd_grp.setLayoutParams(rd_group_params);
        rd_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rd_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rd_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rd_1.setTextColor(Color.parseColor("#fbfbfb"));
        rd_2.setTextColor(Color.parseColor("#fbfbfb"));
        rd_3.setTextColor(Color.parseColor("#fbfbfb"));

        RadioGroup.LayoutParams rd_params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        rd_params.setMargins(0, screenWidth*3/100,0,0);
        rd_1.setLayoutParams(rd_params);
        rd_2.setLayoutParams(rd_params);
        rd_3.setLayoutParams(rd_params);

        rd_1.setBackground(getUnselectedDrawable());
        rd_2.setBackground(getUnselectedDrawable());
        rd_3.setBackground(getUnselectedDrawable());

        rd_1.setPadding( screenWidth*3/100, screenWidth*3/100, screenWidth*3/100, screenWidth*3/100);
        rd_2.setPadding( screenWidth*3/100, screenWidth*3/100, screenWidth*3/100, screenWidth*3/100);
        rd_3.setPadding( screenWidth*3/100, screenWidth*3/100, screenWidth*3/100, screenWidth*3/100);

        RelativeLayout.LayoutParams purchase_text_params = new RelativeLayout.LayoutParams(screenWidth*85/100, ViewGroup.LayoutParams.WRAP_CONTENT);
        purchase_text_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        purchase_text_params.setMargins(0, screenWidth*3/100,0,0);
        purchase_text.setLayoutParams(purchase_text_params);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(30);
        drawable.setColor(Color.parseColor("#deb01b"));
        purchase_text.setBackground(drawable);
        purchase_text.setPadding(screenWidth*3/100, screenWidth*3/100, screenWidth*3/100, screenWidth*3/100);

        purchase_text.setTextColor(Color.WHITE);
        purchase_text.setShadowLayer(1, 1, 1, Color.parseColor("#333333"));
        purchase_text.setTypeface(Typeface.DEFAULT_BOLD);
        purchase_text.setGravity(Gravity.CENTER);
        purchase_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // setChecked runs before the change listener is attached below, so getPurchaseText is not
        // invoked for this default. The backgrounds are set by hand instead to highlight rd_2,
        // matching the initial yearly WHAT_SUBSCRIBE.
        rd_2.setChecked(true);
        rd_1.setBackground(getUnselectedDrawable());
        rd_2.setBackground(getselectedDrawable());
        rd_3.setBackground(getUnselectedDrawable());

        rd_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getPurchaseText(checkedId);
            }
        });

        purchase_text.setText(getResources().getString(R.string.purchase_text));
        purchase_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (billingProcessor.isInitialized()) {
                    // The two subscription ids go through subscribe and any other id, here the
                    // one-time "arc.adfree", goes through purchase. The store's answer comes back
                    // via onActivityResult and onProductPurchased.
                    if (WHAT_SUBSCRIBE.equalsIgnoreCase("valrodex.arc.monthly"))
                        billingProcessor.subscribe(ArcInAppPage.this, WHAT_SUBSCRIBE);
                    else if (WHAT_SUBSCRIBE.equalsIgnoreCase("valrodex.arc.yearly"))
                        billingProcessor.subscribe(ArcInAppPage.this, WHAT_SUBSCRIBE);
                    else
                        billingProcessor.purchase(ArcInAppPage.this, WHAT_SUBSCRIBE);
                }
            }
        });

    }

    /**
     * Maps the checked radio id to a product id and moves the filled background to that button. An
     * id matching none of the three leaves WHAT_SUBSCRIBE and the backgrounds unchanged, and only
     * resets the button text.
     */
    void getPurchaseText(int checkedId) {

        purchase_text.setText(R.string.purchase_text);

        if (checkedId == R.id.rd_1) {
            WHAT_SUBSCRIBE = "valrodex.arc.monthly";
            rd_1.setBackground(getselectedDrawable());
            rd_2.setBackground(getUnselectedDrawable());
            rd_3.setBackground(getUnselectedDrawable());
            purchase_text.setText(getResources().getString(R.string.purchase_text));
        } else if (checkedId == R.id.rd_2) {
            WHAT_SUBSCRIBE = "valrodex.arc.yearly";
            rd_1.setBackground(getUnselectedDrawable());
            rd_2.setBackground(getselectedDrawable());
            rd_3.setBackground(getUnselectedDrawable());
            purchase_text.setText(getResources().getString(R.string.purchase_text));
        } else if (checkedId == R.id.rd_3) {
            WHAT_SUBSCRIBE = "arc.adfree";
            rd_1.setBackground(getUnselectedDrawable());
            rd_2.setBackground(getUnselectedDrawable());
            rd_3.setBackground(getselectedDrawable());
            purchase_text.setText(getResources().getString(R.string.purchase_text));
        }
    }

    /**
     * Builds the three radio labels from store listing details. A null processor, or a null detail
     * for any single product, falls back to that option's string resource, so each label always
     * gets some text.
     */
    void setPriceAndCurrency(BillingProcessor bp) {

        if (bp != null) {
            SkuDetails monthly_item = bp.getSubscriptionListingDetails("valrodex.arc.monthly");
            SkuDetails year_item = bp.getSubscriptionListingDetails("valrodex.arc.yearly");
            SkuDetails onetime_item = bp.getPurchaseListingDetails("arc.adfree");

            if (monthly_item != null) {
                String currency = monthly_item.currency; // usd  eur
                // "%.2f" uses the default locale, so 4.99 may render as "4,99" where a comma is
                // the decimal separator.
                String price = String.format("%.2f", monthly_item.priceValue);
                String full_item = "Monthly  : " + price + " " + currency + " / Month";
                rd_1.setText(full_item);
            }  else {
                rd_1.setText(getResources().getString(R.string.subscribe_monthly));
            }
            if (year_item != null) {
                String currency = year_item.currency; // usd  eur
                // The yearly price is shown as a per-month figure by dividing by 12, so a yearly
                // priceValue of 23.88 displays as "1.99 <currency> / Month".
                String price = String.format("%.2f", (year_item.priceValue) / 12);
                String full_item = "Yearly   : " + price + " " + currency + " / Month";
                rd_2.setText(full_item);
            }  else {
                rd_2.setText(getResources().getString(R.string.subscribe_yearly));
            }
            if (onetime_item != null) {
                String currency = onetime_item.currency; // usd  eur
                String price = String.format("%.2f", onetime_item.priceValue);
                String full_item = getResources().getString(R.string.life_time) + price + " " + currency;
                rd_3.setText(full_item);
            } else {
                rd_3.setText(getResources().getString(R.string.one_time_pay));
            }

        } else {
            rd_1.setText(getResources().getString(R.string.subscribe_monthly));
            rd_2.setText(getResources().getString(R.string.subscribe_yearly));
            rd_3.setText(getResources().getString(R.string.one_time_pay));

        }
    }

    /**
     * Each call returns a new drawable, so the three radio buttons never share one background
     * instance. The stroke is screenWidth/200, which is 5 px on a 1080 px wide screen.
     */
    Drawable getUnselectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(screenWidth / 200, Color.parseColor("#1a2e4a"));
        return drawable;
    }

    /**
     * The selected state is a solid fill in the same color as the unselected outline, with no
     * stroke.
     */
    Drawable getselectedDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        drawable.setColor(Color.parseColor("#1a2e4a"));
        return drawable;
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewpager.resumeAutoScroll();
    }

    @Override
    protected void onPause() {
        // Auto-scroll is paused before super.onPause, so the pager stops moving while the page is
        // not visible.
        viewpager.pauseAutoScroll();
        super.onPause();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, TransactionDetails details) {

        Toast.makeText(this, "Purchased Successful", Toast.LENGTH_SHORT).show();

        // Stores "yes" in the shared preferences returned by Constants as the paid flag, the same
        // value onBillingInitialized writes for existing owners.
        Constants.getSharedPrefrence(this).edit().putString("","yes").apply();

        // The device moves from the free-user Firebase topic to the paid-user topic, so later
        // notifications follow the new status.
        FirebaseMessaging.getInstance().subscribeToTopic(Constants.PAID_USER_NOTIFICATION);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(Constants.FREE_USER_NOTIFICATION);

        // Close the page shortly after the purchase.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // handleActivityResult returns true when the result belongs to a billing flow. Only
        // results it does not claim reach the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, responseCode, data))
            super.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    /**
     * Ownership is checked in the order one-time ad-free, monthly, yearly. The first match writes
     * "yes" and closes the page, so an owner never sees prices. With no match the flag is set to
     * "no" and the labels are filled with store prices.
     */
    @Override
    public void onBillingInitialized() {

        if (billingProcessor != null) {

            // The purchase button is made visible as soon as billing is ready, before the
            // ownership checks decide whether the page stays open.
            purchase_text.setVisibility(View.VISIBLE);

            // If Purchased
            if (billingProcessor.isPurchased("arc.adfree")) {

                Constants.getSharedPrefrence(this).edit().putString("", "yes").apply();
                finish();
            } else if (billingProcessor.isSubscribed("valrodex.arc.monthly")) {
                Constants.getSharedPrefrence(this).edit().putString("", "yes").apply();
                finish();
            } else if (billingProcessor.isSubscribed("valrodex.arc.yearly")) {
                Constants.getSharedPrefrence(this).edit().putString("", "yes").apply();
                finish();
            } else {
                // If not Purchased
                Constants.getSharedPrefrence(this).edit().putString("", "no").apply();
                setPriceAndCurrency(billingProcessor);
            }
        }
    }


    // View Adapter class for set images and texts.
    public class DemoInfiniteAdapter extends LoopingPagerAdapter<Integer> {
        /**
         * Runs as an inner class so bindView can read the activity's imagesList, textList,
         * typeface and screenWidth directly.
         */
        public DemoInfiniteAdapter(Context context, ArrayList<Integer> itemList, boolean isInfinite) {
            super(context, itemList, isInfinite);
        }

        @Override
        protected View inflateView(int viewType, ViewGroup container, int listPosition) {
            // attachToRoot is false because the pager adds the returned view to the container
            // itself.
            return LayoutInflater.from(context).inflate(R.layout.item_pager, container, false);
        }

        @Override
        protected void bindView(View convertView, int listPosition, int viewType) {
            ImageView pic = convertView.findViewById(R.id.image);

            // The drawable id at this list position becomes the image's background rather than its
            // source.
            pic.setBackgroundResource(imagesList.get(listPosition));

            TextView description = convertView.findViewById(R.id.description);
            description.setText(String.valueOf(textList.get(listPosition)));
            description.setTypeface(typeface);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

            // The image is 90% of screen width wide and 50% tall, for example 972 by 540 px on a
            // 1080 px wide screen.
            RelativeLayout.LayoutParams imageLayParam = new RelativeLayout.LayoutParams(screenWidth*90/100, screenWidth*50/100);
            imageLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pic.setLayoutParams(imageLayParam);

            RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text_params.setMargins(screenWidth*2/100, screenWidth*5/100, screenWidth*2/100, screenWidth*2/100);
            // Places the caption directly under the image using the image view's id from the item
            // layout.
            text_params.addRule(RelativeLayout.BELOW, pic.getId());
            description.setLayoutParams(text_params);

            description.setGravity(Gravity.CENTER);
            description.setTextColor(Color.parseColor("#deb01b"));

        }
    }

}
