/*
 * Shows a list of text notes kept as one Gson-encoded JSON array under the key "list" in the
 * private "data" preferences, and lets the user add, edit and delete notes through dialogs. The
 * stored array is kept oldest first while the adapter holds a reversed copy, so each write either
 * appends to the stored array, maps a shown position back to a stored index, or reverses the
 * adapter's list again before saving. onCreateView loads and binds the list, wires the create
 * dialog and plays a short intro animation before revealing the main layout. The nested adapter
 * owns the shown list, opens an edit dialog per row and gives each row a trash icon that deletes
 * directly. Sizes are percentages of MainActivity.w and MainActivity.h, so the layout scales with
 * those two values.
 */
package valrodex.arc.ArcUtilities.Notes;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import valrodex.arc.ArcCustom.ArcVoiceCommands;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcThemes.NewArcTheme;
import valrodex.arc.MainActivity;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Fragment screen whose onCreateView builds everything; the nested adapter reads the fragment's
 * context, getColors and getActivity, so it only works while the fragment is attached.
 */
public class ArcNotes extends Fragment {
    /**
     * Set in onAttach and used for font colours in this fragment and in every view holder.
     */
    Context context;
    LinearLayout mainLay;
    RecyclerView recyclerView;
    TextView createnew;
    GetColors getColors;
    /**
     * Scratch values filled by the create dialog's submit handler just before a new note is built
     * from them; they are not read anywhere else.
     */
    String tittle, description,time;

    public ArcNotes() {
        // Required empty public constructor
    }

