package valrodex.arc.Widgets;

/** One widget of the widgets page: its app-widget id and its height. */
public class CustomWidgetList {
    private String widgetHostId;
    private String widgetSize;

    public String getWidgetHostId() {
        return widgetHostId;
    }

    public void setWidgetHostId(String widgetHostId) {
        this.widgetHostId = widgetHostId;
    }

    public String getWidgetSize() {
        return widgetSize;
    }

    public void setWidgetSize(String widgetSize) {
        this.widgetSize = widgetSize;
    }
}
