/* Stand-in for the QuickAction library (me.piruin.quickaction, not served): one action of a popup. */
package me.piruin.quickaction;

public class ActionItem {
    final int icon;
    final String title;

    public ActionItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
