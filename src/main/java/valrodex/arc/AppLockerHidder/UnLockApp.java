/*
 * On a right pattern, reads the stored locked-apps list through ArrayHelper, drops the package
 * named by the "pname" extra, saves the list back and shows a toast of the "appname" extra
 * followed by " Unlocked".
 */
package valrodex.arc.AppLockerHidder;

import java.util.ArrayList;

import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.ArrayHelper;

/** Takes the lock off the "pname" app once the pattern is right. */
public class UnLockApp extends PatternCheckApps {

    @Override
    protected void onUnlocked() {
        ArrayHelper arrayHelper = new ArrayHelper(this);
        ArrayList<String> locked = arrayHelper.getArray(Constants.LOCKED_APPS_LIST);
        locked.remove(getIntent().getStringExtra("pname"));
        arrayHelper.saveArray(Constants.LOCKED_APPS_LIST, locked);
        Constants.makeText(this, getIntent().getStringExtra("appname") + " Unlocked");
    }
}
