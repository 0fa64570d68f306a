package valrodex.arc.MainFragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;

/** Reads icons from an installed icon pack through its appfilter.xml. */
public class ArcIconManager {

    /**
     * The pack's drawable for the activity, or null when the pack has none. The last argument is
     * what the callers pass when they have no fallback of their own; it is returned as is.
     */
    public static Drawable getDrawableIconForPackage2(Context context, String iconPackName, String pkg,
                                                      String activity, Drawable fallback) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(iconPackName);
            String component = new ComponentName(pkg, activity).toString();
            String drawableName = findDrawable(resources, iconPackName, component);
            if (drawableName == null) return fallback;
            int id = resources.getIdentifier(drawableName, "drawable", iconPackName);
            return id == 0 ? fallback : resources.getDrawable(id, null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return fallback;
        }
    }

    static String findDrawable(Resources resources, String iconPackName, String component) {
        int xmlId = resources.getIdentifier("appfilter", "xml", iconPackName);
        if (xmlId == 0) return null;
        try {
            XmlPullParser parser = resources.getXml(xmlId);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")
                        && component.equals(parser.getAttributeValue(null, "component"))) {
                    return parser.getAttributeValue(null, "drawable");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
