/*
 * Builds and runs a music screen: a swipe-to-refresh list of device songs, a collapsed mini player
 * bar and an expanded player revealed by sliding that bar up. onAttach stores the Context,
 * onCreateView seeds default preferences, then init sizes every view from MainActivity.w and
 * MainActivity.h, registers three local broadcast receivers and fills the list from the shared
 * PlayerConstants.SONGS_LIST. Playback itself lives in SongService and Controls; this fragment
 * sends commands there and redraws when the receivers fire or when
 * PlayerConstants.PROGRESSBAR_HANDLER gets a progress message. Sort order, repeat and shuffle are
 * kept as strings in the "MyPrefs" SharedPreferences. onDestroy undoes the handler and receiver
 * wiring.
 */
package valrodex.arc.ArcUtilities.ArcMusic;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import valrodex.arc.IAP.ArcInAppPage;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.ArcUtilities.ArcMusic.adapter.MusicAdapter;
import valrodex.arc.ArcUtilities.ArcMusic.controls.Controls;
import valrodex.arc.ArcUtilities.ArcMusic.service.SongService;
import valrodex.arc.ArcUtilities.ArcMusic.util.MediaItem;
import valrodex.arc.ArcUtilities.ArcMusic.util.PlayerConstants;
import valrodex.arc.ArcUtilities.ArcMusic.util.UtilFunctions;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;
import valrodex.arc.Themes.MyTheme;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import qw.greendroid.library.Toastest;

/**
 * Serves as its own SeekBar listener, so a drag on the player seek bar ends in
 * onStopTrackingTouch, and as its own refresh listener, so a pull-down on the list ends in
 * onRefresh.
 */
public class ArcMusic2 extends Fragment implements SeekBar.OnSeekBarChangeListener, SwipeRefreshLayout.OnRefreshListener{

    String LOG_CLASS = "MainActivity";
    /**
     * Rebuilt by setListItems every time the list is reloaded; updateUI calls notifyDataSetChanged
     * on it so list rows redraw when the current song changes.
     */
    MusicAdapter customAdapter = null;
    /**
     * Static view references such as this one are reassigned on every onCreateView, so from
     * outside they point at the views of the most recently created instance.
     */
    public static EditText globalSearch;
    Button btnPlayer, btnPrevious, btnNext, btnStop, btnPlay, btnPause, repeatButton, btnShuffle;
    Context context;
    SharedPreferences.Editor editor;
    /**
     * Preference key whose value is one of LIST_ATOZ, LIST_RECENT_DOWLOAD or LIST_BY_DURATION; it
     * is passed to UtilFunctions.listOfSongs to pick the sort order and read by the filter dialog
     * to mark the active option.
     */
    public static String FILTER_PREF = "filter_prefrence";

    /**
     * Preference values for FILTER_PREF; the filter dialog compares the stored value against them
     * with equalsIgnoreCase.
     */
    public static String LIST_ATOZ = "list_a_to_z";
    public static String LIST_RECENT_DOWLOAD = "list_recent_download";
    public static String LIST_BY_DURATION  = "list_by_duration";
    /**
     * Preference keys for the shuffle and repeat toggles; their values are the strings "on" or
     * "off", and only "off" is checked, so any other stored text counts as on.
     */
    public static String SHUFFLE_SONG = "shufflesong";
    public static String REPEAT_SONG = "repeat_song";
    /**
     * Assigned in init and used by onRefresh and the permission flow to enable, disable and stop
     * the pull-to-refresh spinner.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request code passed to requestPermissions from the permission prompt;
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ = 111;
    /**
     * Opened in onCreateView from the Context saved in onAttach, so it is null until the first
     * view of this fragment is created.
     */
    public static SharedPreferences sharedPreferences;
    RoundedImageView imageViewAlbumArt, musicArt;
    ImageView playButton, pauseButton, filterIcon, playPauseButton, backButton, nextButton, arrowDown;
    LinearLayout repeatShuffleLay,playPauseBackNextLay, trackArtistLay, timeLay, controlLay, dragview, mediaLayout;
    TextView arc_music_text, bottomArtist, bottomTitle;
    public static TextView totalTime, updatingTime;
    public static SeekBar seekBar;
    RecyclerView mediaListView;
    FastScroller fastScroller;
    /**
     * Height in pixels of the mini player bar; 0 keeps the bar hidden, and the panel is set to
     * this value only once a song is shown by updateUI.
     */
    int heightOfPanel = 0;
    GetColors getColors;
    RelativeLayout playerLay;
    TextView trackTitle, artistName;
    RelativeLayout sliding_bottom, musicMainView, mainLay;
    SlidingUpPanelLayout slidingPaneLayout;
    LinearLayout  bottomTextLay;
    RelativeLayout topView;
    TextView textBufferDuration, textDuration;

