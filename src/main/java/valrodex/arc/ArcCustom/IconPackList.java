/*
 * Holder that pairs a component info string with an int drawable value, which are set and read
 * through its getters and setters.
 */
package valrodex.arc.ArcCustom;

public class IconPackList {
    private String componentInfo;
    private int drawable;
    public  String getComponentInfo() {
        return componentInfo;
    }
    public void setComponentInfo(String componentInfo) {
        this.componentInfo =componentInfo;
    }
    public  int getDrawable() {
        return drawable;
    }
    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
