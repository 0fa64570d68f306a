/*
 * Shows the shared song list as title-and-artist rows and sends a tapped row's position to
 * Controls.play, which wraps it and starts the song service. The list passed in is kept by
 * reference, not copied. Its order must match PlayerConstants.SONGS_LIST, because a tap plays the
 * song at that index of the shared list, not of this one.
 */
package valrodex.arc.ArcUtilities.ArcMusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArcUtilities.ArcMusic.controls.Controls;
import valrodex.arc.ArcUtilities.ArcMusic.util.MediaItem;
import valrodex.arc.ArcUtilities.ArcMusic.util.PlayerConstants;
import valrodex.arc.R;
import valrodex.arc.Settings.GetColors;

/** The song list; a tap plays the song, and the song playing is shown in the primary colour. */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.Holder> implements SectionTitleProvider {
    private final Context context;
    private final ArrayList<MediaItem> songs;

    public MusicAdapter(Context context, ArrayList<MediaItem> songs) {
        this.context = context;
        this.songs = songs;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, artist;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.musicTitle);
            artist = view.findViewById(R.id.musicArtist);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.music_single, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The colour is chosen only when a row is bound. After the song or the pause state
        // changes, the rows must be rebound before the highlight moves.
        MediaItem song = songs.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArtist());
        holder.title.setTextColor(position == PlayerConstants.SONG_NUMBER && !PlayerConstants.SONG_PAUSED
                ? android.graphics.Color.parseColor(new GetColors().getPrimaryColor(context)) : Constants.getFontColor(context));
        // The position is read when the row is tapped rather than captured from the bind. A
        // recycled holder therefore plays the row it shows now.
        holder.itemView.setOnClickListener(v -> Controls.play(context, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public String getSectionTitle(int position) {
        // Gives the fast-scroll bubble the title's first letter in upper case, for example "hello"
        // gives "H". A null or empty title gives an empty bubble instead of failing in substring.
        String title = songs.get(position).getTitle();
        return title == null || title.isEmpty() ? "" : title.substring(0, 1).toUpperCase();
    }
}
