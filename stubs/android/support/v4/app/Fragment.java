/*
 * Stand-in for the old Android support library's Fragment, which no registry here serves. Glide 3
 * names it in its overloads of Glide.with; the app passes androidx and framework types, so Glide
 * only tests against this class and never receives one.
 */
package android.support.v4.app;

public class Fragment {
}
