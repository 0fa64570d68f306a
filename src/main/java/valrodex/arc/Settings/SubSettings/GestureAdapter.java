/*
 * Backs the gesture settings list: each row shows a gesture name and the action currently stored
 * for it in the MyPrefs preferences, and tapping a row opens a dialog of eight actions. Row
 * position decides the preference key, 0 to 5 in the order the activity adds the names. Choosing
 * an action writes its label text under that key and commits it. Every row is then rebound so the
 * new choice shows, and the dialog closes. The preferences, editor and colour helper are created
 * once in the constructor and shared by binding and the dialog.
 */
package valrodex.arc.Settings.SubSettings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;

import java.util.ArrayList;
import java.util.List;

import static valrodex.arc.ArcCustom.ArcVoiceCommands.playSoundOnClick;
import static valrodex.arc.ArcCustom.CheckRTL.isRtl;
import static valrodex.arc.MainActivity.ARC_DOUBLE_TAP;
import static valrodex.arc.MainActivity.ARC_LONG_PRESS;
import static valrodex.arc.MainActivity.ARC_SINGLE_TAP;
import static valrodex.arc.MainActivity.DOUBLE_TAP_HOME;
import static valrodex.arc.MainActivity.LONG_PRESS_HOME;
import static valrodex.arc.MainActivity.SWIPE_UP_HOME;
import static valrodex.arc.MainActivity.w;

public class GestureAdapter extends RecyclerView.Adapter<GestureAdapter.MyViewHolder> {

    /**
     * Used for preferences and resources and as the owner of each options dialog.
     */
    private Activity context;
    SharedPreferences sharedPreferences;
    GetColors getColors;
    /**
     * One editor reused for every commit made from the dialogs.
     */
    SharedPreferences.Editor editor;