    /**
     * Keeps the host context so Constants.getFontColor can be called from listeners and view
     * holders created later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View v=inflater.inflate(R.layout.arc_notes, container, false);
        getColors=new GetColors();
        mainLay=v.findViewById(R.id.mainLay);
        // Padding is 5% of the width on every side; with w = 1080 that is 1080*5/100 = 54 px.
        mainLay.setPadding(MainActivity.w*5/100,MainActivity.w*5/100,MainActivity.w*5/100,MainActivity.w*5/100);
        recyclerView=v.findViewById(R.id.notes_rv);
        // When nothing is stored yet, the default "null" parses to a null list,
        // Collections.reverse then throws and the catch leaves the list without an adapter until
        // the first note is submitted.
        try{
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPreferences.getString("list", "null");
            Type type = new TypeToken<ArrayList<NotesGetSet>>() {}.getType();
            // The TypeToken keeps the generic element type at runtime so Gson builds NotesGetSet
            // objects instead of generic maps.
            ArrayList<NotesGetSet> list=gson.fromJson(json, type);
            // Notes are stored oldest first; show the newest on top
            Collections.reverse(list);
            // The adapter takes the reversed list itself, so later removals through the adapter
            // change this same newest-first list.
            NotesAdapter notesAdapter = new NotesAdapter(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(notesAdapter);
        }
        catch (Exception e)
        {

        }
        // The "create new" text opens the add-note dialog.
        createnew=v.findViewById(R.id.createnew);
        createnew.setText(R.string.create_new_note);

        createnew.setTypeface(NewArcTheme.getFont(getActivity()));
        createnew.setTextColor(Constants.getFontColor(context));
        createnew.setPadding(MainActivity.w*3/100,MainActivity.w*2/100,MainActivity.w*3/100,MainActivity.w*2/100);


        createnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This list read is separate from the one in the submit handler below; the handler
                // reloads the stored array when the user submits.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = sharedPreferences.getString("list", "null");
                Type type = new TypeToken<ArrayList<NotesGetSet>>() {}.getType();
                ArrayList<NotesGetSet> list=gson.fromJson(json, type);
                if (list==null)
                {
                    list=new ArrayList<>();
                }

                ArcVoiceCommands.playSoundOnClick(getActivity());
                // A plain Dialog with a black window background, filled from add_notes and sized
                // at the end of this handler.
                final Dialog dialog=new Dialog(getActivity());
                dialog.setContentView(R.layout.add_notes);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

                LinearLayout mainLay=dialog.findViewById(R.id.mainLay);
                mainLay.setPadding(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);
                final EditText etittle=dialog.findViewById(R.id.tittle);
                final EditText edescription=dialog.findViewById(R.id.description);
                RelativeLayout mainMaha=dialog.findViewById(R.id.mainMaha);


                final TextView submitTittle=dialog.findViewById(R.id.submit_tittle);


                // The timestamp is taken when the dialog opens, not when the user submits, and is
                // formatted as yyyy-MM-dd HH:mm:ss in the default locale and time zone.
                final Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());



                // Tints the dialog's bottom background: the primary colour gets alpha 50 out of
                // 255 (about 20%) and is multiplied over the layer drawable.
                int primaryColor=Color.parseColor(getColors.getPrimaryColor(getActivity()));
                int lightPrimaryColor= ColorUtils.setAlphaComponent(primaryColor, 50);
                LayerDrawable bottomDrawable=(LayerDrawable)getResources().getDrawable(R.drawable.bottom_rounded_lay_up);
                bottomDrawable.setColorFilter(lightPrimaryColor, PorterDuff.Mode.MULTIPLY);
                mainMaha.setBackground(bottomDrawable);


                // Shown before the listeners and sizes below are applied; setLayout at the end
                // still resizes the visible window.
                dialog.show();
                submitTittle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the timestamp captured when the dialog opened.
                        time=formattedDate;
                        // An empty title is replaced by the fixed text "untittle", so every saved
                        // note has a non-empty title.
                        if (etittle.getText().toString().length()==0)
                        {
                            tittle="untittle";
                        }
                        else
                        {
                            tittle=etittle.getText().toString();
                        }
                        description=edescription.getText().toString();

                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                        Gson gson = new Gson();
                        // Unlike the other reads this default is the empty string, which Gson also
                        // parses to null, so the null check below starts a fresh list on first
                        // use.
                        String json = sharedPreferences.getString("list", "");
                        Type type = new TypeToken<ArrayList<NotesGetSet>>() {}.getType();
                        ArrayList<NotesGetSet> list=gson.fromJson(json, type);
                        if (list==null)
                        {
                            list=new ArrayList<>();
                        }

                        try {

                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // New notes are appended, which keeps the stored array in oldest-first
                            // order.
                            list.add(new NotesGetSet(tittle,time,description));

                            editor.putString("list", gson.toJson(list));
                            editor.apply();




                        }
                        catch (Exception e)
                        {

                        }
                        // Setting the layout manager here covers the case where loading in
                        // onCreateView failed and the list was never configured.
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);

                        try{
                            // Reverses the list after it was serialised, giving the newest-first
                            // order the adapter expects; for stored [A, B, C] the new adapter
                            // shows C, B, A.
                            Collections.reverse(list);

                            NotesAdapter notesAdapter = new NotesAdapter(list);
                            recyclerView.setAdapter(notesAdapter);
                        }
                        catch (Exception e)
                        {

                        }
                        // The dialog closes whether or not the save succeeded.
                        dialog.dismiss();
                    }
                });

                etittle.setTypeface(NewArcTheme.getFont(getActivity()));
                edescription.setTypeface(NewArcTheme.getFont(getActivity()));


                LinearLayout.LayoutParams submitTitleLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                submitTitleLayoutParams.setMargins(0,MainActivity.w*2/100,0,MainActivity.w*2/100);
                submitTittle.setLayoutParams(submitTitleLayoutParams);
                submitTittle.setText(getString(R.string.submit_text));
                submitTittle.setTypeface(NewArcTheme.getFont(getActivity()));
                submitTittle.setTextColor(Constants.getFontColor(context));
                submitTittle.setGravity(Gravity.CENTER);
                submitTittle.setPadding(MainActivity.w*2/100,MainActivity.w*2/100,MainActivity.w*2/100,0);


                edescription.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                edescription.setGravity(Gravity.TOP);
                edescription.setPadding(MainActivity.w*3/100,MainActivity.w*10/100,MainActivity.w*3/100,MainActivity.w*3/100);

                etittle.setPadding(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);



                edescription.setBackground(null);
                etittle.setBackground(null);

                // Dialog is 80% of the screen width and 65% of its height.
                dialog.getWindow().setLayout(MainActivity.w*80/100,MainActivity.h*65/100);

            }
        });

        // The intro text and main layout are swapped by the animation chain below; main is
        // expected to start hidden.
        final TextView intoText=v.findViewById(R.id.introText);
        final LinearLayout main=v.findViewById(R.id.main);



        intoText.setTypeface(NewArcTheme.getFont(getActivity()));
        // Intro sequence: the intro text fades in for 300 ms, then fades out for 300 ms, and only
        // then is it removed and the main layout faded in, about 900 ms in total.
        YoYo.with(Techniques.FadeIn).duration(300).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                // Chained from onAnimationEnd so the fade-out starts only after the fade-in has
                // finished.
                YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // GONE rather than INVISIBLE so the intro text no longer takes space once
                        // the notes appear.
                        intoText.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeIn).duration(300).playOn(main);

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(intoText);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(intoText);


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Adapter over a newest-first list; it is the only holder of the shown order, and edits and
     * deletions write back to storage from it.
     */
    class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.MyViewHolder>
    {
        /**
         * Newest-first list shared with the caller; removals here change the caller's list as
         * well.
         */
        ArrayList<NotesGetSet> noteslist;
        NotesAdapter(ArrayList<NotesGetSet> noteslist)
        {
            this.noteslist=noteslist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_rv_row,parent,false);
            MyViewHolder myViewHolder=new MyViewHolder(v);
            return myViewHolder;
        }

