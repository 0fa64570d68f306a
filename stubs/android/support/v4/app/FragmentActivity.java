/*
 * Stand-in for the old Android support library's FragmentActivity, which no registry here serves.
 * Glide 3 names it in Glide.with and tests contexts against it; no activity of the app is one, so
 * Glide takes its framework Activity path.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
