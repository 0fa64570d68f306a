/*
 * A mutable row holder with a title, a description line and an icon. The imageUrl field holds the
 * Drawable itself, not an address. All fields stay null until their setters run.
 */
package valrodex.arc.CustomLists;

import android.graphics.drawable.Drawable;

/** One row of a settings-like list: a name, a description and an icon. */
public class SettingsList {
    private String widgetName;
    private String desc;
    private Drawable imageUrl;

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Drawable getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Drawable imageUrl) {
        this.imageUrl = imageUrl;
    }
}
