/*
 * Keeps at most one ProgressDialog in a static field. Showing a new one first dismisses the
 * current one, and dismissing clears the field so the next call starts fresh.
 */
package valrodex.arc.ArcCustom;

import android.app.Activity;
import android.app.ProgressDialog;

/** The one loading dialog shown while a long task runs. */
public class ArcDialog {
    static ProgressDialog dialog;

    public static void showLoadingDialog(Activity activity, String message, boolean cancelable) {
        dismissDialog(activity);
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissDialog(Activity activity) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
