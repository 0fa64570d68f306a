/*
 * Fetches two JSON lists from the store on a background thread and shows them in one RecyclerView,
 * themes first and live themes after. load runs both requests in turn through get. It parses the
 * themes with Gson into MarketPlaceList objects and the live themes as a JSONArray. It posts show
 * to the main thread only if both succeed; any failure posts the no-connection message instead.
 * show stores the themes in the static marketPlaceLists, which ThemesAdapter reads, so it is set
 * before the adapter is attached.
 */
package valrodex.arc.Themes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.R;
import valrodex.arc.livethemes.LiveFullActivity;

/**
 * The theme store's list: its themes, which open in MarketPlaceSingle, and its live themes, which
 * open in LiveFullActivity with the live theme's fields as extras. Without the store the screen
 * says so.
 */
public class MarketPlaceFragment extends Fragment {
    static final String THEMES_URL = "http://themes.example/apps/index.php/app/themes";
    static final String LIVE_THEMES_URL = "http://themes.example/apps/index.php/app/live_themes";
    public static List<MarketPlaceList> marketPlaceLists;
    public static int tappedPosition;
    final List<JSONObject> liveThemes = new ArrayList<>();
    TextView status;
    RecyclerView list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_place, container, false);
        status = view.findViewById(R.id.market_status);
        list = view.findViewById(R.id.market_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        load();
        return view;
    }

    void load() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // Network calls can't run on the main thread, so both requests run here and only the UI
        // updates are posted back.
        new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                final List<MarketPlaceList> themes = new Gson().fromJson(get(client, THEMES_URL),
                        new TypeToken<ArrayList<MarketPlaceList>>() {}.getType());
                final JSONArray live = new JSONArray(get(client, LIVE_THEMES_URL));
                mainThread.post(() -> show(themes, live));
            } catch (Exception e) {
                mainThread.post(() -> status.setText(R.string.no_internet_connection));
            }
        }).start();
    }

    static String get(OkHttpClient client, String url) throws Exception {
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // Turns an HTTP error status into an exception carrying the url and code, so load's
            // catch shows the no-connection message.
            if (!response.isSuccessful()) throw new Exception(url + ": " + response.code());
            return response.body().string();
        }
    }

    void show(List<MarketPlaceList> themes, JSONArray live) {
        // The fragment may have been detached while the requests ran; the result is then dropped.
        if (getActivity() == null) return;
        marketPlaceLists = themes;
        // Cleared before filling so a repeated call doesn't keep entries from an earlier list.
        liveThemes.clear();
        for (int i = 0; i < live.length(); i++) liveThemes.add(live.optJSONObject(i));
        status.setText(R.string.themes_text);
        list.setAdapter(new ThemesAdapter());
    }

    class ThemesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTextSize(18);
            row.setTextColor(Constants.getFontColor(parent.getContext()));
            row.setPadding(40, 30, 40, 30);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            final Context context = row.getContext();
            // Positions below the theme count are themes, and the rest index liveThemes from zero.
            // With 3 themes and 2 live themes, position 4 shows liveThemes.get(1).
            if (position < marketPlaceLists.size()) {
                MarketPlaceList theme = marketPlaceLists.get(position);
                row.setText(theme.getTitle() + " \u00b7 " + theme.getDesignerName()
                        + ("paid".equalsIgnoreCase(theme.getBuy()) ? " \u00b7 " + context.getString(R.string.paid_text) : ""));
                row.setOnClickListener(v -> {
                    // Static fields hand the chosen index and the from-home flag to
                    // MarketPlaceSingle, which is started without extras.
                    tappedPosition = position;
                    MarketPlaceSingle.comingFromHome = true;
                    startActivity(new Intent(context, MarketPlaceSingle.class));
                });
            } else {
                final JSONObject live = liveThemes.get(position - marketPlaceLists.size());
                row.setText(live.optString("title") + " \u00b7 " + context.getString(R.string.live_text));
                row.setOnClickListener(v -> {
                    Intent intent = new Intent(context, LiveFullActivity.class);
                    // Every field of the live theme goes in as a string extra under its own key;
                    // optString turns numbers and booleans into text.
                    for (Iterator<String> keys = live.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        intent.putExtra(key, live.optString(key));
                    }
                    startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            // Must agree with the split in onBindViewHolder: themes first, live themes after.
            return marketPlaceLists.size() + liveThemes.size();
        }
    }
}