    /**
     * Lock badge that opens the in-app purchase page; it is styled here but hidden both at
     * creation and in onResume.
     */
    public static LinearLayout proLay;
    View view;
    TextView permissionText;
    /**
     * Keeps the Context for all later work, because onCreateView, init and every listener build
     * views, read preferences and start services through this field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Order matters here: preferences are opened and seeded before init, because init reads
     * REPEAT_SONG, SHUFFLE_SONG and FILTER_PREF to set button alpha and the list sort.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Re-enables the progress handler's updates, which onDestroy turns off for a destroyed
        // instance.
        musicFrag = true;

        view = inflater.inflate(R.layout.arc_music_2, container, false);
        getColors = new GetColors();
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // getString falls back to "" for a missing key, so each check writes a default only the
        // first time: A-to-Z ordering, repeat off and shuffle off; commit writes synchronously so
        // init sees the values.
        if (sharedPreferences.getString(FILTER_PREF, "").equalsIgnoreCase("")){
            editor.putString(FILTER_PREF, LIST_ATOZ);
            editor.commit();
        }
        if (sharedPreferences.getString(REPEAT_SONG, "").equalsIgnoreCase("")){
            editor.putString(REPEAT_SONG, "off");
            editor.commit();
        }
        if (sharedPreferences.getString(SHUFFLE_SONG, "").equalsIgnoreCase("")){
            editor.putString(SHUFFLE_SONG, "off");
            editor.commit();
        }

        // Multiplying before dividing keeps the fraction in integer math: with h = 1920, 1920*12 =
        // 23040 and /100 gives a 230 px bar, while h*(12/100) would be 0.
        heightOfPanel = MainActivity.h*12/100;

        init(view);


        // The lock badge views are looked up after init, which does not touch them.
        proLay = view.findViewById(R.id.lockLay);
        proText = view.findViewById(R.id.pro_feature);
        lockImage = view.findViewById(R.id.lockImage);


        LinearLayout.LayoutParams proLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels scaled to screen width; with w = 1080, w*2/100 gives 21 px on the
        // left, right and bottom, and the top stays a fixed 2 px.
        proLayParam.setMargins(MainActivity.w*2/100, 2,MainActivity. w*2/100, MainActivity.w*2/100);
        proLay.setLayoutParams(proLayParam);
        proLay.setPadding(0,0,MainActivity.w/100,0);
        proText.setTypeface(NewArcTheme.getFont(context));


        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(MainActivity.w*4/100, MainActivity.w*4/100);
        imageParams.setMargins(MainActivity.w*1/100,MainActivity.w*1/100,MainActivity.w*1/100,MainActivity.w*1/100);
        lockImage.setLayoutParams(imageParams);


        IconDrawable icon = new IconDrawable(context, IoniconsIcons.ion_ios_locked).color(Color.parseColor("#333333"));
        lockImage.setImageDrawable(icon);

        GradientDrawable proDrawable = new GradientDrawable();
        proDrawable.setColor(Color.parseColor("#fbfbfb"));
        proDrawable.setCornerRadius(20);
        proLay.setBackground(proDrawable);


        // Tapping the badge opens the in-app purchase screen as a new activity.
        proLay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ArcInAppPage.class));
            }
        });

        // Hidden straight after styling, so the badge never shows from this method; onResume hides
        // it again.
        proLay.setVisibility(View.GONE);


        // The whole block sits in a try whose exceptions are ignored, so any failure while
        // restoring the player state leaves the views as init set them.
        if (isAdded()) {


            try {
                // When SongService is already running, a song may be loaded, so the panel and
                // labels are filled from the shared list; otherwise the mini player bar is
                // collapsed to zero height.
                if (UtilFunctions.isServiceRunning(SongService.class.getName(), context.getApplicationContext())){
                    updateUI();
                }else{
                    slidingPaneLayout.setPanelHeight(0);
                }
                // Syncs play/pause visibility with PlayerConstants.SONG_PAUSED whether or not the
                // service is running.
                changeButton();
                // Installs a handler in a static slot so code outside this fragment can post
                // progress to it; the handler is created on the thread running onCreateView, and
                // onDestroy clears the slot.
                PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {

                        if (musicFrag) {

                            // The message object carries three integers: index 0 becomes the
                            // elapsed text, index 1 the total text, both formatted by
                            // UtilFunctions.getDuration, and index 2 the seek bar position,
                            // measured against the max that updateUI sets from the song duration.
                            Integer[] durations = (Integer[]) msg.obj;
                            updatingTime.setText(UtilFunctions.getDuration(durations[0]));
                            totalTime.setText(UtilFunctions.getDuration(durations[1]));
                            seekBar.setProgress(durations[2]);
                        }
                    }
                };
            } catch (Exception ignored) { }

        }
        return view;
    }

    /**
     * Pairs with onCreateView and init: the progress handler and the three receivers registered
     * there are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared so the shared progress handler stops writing to this fragment's views once it is
        // destroyed, and dropped so it no longer holds them.
        musicFrag = false;
        PlayerConstants.PROGRESSBAR_HANDLER = null;

        // Each unregister sits in its own try so an IllegalArgumentException from one receiver,
        // which LocalBroadcastManager throws for a receiver it does not hold, does not skip the
        // rest.
        try {
            if (updateUiBroadcast != null)
                LocalBroadcastManager.getInstance(context).unregisterReceiver(updateUiBroadcast);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        try {
            if (updateButton != null)
                LocalBroadcastManager.getInstance(context).unregisterReceiver(updateButton);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        try {
            if (songStopped != null)
                LocalBroadcastManager.getInstance(context).unregisterReceiver(songStopped);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }


    /**
     * Looks up and sizes every view, styles it from the current theme, wires the seek bar, panel,
     * receivers and buttons, then loads the song list and, without storage read permission, swaps
     * the list for a tappable permission prompt.
     */
    private void init(View v) {


        permissionText = v.findViewById(R.id.permissionText);
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);

        arc_music_text = v.findViewById(R.id.arc_music_text);
        btnPlayer = v.findViewById(R.id.btnMusicPlayer);
        mediaListView = v.findViewById(R.id.listViewMusic);

        fastScroller = v.findViewById(R.id.fastscroll);
        controlLay = v.findViewById(R.id.controlLay);
        filterIcon = v.findViewById(R.id.filterIcon);

        // Padding is a share of screen width; with w = 1080 the list gets 32 px on the left, right
        // and bottom and none on top.
        mediaListView.setPadding(3* MainActivity.w/100,0,3*MainActivity.w/100,3*MainActivity.w/100);