        /**
         * Binds title and time, and attaches a click listener that captures this bind-time
         * position for the edit dialog.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.notTittle.setText(noteslist.get(position).getTittle());
            holder.notTime.setText(noteslist.get(position).getTime());
            // Tapping the row opens a dialog showing the full note, from which it can be saved or
            // removed.
            holder.mainLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new dialog from shownotes; nothing is reused between taps.
                    final Dialog dialog=new Dialog(getActivity());
                    dialog.setContentView(R.layout.shownotes);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                    final EditText tittle=dialog.findViewById(R.id.tittle);

                    final EditText descr=dialog.findViewById(R.id.description);
                    final Button remove=dialog.findViewById(R.id.remove);
                    final TextView save=dialog.findViewById(R.id.save);
                    // The hidden time view still carries the note's timestamp, so saving rebuilds
                    // the note with its original time.
                    final TextView time=dialog.findViewById(R.id.timeofnote);
                    RelativeLayout mainLay=dialog.findViewById(R.id.mahaMainLay);
                    LinearLayout main=dialog.findViewById(R.id.mainLay);


                    tittle.setText(noteslist.get(position).getTittle());
                    descr.setText(noteslist.get(position).getDesc());
                    time.setText(noteslist.get(position).getTime());
                    // Hidden from the user but kept, since its text is read back when the note is
                    // saved.
                    time.setVisibility(View.GONE);





                    // Clicking either field re-enables focus on it for editing.
                    tittle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tittle.setFocusable(true);
                        }
                    });
                    descr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            descr.setFocusable(true);
                        }
                    });

                    // Deletes the note shown in this dialog, refreshes the list and writes the
                    // remaining notes back to storage.
                    remove.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Removes the first element equal to the one at the bind-time
                            // position, then redraws every row.
                            noteslist.remove(noteslist.indexOf(noteslist.get(position)));
                            notifyDataSetChanged();

                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                            Gson gson = new Gson();
                            String json = sharedPreferences.getString("list", "null");

                            try {

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                NotesGetSet notesGetSet=new NotesGetSet(tittle.getText().toString(),time.getText().toString(),descr.getText().toString());

                                // The shown list is newest first; store it oldest first
                                ArrayList<NotesGetSet> stored=new ArrayList<>(noteslist);
                                Collections.reverse(stored);
                                editor.putString("list", gson.toJson(stored));
                                editor.apply();

                            }
                            catch (Exception e)
                            {

                            }
                            dialog.dismiss();
                        }
                    });

                    // Replaces the note at this position both in storage and in the shown list.
                    save.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                            Gson gson = new Gson();
                            // The empty-string default parses to null, so the null check below
                            // yields an empty list.
                            String json = sharedPreferences.getString("list", "");
                            Type type = new TypeToken<ArrayList<NotesGetSet>>() {}.getType();
                            ArrayList<NotesGetSet> list=gson.fromJson(json, type);
                            if (list==null)
                            {
                                list=new ArrayList<>();
                            }

                            try {

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                NotesGetSet notesGetSet=new NotesGetSet(tittle.getText().toString(),time.getText().toString(),descr.getText().toString());

                                // Stored list is in reverse order of the shown one
                                list.set(list.size()-1-position,notesGetSet);
                                // The stored index is the mirror of the shown one: with 3 notes,
                                // shown position 0 is stored index 3-1-0 = 2.
                                noteslist.set(position,notesGetSet);

                                editor.putString("list", gson.toJson(list));
                                editor.apply();

                                // Only the changed row is rebound.
                                notifyItemChanged(position);

                            }
                            catch (Exception e)
                            {

                            }

                            dialog.dismiss();


                        }
                    });


                    // Shown first, then sized and styled; the window size is set twice with the
                    // same 80% by 65% values.
                    dialog.show();

                    dialog.getWindow().setLayout(MainActivity.w*80/100,MainActivity.h*65/100);

                    // The close button is a square of 10% of the width; with w = 1080 that is 108
                    // px.
                    LinearLayout.LayoutParams removeLayoutParams=new LinearLayout.LayoutParams(MainActivity.w*10/100,MainActivity.w*10/100);
                    removeLayoutParams.setMargins(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);
                    remove.setLayoutParams(removeLayoutParams);
                    remove.setBackgroundResource(R.drawable.ui_close);

                    LinearLayout.LayoutParams saveLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    saveLayoutParams.setMargins(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);
                    save.setLayoutParams(saveLayoutParams);


                    tittle.setPadding(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);



                    descr.setPadding(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);


                    tittle.setTypeface(NewArcTheme.getFont(getActivity()));
                    descr.setTypeface(NewArcTheme.getFont(getActivity()));


                    // These parameters replace the ones set on save a few lines above, so the
                    // earlier 3% margins do not take effect.
                    LinearLayout.LayoutParams submitTitleLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    submitTitleLayoutParams.setMargins(0,MainActivity.w*2/100,0,MainActivity.w*2/100);
                    save.setLayoutParams(submitTitleLayoutParams);
                    save.setText(getString(R.string.submit_text));
                    save.setTypeface(NewArcTheme.getFont(getActivity()));
                    save.setTextColor(Constants.getFontColor(context));
                    save.setGravity(Gravity.CENTER);
                    save.setPadding(MainActivity.w*2/100,MainActivity.w*2/100,MainActivity.w*2/100,0);


                    descr.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    descr.setGravity(Gravity.TOP);
                    descr.setPadding(MainActivity.w*3/100,MainActivity.w*6/100,MainActivity.w*3/100,MainActivity.w*3/100);

                    tittle.setPadding(MainActivity.w*3/100,MainActivity.w*5/100,MainActivity.w*3/100,MainActivity.w*3/100);


                    descr.setBackground(null);
                    tittle.setBackground(null);

                    // Same tint as the create dialog: primary colour at alpha 50 multiplied over
                    // the rounded background.
                    int primaryColor=Color.parseColor(getColors.getPrimaryColor(getActivity()));
                    int lightPrimaryColor=ColorUtils.setAlphaComponent(primaryColor, 50);
                    LayerDrawable bottomDrawable=(LayerDrawable)getResources().getDrawable(R.drawable.bottom_rounded_lay_up);
                    bottomDrawable.setColorFilter(lightPrimaryColor, PorterDuff.Mode.MULTIPLY);
                    mainLay.setBackground(bottomDrawable);




                    dialog.getWindow().setLayout(MainActivity.w*80/100,MainActivity.h*65/100);


                }
            });

        }

        /**
         * Row count follows the shared list, so removals show up after notifyDataSetChanged.
         */
        @Override
        public int getItemCount() {
            return noteslist.size();
        }

