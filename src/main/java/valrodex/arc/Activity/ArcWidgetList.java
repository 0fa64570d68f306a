/*
 * Holds the title text and thumbnail drawable of one chooser row; both start null and are set and
 * read only through the paired accessors.
 */
package valrodex.arc.Activity;

import android.graphics.drawable.Drawable;

/** One row of the top-widget chooser. */
public class ArcWidgetList {
    private String titleText;
    private Drawable thumbnail;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }
}