        mediaLayout = v.findViewById(R.id.linearLayoutMusicList);

        //Buffver...Play..Pause..Stop..Duration
        btnPause = v.findViewById(R.id.btnPause);
        btnPlay = v.findViewById(R.id.btnPlay);
        btnStop = v.findViewById(R.id.btnStop);
        textBufferDuration = v.findViewById(R.id.textBufferDuration);
        textDuration = v.findViewById(R.id.textDuration);
        imageViewAlbumArt = v.findViewById(R.id.imageViewAlbumArt);
        btnNext = v.findViewById(R.id.btnNext);
        btnPrevious = v.findViewById(R.id.btnPrevious);
        playButton = v.findViewById(R.id.playButton);
        pauseButton = v.findViewById(R.id.pauseButton);
        arrowDown = v.findViewById(R.id.arrowDown);

        // The drop-down arrow at the top of the expanded player is a square 8% of screen width,
        // e.g. 86 px for w = 1080.
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(MainActivity.w*8/100, MainActivity.w*8/100);
        arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        arrowParams.setMargins(0,MainActivity.w*5/100, 0,0);
        arrowDown.setLayoutParams(arrowParams);

        IconDrawable arrowDownIcon =  new IconDrawable(context, IoniconsIcons.ion_android_arrow_dropdown).color(Color.parseColor("#fbfbfb"));
        arrowDown.setImageDrawable(arrowDownIcon);
        arrowDown.setAlpha(0.7f);



        // playButton and pauseButton share one LayoutParams so they sit in the same spot at the
        // end of the mini bar; changeButton shows only one of them at a time.
        RelativeLayout.LayoutParams playpauseparams = new RelativeLayout.LayoutParams(MainActivity.h*5/100,MainActivity.h*5/100);
        playpauseparams.addRule(RelativeLayout.ALIGN_PARENT_END);
        playpauseparams.addRule(RelativeLayout.CENTER_VERTICAL);
        playpauseparams.setMargins(0,0,MainActivity.w*3/100,0);
        playButton.setLayoutParams(playpauseparams);
        pauseButton.setLayoutParams(playpauseparams);

        playButton.setImageDrawable(MyTheme.getPlayButton(context));
        pauseButton.setImageDrawable(MyTheme.getPauseButton(context));

        topView = v.findViewById(R.id.topView);
        sliding_bottom = v.findViewById(R.id.sliding_bottom);
        musicMainView = v.findViewById(R.id.music_main_view);
        slidingPaneLayout = v.findViewById(R.id.sliding_layout);
        dragview = v.findViewById(R.id.dragview);
        mainLay = v.findViewById(R.id.mainLay);
        playerLay = v.findViewById(R.id.playerLay);
        musicArt = v.findViewById(R.id.musicArt);
        playPauseBackNextLay = v.findViewById(R.id.playPauseNextBackLay);
        playPauseButton = v.findViewById(R.id.pausePlayButton);
        backButton = v.findViewById(R.id.backButton);
        nextButton = v.findViewById(R.id.nextButton);

        seekBar = v.findViewById(R.id.progressSeek);

        trackArtistLay = v.findViewById(R.id.trackArtistLay);
        trackTitle = v.findViewById(R.id.songTitle);
        artistName = v.findViewById(R.id.arctistName);
        timeLay = v.findViewById(R.id.timeLay);

        updatingTime = v.findViewById(R.id.updatingTime);
        totalTime = v.findViewById(R.id.totalTime);

        bottomArtist = v.findViewById(R.id.bottomArtist);
        bottomTextLay = v.findViewById(R.id.bottomTextLay);
        bottomTitle = v.findViewById(R.id.bottomTitle);
        repeatShuffleLay = v.findViewById(R.id.repeatShuffleLay);
        repeatButton = v.findViewById(R.id.btnRepeat);
        btnShuffle = v.findViewById(R.id.btnShuffle);



        globalSearch = v.findViewById(R.id.search);
        // With no theme search box, the default background resource is recoloured; the cast to
        // GradientDrawable works only while that resource inflates to a shape drawable.
        if (MyTheme.getSearchBox(context) == null){
            globalSearch.setBackgroundResource(R.drawable.search_back_global);
            // The primary colour is given alpha 50 of 255 and then composited over translucent
            // black #99000000, so the search box always gets a dark tinted fill.
            int backColor = ColorUtils.setAlphaComponent(Color.parseColor(getColors.getPrimaryColor(context)), 50);
            int transparentColor = Color.parseColor("#99000000");
            int newColor = ColorUtils.compositeColors(backColor, transparentColor);
            GradientDrawable globalColor = (GradientDrawable) globalSearch.getBackground();
            globalColor.setColor(newColor);
            // The stroke is w/400 pixels, which is 2 px for w = 1080 and rounds down to 0 on
            // screens narrower than 400 px.
            globalColor.setStroke(1*MainActivity.w/400, Color.parseColor("#50fbfbfb"));
            globalColor.setCornerRadius(40);
        }else{
            globalSearch.setBackground(MyTheme.getSearchBox(context));
        }

