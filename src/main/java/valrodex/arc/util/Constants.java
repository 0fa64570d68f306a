/*
 * Names of the widget-choice analytics event and its type parameter.
 */
package valrodex.arc.util;

/** Analytics names. */
public class Constants {
    public static String type_choose_widgettype = "widget_type";
    public static String event_choose_widget = "choose_widget";
}
