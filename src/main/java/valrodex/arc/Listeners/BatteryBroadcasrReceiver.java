package valrodex.arc.Listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import valrodex.arc.ArcWidgets.HomeTop;
import valrodex.arc.R;

/** Keeps the last battery level in percent and shows it on the info widget's battery row. */
public class BatteryBroadcasrReceiver extends BroadcastReceiver {
    public static int level;

    @Override
    public void onReceive(Context context, Intent intent) {
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (raw >= 0 && scale > 0) level = raw * 100 / scale;
        showLevel(context);
    }

    /** Shows the last level on the info widget's battery row while that row exists. */
    public static void showLevel(Context context) {
        if (HomeTop.batteryText != null) {
            HomeTop.batteryText.setText(level + "% " + context.getString(R.string.remaining_text));
        }
    }
}
