/*
 * Stores each list as a JSON array string under its key in a private preferences file and reads it
 * back by parsing that string. commit writes synchronously, so a read right after a save sees the
 * new list.
 */
package valrodex.arc;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** Lists of strings kept by name; a list never saved reads as empty. */
public class ArrayHelper {
    private final SharedPreferences preferences;

    public ArrayHelper(Context context) {
        preferences = context.getSharedPreferences("ArrayHelper", Context.MODE_PRIVATE);
    }

    public void saveArray(String key, ArrayList<String> list) {
        preferences.edit().putString(key, new JSONArray(list).toString()).commit();
    }

    public ArrayList<String> getArray(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key parses as "[]", so a list never saved comes back empty. Malformed JSON
            // is logged, and any items already read are still returned.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
