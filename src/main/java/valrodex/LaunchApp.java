/*
 * Launches an app's activity from a package name and activity class name, after first checking it
 * against the app lock. startActivity opens the in-app voice assistant for one special package.
 * Otherwise, when the locker is active and the package is locked, whereToGo passes a combined
 * "package//activity" string to a fingerprint or pattern screen instead of launching the app.
 * Other launches go through launcheActivity, which records a recent entry and starts the component
 * through LauncherApps on Lollipop and later, falling back to a plain launcher intent.
 * getViewBounds supplies the on-screen rectangle of the tapped view as the launch source.
 */
package valrodex;

import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.view.View;

import valrodex.arc.AppLockerHidder.FingerPrintActivity;
import valrodex.arc.AppLockerHidder.PatternCheckApps;
import valrodex.arc.ArcCustom.Constants;
import valrodex.arc.MainActivity;
import valrodex.arc.Widgets.ArcVoiceAssistantActivity;

public class LaunchApp {
    /**
     * The voice-assistant check runs before the lock check, so that entry is never gated by the
     * locker. The "//" joined string passed to whereToGo keeps the package and activity together
     * in one extra.
     */
    public static void startActivity(Context context, String pName, String lAName, UserHandle user, View v) {
        if (pName.equalsIgnoreCase(MainActivity.ARC_VOICE_PNAME)) {
            Intent myIntent = new Intent(context, ArcVoiceAssistantActivity.class);
            context.startActivity(myIntent);
            return;
        }
        if (Constants.isAppLockerActive(context)) {
            if (Constants.isThisAppLocked(pName,context)) {
                whereToGo(context, pName + "//" + lAName);
            } else {
                launcheActivity(context, pName, lAName, user, v);
            }
        } else {
            launcheActivity(context, pName, lAName, user, v);
        }
    }

    /**
     * A null user is replaced with the calling process's own user, so the recent-search key always
     * carries a user hash, in the form package//activity//userHash.
     */
    private static void launcheActivity(Context context, String pName, String lAName, UserHandle user, View v) {
        if (user == null) {
            user = android.os.Process.myUserHandle();
        }
        MainActivity.addRecentSearch(context, pName + "//" + lAName + "//" + user.hashCode());
        if (user != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LauncherApps mLauncher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    Bundle opts = null;
                    Rect sourceBounds = null;
                    // Clip-reveal options and source bounds are built only on Marshmallow and
                    // later, and only when a view is given; otherwise both stay null and
                    // startMainActivity launches without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (v == null) {
                            sourceBounds = null;
                        } else {
                            sourceBounds = getViewBounds(v);
                            // The reveal starts at the view's top-left corner (0,0) and spans its
                            // measured width and height, so the launched window grows out of the
                            // tapped view.
                            opts = ActivityOptions.makeClipRevealAnimation(v, 0, 0, v.getMeasuredWidth(),
                                    v.getMeasuredHeight()).toBundle();
                        }
                    }

                    ComponentName mComponentName = new ComponentName(pName, lAName);
                    try {
                        mLauncher.startMainActivity(mComponentName, user, sourceBounds, opts);
                    } catch (IllegalStateException e) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setComponent(new ComponentName(pName, lAName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setSourceBounds(getViewBounds(v));
                        context.startActivity(intent);
                    }
                } else {
                    // Before Lollipop the same launcher intent is used directly, with the view's
                    // bounds as its source bounds, or null when no view is given.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(pName, lAName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setSourceBounds(getViewBounds(v));
                    context.startActivity(intent);
                }


            } catch (SecurityException se) {
            } catch (NullPointerException n) {
            } catch (ActivityNotFoundException an) {
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(pName, lAName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            } catch (Exception e) {
                // If the explicit component cannot be started, the package manager's default
                // launch intent for the package is tried, and any failure there is also ignored.
                try {
                    Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(pName);
                    context.startActivity(mIntent);
                } catch (Exception w) {
                }
            }
        }

    }

    // Sends a locked app to the fingerprint check when available, otherwise to the pattern check.
    private static void whereToGo(Context context, String PN_LN) {
        // Fingerprint is chosen only on Marshmallow or later when the fingerprint service exists,
        // hardware is detected, at least one fingerprint is enrolled and the keyguard is secure.
        // If any of these checks fails, the pattern screen opens instead. Both screens receive the
        // same "pNameAndlName" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null) {
                Intent intent = new Intent(context, PatternCheckApps.class);
                intent.putExtra("pNameAndlName", PN_LN);
                context.startActivity(intent);
                return;
            }
            if (!fingerprintManager.isHardwareDetected()) {
                Intent intent = new Intent(context, PatternCheckApps.class);
                intent.putExtra("pNameAndlName", PN_LN);
                context.startActivity(intent);
            } else {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Intent intent = new Intent(context, PatternCheckApps.class);
                    intent.putExtra("pNameAndlName", PN_LN);
                    context.startActivity(intent);
                } else {
                    if (!keyguardManager.isKeyguardSecure()) {
                        Intent intent = new Intent(context, PatternCheckApps.class);
                        intent.putExtra("pNameAndlName", PN_LN);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, FingerPrintActivity.class);
                        intent.putExtra("pNameAndlName", PN_LN);
                        context.startActivity(intent);
                    }
                }
            }
        } else {
            Intent intent = new Intent(context, PatternCheckApps.class);
            intent.putExtra("pNameAndlName", PN_LN);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the view's rectangle in screen coordinates. For a 100×50 view whose top-left is at
     * (20, 300), the result is Rect(20, 300, 120, 350). It uses the laid-out width and height
     * rather than the measured size used for the reveal animation.
     */
    private static Rect getViewBounds(View v) {
        if (v == null) {
            return null;
        }

        final int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        return new Rect(pos[0], pos[1],
                pos[0] + v.getWidth(), pos[1] + v.getHeight());
    }
}
