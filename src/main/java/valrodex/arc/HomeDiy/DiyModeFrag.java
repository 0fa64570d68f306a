/*
 * Builds a bottom bar of icon-and-label tabs that swap child fragments into a content area, and
 * marks the chosen tab with a highlight colour. onCreateView reads the screen size, builds five
 * tab items through addItemSettings, puts the first four in the bar and wires each click to
 * replaceFrags plus showColorSelected. After a 500 ms delay it opens the preset tab.
 * showColorSelected reads all five tab fields, so it only works once onCreateView has created
 * them. loadNativeAd and inflateAd request a native ad and fill an ad layout with its text, media
 * and click targets; if the load fails, they fall back to Constants.loadAdMob.
 */
package valrodex.arc.HomeDiy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.joanzapata.iconify.fonts.SimpleLineIconsIcons;

import java.util.ArrayList;
import java.util.List;

public class DiyModeFrag extends Fragment {
    LinearLayout bottom_container;
    LinearLayout presetLay;
    LinearLayout createColorLay;
    LinearLayout arcChoose;
    LinearLayout wallpaperChoose;
    LinearLayout randomChoose;
    RelativeLayout container_item;
    /**
     * Set in onAttach, before onCreateView runs, and used for icons, string resources, fonts and
     * colour lookups.
     */
    Context context;
    /**
     * Screen size in pixels, filled in onCreateView; addItemSettings derives every size and margin
     * from these.
     */
    int w,h;
    private static final int MY_PERMISSIONS_REQUEST_WRT=111;
    private final String TAG = "NativeAdActivity";

    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.diy_mode_frag, container,false);

        // setNavigationBarColor exists only from API 21, so older devices skip it.
        if(Build.VERSION.SDK_INT >= 21){
            getActivity().getWindow().setNavigationBarColor(Color.BLACK);
        }


        // These must be read before the addItemSettings calls below, which divide w and h into
        // sizes; with zero values every tab would be zero-width.
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;

        bottom_container = view.findViewById(R.id.bottom_container);
        bottom_container.setOrientation(LinearLayout.HORIZONTAL);

        container_item = view.findViewById(R.id.container_item);


        IconDrawable gearIcon  = new IconDrawable(context, FontAwesomeIcons.fa_ellipsis_h).
                color(Color.parseColor("#fbfbfb"));
        IconDrawable mapIcon = new IconDrawable(context, MaterialIcons.md_grain).
                color(Color.parseColor("#fbfbfb"));
        IconDrawable photoIcon = new IconDrawable(context, FontAwesomeIcons.fa_empire).
                color(Color.parseColor("#fbfbfb"));
        IconDrawable wallpaperIcon = new IconDrawable(context, SimpleLineIconsIcons.icon_picture).
                color(Color.parseColor("#fbfbfb"));
        IconDrawable randomIcon = new IconDrawable(context, SimpleLineIconsIcons.icon_refresh).
                color(Color.parseColor("#fbfbfb"));

        presetLay = addItemSettings(context, gearIcon,
                context.getResources().getString(R.string.diy_pre_set_styles));
        createColorLay = addItemSettings(context, mapIcon,
                context.getResources().getString(R.string.diy_choose_colors));
        arcChoose = addItemSettings(context, photoIcon,
                context.getResources().getString(R.string.diy_arc_reactor));
        wallpaperChoose = addItemSettings(context, wallpaperIcon,
                context.getResources().getString(R.string.diy_wallpaper));
        randomChoose = addItemSettings(context, randomIcon,
                context.getResources().getString(R.string.diy_random));

        // Each tab is 25% of the screen width, so these four fill the bar exactly; randomChoose is
        // built but not added here.
        bottom_container.addView(presetLay);
        bottom_container.addView(createColorLay);
        bottom_container.addView(arcChoose);
        bottom_container.addView(wallpaperChoose);

        // Vertical padding is 2% of screen height, so h = 2000 gives 40 px above and below.
        bottom_container.setPadding(0,
                2*h/100,
                0,2*h/100);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#111111"));

        bottom_container.setBackground(gradientDrawable);

        bottom_container.setVisibility(View.GONE);



        // Each listener passes the same index that showColorSelected uses for that tab: 0 preset,
        // 1 colours, 2 arc, 3 wallpaper, 4 random.
        presetLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFrags(new PreSetFrag());
                showColorSelected(0);
            }
        });


        createColorLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFrags(new ColorPickFrag());
                showColorSelected(1);
            }
        });

        arcChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorSelected(2);
                replaceFrags(new ArcFrag());
            }
        });

        wallpaperChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorSelected(3);
                replaceFrags(new WallFrag());
            }
        });

        // This tab only moves the highlight; it swaps no fragment.
        randomChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorSelected(4);
            }
        });


        // The Handler is created on the thread running onCreateView and runs this 500 ms later.
        // replaceFrags skips the swap if the fragment is no longer added by then, but the
        // highlight is still applied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                replaceFrags(new PreSetFrag());
                showColorSelected(0);
            }
        },500);

        bottom_container.setVisibility(View.VISIBLE);

        return view;
    }


    /**
     * The view passed in is kept by the listener so that inflateAd can find the ad containers once
     * the load finishes.
     */
    private void loadNativeAd(final View view) {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");

        // Set a listener to get notified on changes or when the native ad is clicked.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                // The callback can arrive after the fragment has been detached, when getActivity
                // returns null, so the fallback load only runs while attached.
                if(getActivity()!=null){
                    Constants.loadAdMob(getActivity());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Race condition, load() called again before last ad was displayed or if it is already loaded then
                // Return
                if (nativeAd == null || nativeAd != ad) {
                    // Only the ad object currently held in the field is shown; a late callback for
                    // a replaced or cleared ad is ignored.
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd, view);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
                // nativeAdLayout is assigned in inflateAd, which runs before the ad views are
                // registered for clicks.
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void inflateAd(final NativeAd nativeAd, View view) {
        // Clears any earlier registration of this ad before registerViewForInteraction is called
        // again below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = view.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads_market_single, nativeAdLayout, false);
        // The ad view is inflated without attaching to the root, so it is added here explicitly.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Emptying the container first keeps repeated inflations from stacking several AdChoices
        // icons.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        final ImageView closeBg = adView.findViewById(R.id.close_button);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title, button and media respond to ad clicks; body and social-context text stay
        // inert.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Closing hides the container and destroys the ad, so its views are not reused afterwards.
        closeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdLayout.setVisibility(View.GONE);
                nativeAd.destroy();
            }
        });
    }


    /**
     * Builds one tab as a vertical LinearLayout: the icon above a single-line label, centred. The
     * tab is 25% of screen width and fills the bar's height. For w = 1080 the tab is 270 px wide
     * and the icon is 75 px square, because integer division drops 75.6 to 75.
     */
    LinearLayout addItemSettings(Context context, Drawable resId, String name){
        Typeface font = NewArcTheme.getFont(context);
        LinearLayout item;
        ImageView itemImage;
        TextView itemText;

        item = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25*w/100,
                LinearLayout.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(params);

        itemImage = new ImageView(context);
        itemImage.setLayoutParams(new LinearLayout.LayoutParams(7*w/100, 7*w/100));

        itemImage.setImageDrawable(resId);

        itemText = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are 1% of width and the top margin is 1% of height, which separates the
        // label from the icon.
        params.setMargins(w/100, h/100, w/100, 0);
        itemText.setLayoutParams(params);

        itemText.setText(name);
        // getDimension already returns pixels, so the size is given in PX units to avoid scaling
        // it a second time.
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.text_medium_size));
        // The tab column is narrow, so long translated labels are cut to one line with a trailing
        // ellipsis instead of wrapping.
        itemText.setMaxLines(1);
        itemText.setEllipsize(TextUtils.TruncateAt.END);
        itemText.setTypeface(font);
        itemText.setTextColor(Constants.getFontColor(context));


        item.addView(itemImage);

        item.addView(itemText);

        item.setOrientation(LinearLayout.VERTICAL);

        item.setGravity(Gravity.CENTER);

        itemText.setGravity(Gravity.CENTER);

        // Inner vertical padding of 1% of height on top of the bar's own 2% padding.
        item.setPadding(0, h/100, 0, h/100);

        return item;
    }


    void replaceFrags(Fragment fragment) {
        // Runs only while the fragment is attached, since the child fragment manager cannot be
        // used otherwise. commitAllowingStateLoss lets a swap made after state saving go through
        // without throwing, though that swap may be lost if state is restored. Every child uses
        // the same tag, and replace drops whichever child was shown before.
        if (context != null && isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.container_item, fragment, "HOME_FRAG_DIY");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Clears all five tabs to transparent first, so exactly one tab is highlighted at a time. Any
     * index outside 0–4 leaves every tab cleared. Each highlight uses the same
     * Constants.getBoldColor call with 150.
     */
    void showColorSelected(int i){
        presetLay.setBackgroundColor(Color.TRANSPARENT);
        createColorLay.setBackgroundColor(Color.TRANSPARENT);
        arcChoose.setBackgroundColor(Color.TRANSPARENT);
        wallpaperChoose.setBackgroundColor(Color.TRANSPARENT);
        randomChoose.setBackgroundColor(Color.TRANSPARENT);

        if(i==0){
            presetLay.setBackgroundColor(Constants
                    .getBoldColor(context, 150));
        }else if(i==1){
            createColorLay.setBackgroundColor(Constants
                    .getBoldColor(context, 150));
        }else if(i==2){
            arcChoose.setBackgroundColor(Constants
                    .getBoldColor(context, 150));
        }else if(i==3){
            wallpaperChoose.setBackgroundColor(Constants
                    .getBoldColor(context, 150));
        }else if(i==4){
            randomChoose.setBackgroundColor(Constants
                    .getBoldColor(context, 150));
        }
    }
}
