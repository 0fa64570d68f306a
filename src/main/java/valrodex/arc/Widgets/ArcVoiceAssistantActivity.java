/*
 * Runs one speech round trip with no screen of its own. onCreate starts the system speech
 * recogniser for a result. onActivityResult matches the best guess against launcher app labels
 * through findApp, and the activity finishes after any result. A device with no recogniser gets a
 * toast and an immediate finish.
 */
package valrodex.arc.Widgets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import valrodex.LaunchApp;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.R;

/** The built-in voice entry: listens, then launches the app whose name was said. */
public class ArcVoiceAssistantActivity extends AppCompatActivity {
    static final int SPEECH_REQUEST = 2221;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.say_app_name));
        try {
            startActivityForResult(intent, SPEECH_REQUEST);
        } catch (ActivityNotFoundException e) {
            Constants.makeText(this, getString(R.string.voice_not_supported));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result, or a missing intent, goes straight to finish.
        if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> heard = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first, most likely transcription is tried; an empty or missing list counts
            // as not found.
            ResolveInfo app = heard == null || heard.isEmpty() ? null : findApp(heard.get(0));
            if (app != null) {
                LaunchApp.startActivity(this, app.activityInfo.packageName, app.activityInfo.name, null, null);
            } else {
                Constants.makeText(this, getString(R.string.app_not_found));
            }
        }
        finish();
    }

    /** The launcher app whose label the spoken words name, ignoring case and an "open" before it. */
    ResolveInfo findApp(String spoken) {
        // For example " Open Maps" becomes "open maps" and then "maps", which matches an app
        // labelled "Maps" in any case. The match is exact, so "map" would not find "Maps".
        String name = spoken.trim().toLowerCase().replaceFirst("^open ", "");
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // When two apps share a label, the first match in the package manager's order wins.
        for (ResolveInfo app : apps) {
            if (app.loadLabel(packageManager).toString().toLowerCase().equals(name)) return app;
        }
        return null;
    }
}