    /**
     * Finds and styles the row views once per inflated row; binding only changes their texts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView setting_name;
        public RelativeLayout singleList;

        public TextView gestureSelected;
        public ImageView line;

        public MyViewHolder(View view) {
            super(view);

            setting_name = view.findViewById(R.id.setting_name);
            singleList = view.findViewById(R.id.singleList);
            gestureSelected = view.findViewById(R.id.gestureSelected);
            line = view.findViewById(R.id.line);


            // Relies on the outer adapter's context and getColors fields, so a holder can only be
            // built after the constructor has set them.
            setting_name.setTypeface(NewArcTheme.getFont(context));
            setting_name.setTextColor(Constants.getFontColor(context));

            RelativeLayout.LayoutParams lineParams;
            // Sizes derive from MainActivity.w with integer division; for w = 1080 the divider is
            // 1080*1/100/5 = 2 pixels tall, with margins of 75 left, 108 top, 54 right and 10
            // bottom.
            lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.w * 1 / 100 / 5);

            lineParams.setMargins(MainActivity.w * 7 / 100, MainActivity.w * 10 / 100, MainActivity.w * 5 / 100, MainActivity.w * 1 / 100);
            // Keeps the divider under the gesture name inside the row's RelativeLayout.
            lineParams.addRule(RelativeLayout.BELOW, setting_name.getId());
            line.setLayoutParams(lineParams);

            // Multiplies the divider drawable by a translucent light colour and dims it further
            // with 0.8 alpha.
            line.getDrawable().setColorFilter(Color.parseColor("#50fbfbfb"), PorterDuff.Mode.MULTIPLY);
            line.setAlpha(0.8F);

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(MainActivity.w * 5 / 100, 0, 0, 0);
            setting_name.setLayoutParams(textParams);

            RelativeLayout.LayoutParams iconorButtonparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconorButtonparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconorButtonparam.addRule(RelativeLayout.CENTER_VERTICAL);
            gestureSelected.setLayoutParams(iconorButtonparam);
            // Right-to-left layouts replace the right-aligned params with left-aligned ones, so
            // the selected action sits on the trailing side either way.
            if (isRtl(context)) {
                iconorButtonparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iconorButtonparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                iconorButtonparam.addRule(RelativeLayout.CENTER_VERTICAL);
                gestureSelected.setLayoutParams(iconorButtonparam);
            }

            gestureSelected.setTypeface(NewArcTheme.getFont(context));
            gestureSelected.setTextColor(Color.parseColor(getColors.getSecondaryColor(context)));
        }
    }

    private List<String> gestureList;

    public GestureAdapter(Activity context, ArrayList<String> gestureNames) {
        // Keeps the list reference as given rather than a copy, so the caller's list is what
        // getItemCount and binding read.
        this.gestureList = gestureNames;
        this.context = context;
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        getColors = new GetColors();
        editor = sharedPreferences.edit();
    }

    @Override
    public GestureAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the item Layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gesture_single, parent, false);

        GestureAdapter.MyViewHolder vh = new GestureAdapter.MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final GestureAdapter.MyViewHolder holder, final int position) {


        final IconDrawable on = new IconDrawable(context, IoniconsIcons.ion_toggle)
                .color(android.graphics.Color.parseColor(getColors.getSecondaryColor(context)));

        final IconDrawable off = new IconDrawable(context, IoniconsIcons.ion_toggle_filled)
                .color(android.graphics.Color.parseColor(getColors.getSecondaryColor(context)));

        // Each of positions 0 to 5 reads its own key with an empty default, so a gesture that was
        // never set shows a blank label.
        holder.setting_name.setText(gestureList.get(position));

        if (position == 0) {
            holder.gestureSelected.setText(sharedPreferences.getString(ARC_SINGLE_TAP, ""));
        }
        if (position == 1) {
            holder.gestureSelected.setText(sharedPreferences.getString(ARC_DOUBLE_TAP, ""));
        }
        if (position == 2) {
            holder.gestureSelected.setText(sharedPreferences.getString(ARC_LONG_PRESS, ""));
        }

        if (position == 3) {
            holder.gestureSelected.setText(sharedPreferences.getString(DOUBLE_TAP_HOME, ""));
        }
        if (position == 4) {
            holder.gestureSelected.setText(sharedPreferences.getString(LONG_PRESS_HOME, ""));
        }
        if (position == 5) {
            holder.gestureSelected.setText(sharedPreferences.getString(SWIPE_UP_HOME, ""));
        }


        // The listener captures this bind's position and is replaced on every rebind, so it stays
        // in step with the row. Each branch opens the same dialog for its own position, after the
        // click sound plays.
        holder.singleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                playSoundOnClick(context);

                if (position == 0) {
                    showOptions(position);

                }
                if (position == 1) {
                    showOptions(position);
                }

                if (position == 2) {
                    showOptions(position);

                }

                if (position == 3) {
                    showOptions(position);

                }

                if (position == 4) {
                    showOptions(position);

                }

                if (position == 5) {
                    showOptions(position);

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes from the list size; the activity supplies six names, matching the six
        // keys handled here.
        return gestureList.size();
    }


    /**
     * Builds the options dialog in code: a black vertical LinearLayout holding one centred
     * TextView per action, each with equal margins of 3 percent of MainActivity.w (32 pixels when
     * w is 1080).
     */
    void showOptions(final int position) {

        final Dialog dialog = new Dialog(context);

        final LinearLayout linear = new LinearLayout(context);
        dialog.setContentView(linear);

        // The stored value is the option's displayed string itself, so what binding later shows is
        // exactly this text.
        final ArrayList<String> optionItems = new ArrayList<>();

        optionItems.add(context.getString(R.string.none_text));
        optionItems.add(context.getString(R.string.show_hidden_apps));
        optionItems.add(context.getString(R.string.voice_assistant));
        optionItems.add(context.getString(R.string.diy_customization));
        optionItems.add(context.getString(R.string.show_hide_home_screen_apps));
        optionItems.add(context.getString(R.string.show_all_apps_drawer));
        optionItems.add(context.getString(R.string.quick_settings));
        optionItems.add(context.getString(R.string.status_bar_vis));

        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundColor(Color.parseColor("#000000"));
        linear.setGravity(Gravity.CENTER);


        for (int i = 0; i < optionItems.size(); i++) {

            final TextView text = new TextView(context);
            final LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layouParams.setMargins(w * 3 / 100, w * 3 / 100, w * 3 / 100, w * 3 / 100);
            text.setLayoutParams(layouParams);
            text.setText(optionItems.get(i));
            linear.addView(text);

            text.setTextColor(Constants.getFontColor(context));
            text.setTypeface(NewArcTheme.getFont(context));


            // Copies the loop index into a final local so the click listener can capture which
            // option it belongs to.
            final int finalI = i;
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Position picks the key, as in onBindViewHolder. commit writes synchronously,
                    // so notifyDataSetChanged rebinds rows that already read the new value before
                    // the dialog closes.
                    if (position == 0) {
                        editor.putString(ARC_SINGLE_TAP, optionItems.get(finalI));
                        editor.commit();
                        notifyDataSetChanged();
                        dialog.dismiss();

                    } else if (position == 1) {
                        editor.putString(ARC_DOUBLE_TAP, optionItems.get(finalI));
                        editor.commit();
                        notifyDataSetChanged();
                        dialog.dismiss();
                    } else if (position == 2) {
                        editor.putString(ARC_LONG_PRESS, optionItems.get(finalI));
                        editor.commit();
                        notifyDataSetChanged();
                        dialog.dismiss();

                    } else if (position == 3) {
                        editor.putString(DOUBLE_TAP_HOME, optionItems.get(finalI));
                        editor.commit();
                        notifyDataSetChanged();
                        dialog.dismiss();

                    } else if (position == 4) {
                        editor.putString(LONG_PRESS_HOME, optionItems.get(finalI));
                        editor.commit();
                        notifyDataSetChanged();
                        dialog.dismiss();

                    } else if (position == 5) {
                        editor.putString(SWIPE_UP_HOME, optionItems.get(finalI));
                        editor.commit();
                        notifyDataSetChanged();
                        dialog.dismiss();

                    }
                }
            });
        }

        // Shown once all option views and listeners are attached; nothing is written until an
        // option is tapped, so closing the dialog any other way leaves the setting unchanged.
        dialog.show();


    }
}