        globalSearch.setTextColor(Constants.getFontColor(context));
        globalSearch.setHintTextColor(Color.parseColor("#fbfbfb"));
        globalSearch.setTypeface(NewArcTheme.getFont(context));
        // The search box is 80% of screen width by 10%, centred under the title; it is then
        // hidden.
        RelativeLayout.LayoutParams globalParams = new RelativeLayout.LayoutParams(MainActivity.w*80/100, MainActivity.w*10/100);
                globalParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                globalParams.addRule(RelativeLayout.BELOW, arc_music_text.getId());
                globalParams.setMargins(0,0,0,MainActivity.w*1/100);
        globalSearch.setLayoutParams(globalParams);
                globalSearch.setPadding(MainActivity.w*3/100,MainActivity.w*2/100,0,MainActivity.w*2/100);
        globalSearch.setVisibility(View.GONE);
        // The drag view that forms the mini bar takes heightOfPanel as its height, while the panel
        // height itself starts at 0 so the bar stays out of sight until a song is shown.
        RelativeLayout.LayoutParams dragviewparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightOfPanel);
        dragview.setLayoutParams(dragviewparam);
        // updateUI raises this to heightOfPanel; the stop receiver and the filter dialog set it
        // back to 0.
        slidingPaneLayout.setPanelHeight(0);
        slidingPaneLayout.setShadowHeight(MainActivity.w*1/100);

        arc_music_text.setPadding(MainActivity.w*3/100, MainActivity.w*5/100,0, MainActivity.w*3/100);
        arc_music_text.setTypeface(NewArcTheme.getFont(context));

        // The expanded player's art is drawn as an oval, inset by 3% of screen width on each side.
        musicArt.setOval(true);
        musicArt.setCornerRadius(30);
        musicArt.setScaleType(ImageView.ScaleType.FIT_XY);
        musicArt.setPadding(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);


        LinearLayout.LayoutParams previousNextLayParam = new LinearLayout.LayoutParams(MainActivity.w*8/100,MainActivity.w*8/100);
        LinearLayout.LayoutParams playPauseParam = new LinearLayout.LayoutParams(MainActivity.w*16/100,MainActivity.w*16/100);
        LinearLayout.LayoutParams nextParam = new LinearLayout.LayoutParams(MainActivity.w*8/100,MainActivity.w*8/100);

        playPauseParam.setMargins(MainActivity.w*3/100, 0, MainActivity.w*3/100, 0);

        playPauseButton.setLayoutParams(playPauseParam);
        backButton.setLayoutParams(previousNextLayParam);
        nextButton.setLayoutParams(nextParam);



        playPauseButton.setPadding(MainActivity.w*5/100, MainActivity.w*5/100, MainActivity.w*5/100, MainActivity.w*5/100);
        backButton.setPadding(MainActivity.w*4/100, MainActivity.w*4/100, MainActivity.w*4/100, MainActivity.w*4/100);
        nextButton.setPadding(MainActivity.w*4/100, MainActivity.w*4/100, MainActivity.w*4/100, MainActivity.w*4/100);

        playPauseBackNextLay.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams trackArtistParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trackArtistParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        trackArtistParam.setMargins(0,MainActivity.h*7/100,0,0);
        trackArtistLay.setLayoutParams(trackArtistParam);


        // Small phones get a player circle 30% of screen width, others 50%, both placed under the
        // title and artist block.
        if (Constants.isSmallPhone(context)){
            RelativeLayout.LayoutParams playerParam = new RelativeLayout.LayoutParams(MainActivity.w*30/100, MainActivity.w*30/100);
            playerParam.addRule(RelativeLayout.BELOW, trackArtistLay.getId());
            playerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            playerParam.setMargins(0,MainActivity.w*5/100, 0,0);
            playerLay.setLayoutParams(playerParam);

        }else {
            RelativeLayout.LayoutParams playerParam = new RelativeLayout.LayoutParams(MainActivity.w * 50 / 100, MainActivity.w * 50 / 100);
            playerParam.addRule(RelativeLayout.BELOW, trackArtistLay.getId());
            playerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            playerParam.setMargins(0, MainActivity.w * 5 / 100, 0, 0);
            playerLay.setLayoutParams(playerParam);
        }

        playerLay.setBackgroundResource(R.drawable.music_play_back);

        trackTitle.setPadding(MainActivity.w*3/100, MainActivity.w*3/100, MainActivity.w*3/100, MainActivity.w*2/100);
        artistName.setPadding(MainActivity.w*3/100, 0, MainActivity.w*3/100, MainActivity.w*2/100);

        // The title row is 9% of screen height and allows two lines ending in an ellipsis; the
        // artist takes one line.
        LinearLayout.LayoutParams trackParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainActivity.h*9/100);
        trackTitle.setLayoutParams(trackParam);
        trackTitle.setGravity(Gravity.CENTER);
        trackTitle.setTypeface(NewArcTheme.getFont(context));
        artistName.setTypeface(NewArcTheme.getFont(context));

        bottomTitle.setPadding(MainActivity.w*3/100, MainActivity.w*1/100, MainActivity.w*1/100, MainActivity.w*1/100);
        bottomArtist.setPadding(MainActivity.w*3/100, 0, MainActivity.w*3/100, MainActivity.w*1/100);
        bottomTitle.setTypeface(NewArcTheme.getFont(context));
        bottomArtist.setTypeface(NewArcTheme.getFont(context));

        trackTitle.setText("--");
        artistName.setText("--");
        trackTitle.setMaxLines(2);
        trackTitle.setEllipsize(TextUtils.TruncateAt.END);
        artistName.setMaxLines(1);
        artistName.setEllipsize(TextUtils.TruncateAt.END);

        trackTitle.setTextColor(Constants.getFontColor(context));
        artistName.setTextColor(Constants.getFontColor(context));

        trackTitle.setShadowLayer(1,1,1, Color.parseColor("#333333"));
        artistName.setShadowLayer(1,1,1,Color.parseColor("#333333"));
        bottomArtist.setShadowLayer(1,1,1,Color.parseColor("#333333"));
        bottomTitle.setShadowLayer(1,1,1,Color.parseColor("#333333"));

        updatingTime.setTextColor(Constants.getFontColor(context));
        totalTime.setTextColor(Constants.getFontColor(context));
        updatingTime.setShadowLayer(1,1,1, Color.parseColor("#333333"));
        totalTime.setShadowLayer(1,1,1,Color.parseColor("#333333"));
        updatingTime.setText("--:--");
        totalTime.setText("--:--");

        RelativeLayout.LayoutParams timelayParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timelayParam.addRule(RelativeLayout.BELOW, playerLay.getId());
        timelayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timelayParam.setMargins(0, MainActivity.w*4/100,0, MainActivity.w*2/100);
        timeLay.setLayoutParams(timelayParam);

        // The mini bar album art is a square 8% of screen height, placed at the start edge and
        // centred vertically.
        RelativeLayout.LayoutParams bottomTextParam = new RelativeLayout.LayoutParams(MainActivity.h*8/100, MainActivity.h*8/100);
        bottomTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        bottomTextParam.addRule(RelativeLayout.ALIGN_PARENT_START);
        bottomTextParam.setMargins(MainActivity.w*3/100,0,0,0);
        imageViewAlbumArt.setLayoutParams(bottomTextParam);


        bottomTextLay.setPadding(0,0,12*MainActivity.w/100, 0);
        updatingTime.setTypeface(NewArcTheme.getFont(context));
        totalTime.setTypeface(NewArcTheme.getFont(context));


        // The seek bar is given the full screen width, with 10% of width as left and right
        // margins.
        RelativeLayout.LayoutParams seekParam = new RelativeLayout.LayoutParams(MainActivity.w, 5*MainActivity.h/100);
        seekParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        seekParam.addRule(RelativeLayout.BELOW, timeLay.getId());
        seekParam.setMargins(MainActivity.w*10/100, MainActivity.w*5/100, MainActivity.w*10/100, 0);
        // Registering this fragment sends drag events to onStartTrackingTouch, onProgressChanged
        // and onStopTrackingTouch; only the last one acts.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setLayoutParams(seekParam);


        btnPrevious.setBackground(MyTheme.getPreviousButton(context));
        btnNext.setBackground(MyTheme.getNextButton(context));
        btnPause.setBackground(MyTheme.getPauseButton(context));
        btnPlay.setBackground(MyTheme.getPlayButton(context));

        // One LayoutParams is shared by previous, play, pause and next, giving each a 12%-of-width
        // square with equal margins.
        LinearLayout.LayoutParams playParam = new LinearLayout.LayoutParams(12*MainActivity.w/100, 12*MainActivity.w/100);
        playParam.setMargins(5* MainActivity.w/100,5*MainActivity.w/100,5*MainActivity.w/100,2*MainActivity.w/100);
        btnPlay.setLayoutParams(playParam);
        btnNext.setLayoutParams(playParam);
        btnPause.setLayoutParams(playParam);
        btnPrevious.setLayoutParams(playParam);

        LinearLayout.LayoutParams repeatParams = new LinearLayout.LayoutParams(8*MainActivity.w/100, 8*MainActivity.w/100);
        repeatParams.setMargins(4* MainActivity.w/100, 0,5*MainActivity.w/100, 0*MainActivity.w/100);
        repeatButton.setLayoutParams(repeatParams);
        btnShuffle.setLayoutParams(repeatParams);

        RelativeLayout.LayoutParams filterIconParam = new RelativeLayout.LayoutParams(5* MainActivity.w/100, 5*MainActivity.w/100);
        filterIconParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        filterIconParam.setMargins(0,5*MainActivity.w/100,3* MainActivity.w/100,0);
        filterIcon.setLayoutParams(filterIconParam);

        IconDrawable icon = new IconDrawable(context, FontAwesomeIcons.fa_filter).color(Color.parseColor("#fbfbfb"));
        filterIcon.setImageDrawable(icon);

        trackTitle.setSelected(true);
        // Both the track and the thumb are tinted white with SRC_IN, replacing their own colours.
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        ColorUtils.setAlphaComponent(Color.parseColor(getColors.getSecondaryColor(context)), 50);

        fastScroller.setBubbleColor(Color.parseColor("#fbfbfb"));
        fastScroller.setHandleColor(Color.parseColor("#fbfbfb"));
        fastScroller.setBubbleTextAppearance(R.style.BubbleText);

        // Repeat and shuffle sit in a row centred under the transport controls.
        RelativeLayout.LayoutParams repeatShuffleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                repeatShuffleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                repeatShuffleParams.addRule(RelativeLayout.BELOW, controlLay.getId());
                repeatShuffleParams.setMargins(0, 5*MainActivity.w/100,0 ,0);
        repeatShuffleLay.setLayoutParams(repeatShuffleParams);

        repeatButton.setBackground(MyTheme.getRepeatButton(context));
        btnShuffle.setBackground(MyTheme.getShuffleButton(context));

        // Alpha shows toggle state: 0.5 when the stored value is "off", full opacity otherwise;
        // the click listeners keep the same mapping.
        if (sharedPreferences.getString(REPEAT_SONG, "").equalsIgnoreCase("off"))
            repeatButton.setAlpha(0.5f);
        else
            repeatButton.setAlpha(1.0f);

        if (sharedPreferences.getString(SHUFFLE_SONG, "").equalsIgnoreCase("off"))
            btnShuffle.setAlpha(0.5f);
        else
            btnShuffle.setAlpha(1.0f);


        // The receivers are instance fields initialised at construction, so they exist here; each
        // MainActivity message maps to one refresh: full UI, buttons only, or song stopped.
        LocalBroadcastManager.getInstance(context).registerReceiver((updateUiBroadcast), new IntentFilter(MainActivity.MESSAGE_CHANGE_UI));
        LocalBroadcastManager.getInstance(context).registerReceiver((updateButton), new IntentFilter(MainActivity.MESSAGE_CHANGE_BUTTON));
        LocalBroadcastManager.getInstance(context).registerReceiver(songStopped, new IntentFilter(MainActivity.MESSAGE_SONG_STOPPED));

        // The slide offset runs from 0 when collapsed to 1 when expanded, so at 0.25 the mini bar
        // is drawn at alpha 0.75 and the full player at 0.25, cross-fading the two.
        slidingPaneLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
               dragview.setAlpha(1-v);
               musicMainView.setAlpha(v);
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        // Starts invisible to match the collapsed panel before any slide event arrives.
        musicMainView.setAlpha(0.0f);

        setListeners();

        // The song list is a shared static, so it is queried only when empty and otherwise reused
        // as already loaded and sorted.
        if (PlayerConstants.SONGS_LIST.size()<=0){
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(context.getApplicationContext(), sharedPreferences.getString(FILTER_PREF, ""));
        }
        // The adapter is bound before the permission check, so the list view is set up even when
        // it is then hidden.
        setListItems();
        permissionText.setVisibility(View.GONE);
        // Without storage read permission the filter icon, pull-to-refresh and list are hidden and
        // the prompt text is brought to the front; tapping it asks the system for the permission.
        if ( ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

            filterIcon.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(false);
            permissionText.setVisibility(View.VISIBLE);
            permissionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fragment form of requestPermissions routes the answer to this fragment's
                    // onRequestPermissionsResult.
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ);
                }
            });

                    mediaListView.setVisibility(View.GONE);
                    permissionText.bringToFront();

        }
    }

    /**
     * Reverses the no-permission state from init once permission arrives; a denial or an empty
     * result array leaves the prompt showing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_READ) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                filterIcon.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(true);
                mediaListView.setVisibility(View.VISIBLE);
            permissionText.setVisibility(View.GONE);
                // Listeners are attached again here although init already did so; each
                // setOnClickListener replaces the previous one on its view.
                setListeners();
                // As in init, the shared list is only queried when still empty, now that storage
                // can be read.
                if (PlayerConstants.SONGS_LIST.size()<=0){
                    PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(context.getApplicationContext(), sharedPreferences.getString(FILTER_PREF, ""));
                }
                setListItems();
            }


        }
    }

    /**
     * Creates a new adapter on each call, attaches it with a fresh vertical layout manager, hooks
     * the fast scroller to the list and makes this fragment the refresh listener.
     */
    private void setListItems() {
        // The adapter gets the current static list object, so code that later assigns a new list
        // to PlayerConstants.SONGS_LIST must call this method again for the rows to follow.
        customAdapter = new MusicAdapter(context, PlayerConstants.SONGS_LIST);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mediaListView.setLayoutManager(manager);
        mediaListView.setAdapter(customAdapter);
        fastScroller.setRecyclerView(mediaListView);

        // Setting the refresh listener here means a pull-down does nothing until the list has been
        // bound once.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Wires every button: transport buttons forward to Controls or stop SongService, repeat and
     * shuffle flip their preference, and the filter icon opens the sort dialog.
     */
    private void setListeners() {


        btnPlayer.setOnClickListener(new View.OnClickListener() {



            @Override

            public void onClick(View v) {
            }
        });

        // Each transport listener returns early while the stored Context is null, since Controls
        // needs one.
        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context==null) {
                    return;
                }
                Controls.playControl(context.getApplicationContext());
            }
        });

        // The mini bar play button does the same as btnPlay but hands Controls the fragment's
        // Context instead of the application Context.
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context==null) {
                    return;
                }
                Controls.playControl(context);
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }
                Controls.pauseControl(context);
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }
                Controls.pauseControl(context);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }
                Controls.nextControl(context);
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }
                Controls.previousControl(context);
            }
        });


        // Stopping SongService is how this screen ends playback; no Controls method is called.
        btnStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }
                //Stop the currently playing song by stopping the service


                Intent stopIntent = new Intent(context, SongService.class);
                context.stopService(stopIntent);

            }


        });

        // Reads the stored value at click time, writes the opposite, commits at once, and updates
        // alpha and a toast to match.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact text "off" (case ignored) turns repeat on; any other stored
                // value, including "on", turns it off.
                if (sharedPreferences.getString(REPEAT_SONG, "").equalsIgnoreCase("off")){
                    editor.putString(REPEAT_SONG, "on");
                    editor.commit();
                    repeatButton.setAlpha(1.0f);
                    Toastest.Companion.makeToast(context, getString(R.string.repeat_on), Toast.LENGTH_SHORT).show();
                }else{
                    editor.putString(REPEAT_SONG, "off");
                    editor.commit();
                    Toastest.Companion.makeToast(context, getString(R.string.repeat_off), Toast.LENGTH_SHORT).show();
                    repeatButton.setAlpha(0.5f);
                }
            }
        });

        // Same flip as repeat, applied to SHUFFLE_SONG with its own toasts.
        btnShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPreferences.getString(SHUFFLE_SONG, "").equalsIgnoreCase("off")){
                    editor.putString(SHUFFLE_SONG, "on");
                    editor.commit();
                    Toastest.Companion.makeToast(context, getString(R.string.shuffle_on), Toast.LENGTH_SHORT).show();
                    btnShuffle.setAlpha(1.0f);
                }else{
                    editor.putString(SHUFFLE_SONG, "off");
                    editor.commit();
                    Toastest.Companion.makeToast(context, getString(R.string.shuffle_off), Toast.LENGTH_SHORT).show();
                    btnShuffle.setAlpha(0.5f);

                }
            }
        });

        imageViewAlbumArt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // The tap dims the icon to half alpha, and after a 300 ms delay restores it and opens the
        // sort dialog, giving visible press feedback before the dialog appears.
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setAlpha(0.5f);
                // The Handler is built on the UI thread that runs onClick, so the delayed Runnable
                // also runs there and may touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1.0f);
                        showFilterDialog();
                    }
                }, 300);
            }
        });

    }

    /**
     * Checks storage permission but uses no result, then hides the pro badge again each time the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();


        ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);


        proLay.setVisibility(View.GONE);


    }

    /**
     * Left empty so dragging does not seek on every step; seeking happens once, on release.
     */
    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) { }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }


    /**
     * Fills both the mini bar and the full player from the song at PlayerConstants.SONG_NUMBER in
     * the shared list, shows the mini bar, and loads cover art; every exception is swallowed, so a
     * bad index leaves the views as they were.
     */
    void updateUI(){

        try {

            // An index outside the list, such as the -1 the filter dialog stores, makes get throw,
            // so the rest of the method is skipped.
            MediaItem item = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);

            // Joins title, artist and album as "title artist-album", e.g. title "Intro", artist
            // "Band", album "LP" gives "Intro Band-LP"; the same text goes to both title views.
            String songTitle =  item.getTitle()+" "
                    + item.getArtist()+"-"
                    + item.getAlbum();
            String artist = item.getArtist();

            trackTitle.setText(songTitle);
            bottomTitle.setText(songTitle);
            artistName.setText(artist);
            bottomArtist.setText(artist);
            // The seek bar max becomes the song duration cast to int, so seek bar progress and the
            // value sent to Controls.seekTo share that unit.
            seekBar.setMax((int)item.getDuration());

            // The mini bar art comes from the album id and falls back to the default art when no
            // bitmap is returned.
            Bitmap art = UtilFunctions.getAlbumart(context, item.getAlbumId());
            if (art!=null)
                imageViewAlbumArt.setImageBitmap(art);
            else
                imageViewAlbumArt.setImageBitmap(UtilFunctions.getDefaultAlbumArt(context));

            // Raising the panel to its full height is what shows the mini bar once a song is
            // known.
            slidingPaneLayout.setPanelHeight(heightOfPanel);

            // The full player art is loaded asynchronously as a bitmap sized to half the screen
            // width, e.g. 540x540 for w = 1080; on failure the theme's large music icon is shown
            // instead.
            Glide.with(context)
                    .load(item.getThumnailUri())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(MainActivity.w*50/100, MainActivity.w*50/100) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            musicArt.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            musicArt.setImageDrawable(MyTheme.getMusicIconBig(context));
                        }
                    });



            // Lets the list rows redraw, for instance to reflect the current song.
            customAdapter.notifyDataSetChanged();
        } catch (Exception ignored){ }

    }

    /**
     * Both button pairs follow SONG_PAUSED together: while paused the play buttons show and the
     * pause buttons hide, and the reverse while playing.
     */
    void changeButton(){
        if (PlayerConstants.SONG_PAUSED){

            btnPause.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);


        } else {
            btnPause.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);

        }
    }
    /**
     * A full refresh, song details plus button state, run when the UI-change broadcast arrives.
     */
    void changeUI(){
        updateUI();
        changeButton();
    }
    /**
     * Registered in init for MainActivity.MESSAGE_CHANGE_UI and unregistered in onDestroy.
     */
    private BroadcastReceiver updateUiBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            changeUI();
        }
    };
    /**
     * Handles MainActivity.MESSAGE_CHANGE_BUTTON by updating only the play/pause visibility.
     */
    private BroadcastReceiver updateButton = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            changeButton();
        }
    };
    /**
     * Handles MainActivity.MESSAGE_SONG_STOPPED by hiding the mini bar and, if the full player is
     * open, collapsing it.
     */
    private BroadcastReceiver songStopped = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            slidingPaneLayout.setPanelHeight(0);
            // Collapses the panel only when it is fully expanded.
            if (slidingPaneLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                slidingPaneLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    };

    /**
     * Sends the final thumb position once the user lets go; the value is in the same unit as the
     * duration used as the seek bar max.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Controls.seekTo(seekBar.getProgress());
    }

    /**
     * Unlike init, this always queries the songs again with the stored sort order, rebinds the
     * adapter and stops the spinner.
     */
    @Override
    public void onRefresh() {
        // Clears the old rows before the new adapter is attached.
        mediaListView.removeAllViews();

        // Replaces the shared static list, so any other code reading PlayerConstants.SONGS_LIST
        // sees the new order.
        PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(context.getApplicationContext(), sharedPreferences.getString(FILTER_PREF, ""));
        setListItems();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds a plain dialog with three sort options, highlights the stored one, and on choosing a
     * different one stops playback, saves the choice, reloads the list and hides the mini bar.
     */
    void showFilterDialog(){
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(layout);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

        TextView a_z = new TextView(context);
        // One LayoutParams object is shared by all three options; the later setMargins calls
        // repeat the same 3%-of-width margins.
        LinearLayout.LayoutParams a_zParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        a_zParam.setMargins(MainActivity.w*3/100, MainActivity.w*3/100,MainActivity.w*3/100, MainActivity.w*3/100);
        a_z.setLayoutParams(a_zParam);
        a_z.setTypeface(NewArcTheme.getFont(context));
        a_z.setTextColor(Constants.getFontColor(context));
        a_z.setText(getString(R.string.alphabetic_order));
        layout.addView(a_z);

        TextView recent = new TextView(context);
        // The margins set here are the same values set above for a_z, on the same shared object.
        a_zParam.setMargins(MainActivity.w*3/100, MainActivity.w*3/100,MainActivity.w*3/100, MainActivity.w*3/100);
        recent.setLayoutParams(a_zParam);
        recent.setTypeface(NewArcTheme.getFont(context));
        recent.setTextColor(Constants.getFontColor(context));
        recent.setText(getString(R.string.by_date_added));
        layout.addView(recent);

        TextView byDuration = new TextView(context);
        a_zParam.setMargins(MainActivity.w*3/100, MainActivity.w*3/100,MainActivity.w*3/100, MainActivity.w*3/100);
        byDuration.setLayoutParams(a_zParam);
        byDuration.setTypeface(NewArcTheme.getFont(context));
        byDuration.setTextColor(Constants.getFontColor(context));
        byDuration.setText(getString(R.string.by_duration));
        layout.addView(byDuration);

        // The active option is drawn at full alpha and the other two at 0.5; a stored value
        // matching none of the three leaves all at full alpha.
        if (sharedPreferences.getString(FILTER_PREF, "").equalsIgnoreCase(LIST_ATOZ)){
            a_z.setAlpha(1.0f);
            recent.setAlpha(0.5f);
            byDuration.setAlpha(0.5f);
        } else if (sharedPreferences.getString(FILTER_PREF, "").equalsIgnoreCase(LIST_RECENT_DOWLOAD)){
            recent.setAlpha(1.0f);
            a_z.setAlpha(0.5f);
            byDuration.setAlpha(0.5f);
        }  else if (sharedPreferences.getString(FILTER_PREF, "").equalsIgnoreCase(LIST_BY_DURATION)){
            recent.setAlpha(0.5f);
            a_z.setAlpha(0.5f);
            byDuration.setAlpha(1.0f);
        }

        // The dialog body uses the secondary theme colour at alpha 50 of 255 over the black window
        // background.
        layout.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor(getColors.getSecondaryColor(context)), 50));

        // Captured once when the dialog opens, so each option compares against the order in force
        // at that moment.
        final String theOneAdded = sharedPreferences.getString(FILTER_PREF, "");
        // Choosing the order already in force just closes the dialog; nothing reloads and playback
        // goes on.
        a_z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three option listeners differ only in the value they compare and store.
                if (theOneAdded.equalsIgnoreCase(LIST_ATOZ)){
                    dialog.dismiss();
                }else {

                    // Playback stops before the list is replaced, since the old song index no
                    // longer matches the new order.
                    Intent stopIntent = new Intent(context.getApplicationContext(), SongService.class);
                    context.stopService(stopIntent);
                    // Setting -1 means no song is selected; the updateUI call below then throws on
                    // get(-1) inside its own catch, so the title labels keep their earlier text.
                    PlayerConstants.SONG_NUMBER = -1;
                    editor.putString(FILTER_PREF, LIST_ATOZ);
                    editor.commit();

                    mediaListView.removeAllViews();

                    // The list is read back from the preference just committed, so the query
                    // always uses the newly chosen order.
                    PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(context.getApplicationContext(), sharedPreferences.getString(FILTER_PREF, ""));
                    setListItems();
                    // Runs before the panel height is reset, so whatever updateUI does to the
                    // panel is undone right after.
                    updateUI();
                    // Hides the mini bar because the stopped song no longer maps to an index in
                    // the new list.
                    slidingPaneLayout.setPanelHeight(0);
                    dialog.dismiss();
                }
            }
        });

        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (theOneAdded.equalsIgnoreCase(LIST_RECENT_DOWLOAD)){
                    dialog.dismiss();
                }else {

                    Intent stopIntent = new Intent(context.getApplicationContext(), SongService.class);
                    context.stopService(stopIntent);
                    PlayerConstants.SONG_NUMBER = -1;
                    editor.putString(FILTER_PREF, LIST_RECENT_DOWLOAD);
                    editor.commit();

                    mediaListView.removeAllViews();

                    PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(context.getApplicationContext(), sharedPreferences.getString(FILTER_PREF, ""));
                    setListItems();
                    updateUI();
                    slidingPaneLayout.setPanelHeight(0);
                    dialog.dismiss();
                }
            }
        });

        byDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (theOneAdded.equalsIgnoreCase(LIST_BY_DURATION)){
                    dialog.dismiss();
                }else {

                    Intent stopIntent = new Intent(context.getApplicationContext(), SongService.class);
                    context.stopService(stopIntent);
                    PlayerConstants.SONG_NUMBER = -1;
                    editor.putString(FILTER_PREF, LIST_BY_DURATION);
                    editor.commit();
                    mediaListView.removeAllViews();

                    PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(context.getApplicationContext(), sharedPreferences.getString(FILTER_PREF, ""));
                    // Here the panel is hidden before the adapter rebind, but updateUI bails out
                    // on the -1 index before it can raise the panel again.
                    slidingPaneLayout.setPanelHeight(0);
                    setListItems();
                    updateUI();
                    dialog.dismiss();
                }
            }
        });

        // Shown with no dismiss listener; closing it by tapping outside changes nothing.
        dialog.show();

    }

    /**
     * Read by the progress handler before it touches views; set true in onCreateView and false in
     * onDestroy.
     */
    boolean musicFrag = true;
    /**
     * Filled in onCreateView with the badge text and lock icon, which are styled there along with
     * proLay.
     */
    TextView proText;
    ImageView lockImage;
}