        /**
         * Holds one row's views and sizes them once at creation, since held views are reused
         * across positions.
         */
        class MyViewHolder extends RecyclerView.ViewHolder
        {
            LinearLayout mainLay;
            TextView notTittle;
            TextView notTime;
            View line;
            ImageView removeButton;
            /**
             * Styles the row and wires the trash icon; this runs once per held view, not on every
             * bind.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                mainLay=itemView.findViewById(R.id.mainLay);
                notTittle=itemView.findViewById(R.id.rvTittle);
                notTime=itemView.findViewById(R.id.rvTime);
                line=itemView.findViewById(R.id.line);
                removeButton=itemView.findViewById(R.id.removeButton);
                notTittle.setTextColor(Constants.getFontColor(context));
                notTime.setTextColor(Constants.getFontColor(context));



                notTittle.setTypeface(NewArcTheme.getFont(getActivity()));
                notTime.setTypeface(NewArcTheme.getFont(getActivity()));


                notTime.setPadding(MainActivity.w*2/100,MainActivity.w*2/100,MainActivity.w*3/100,0);
                notTittle.setPadding(MainActivity.w*2/100,MainActivity.w*1/100,MainActivity.w*3/100,MainActivity.w*1/100);
                line.setPadding(MainActivity.w*20/100,0,MainActivity.w*20/100,0);
                mainLay.setPadding(0,MainActivity.w*3/100,0,0);

                // The divider is 70% of the width and w/500 pixels high; with w = 1080 integer
                // division gives 2 px.
                RelativeLayout.LayoutParams lineLayoutParams=new RelativeLayout.LayoutParams(MainActivity.w*70/100,MainActivity.w*1/500);
                lineLayoutParams.setMargins(0,MainActivity.w*3/100,0,0);
                // Places the divider under the time text so it separates consecutive rows.
                lineLayoutParams.addRule(RelativeLayout.BELOW,notTime.getId());
                line.setLayoutParams(lineLayoutParams);
                line.setAlpha(0.5f);

                RelativeLayout.LayoutParams removeButtonLayoutParams=new RelativeLayout.LayoutParams(MainActivity.w*12/100,MainActivity.w*12/100);
                removeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                removeButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                removeButtonLayoutParams.setMargins(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);
                removeButton.setLayoutParams(removeButtonLayoutParams);

                // Font Awesome trash icon coloured with the secondary theme colour.
                IconDrawable deleteIcon=new IconDrawable(getContext(), FontAwesomeIcons.fa_trash).color(Color.parseColor(getColors.getSecondaryColor(getActivity())));
                removeButton.setImageDrawable(deleteIcon);
                removeButton.setPadding(MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100,MainActivity.w*3/100);

                 // Deletes the row directly without opening the dialog, then saves the remaining
                 // notes in oldest-first order.
                 removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at click time rather than at
                        // bind time.
                        noteslist.remove(noteslist.indexOf(noteslist.get(getAdapterPosition())));
                        notifyDataSetChanged();

                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = sharedPreferences.getString("list", "null");

                        try {

                            SharedPreferences.Editor editor = sharedPreferences.edit();


                            // The shown list is newest first; store it oldest first
                            ArrayList<NotesGetSet> stored=new ArrayList<>(noteslist);
                            Collections.reverse(stored);
                            editor.putString("list", gson.toJson(stored));
                            editor.apply();

                        }
                        catch (Exception e)
                        {

                        }
                    }
                });

            }
        }
    }



}
