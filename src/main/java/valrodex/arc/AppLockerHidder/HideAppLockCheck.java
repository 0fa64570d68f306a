/*
 * Reuses the pattern screen of PatternCheckApps, but a right pattern sets the shared lockClearance
 * flag and opens the hidden-apps list instead of starting a locked app.
 */
package valrodex.arc.AppLockerHidder;

import android.content.Context;
import android.content.Intent;

import valrodex.arc.ArcCustom.Constants;

/** The hidden-apps lock: the right pattern opens the hidden apps once. */
public class HideAppLockCheck extends PatternCheckApps {

    public static void startActivity(Context context, String pNameAndlName, String title) {
        context.startActivity(new Intent(context, HideAppLockCheck.class).putExtra("pNameAndlName", pNameAndlName));
    }

    @Override
    protected void onUnlocked() {
        Constants.lockClearance = true;
        startActivity(new Intent(this, AppHideActivity.class));
    }
}
