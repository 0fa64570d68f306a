package valrodex.arc.Widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/** The view of one hosted system app widget. */
public class WidgetView extends AppWidgetHostView {

    public WidgetView(Context context) {
        super(context);
    }
}
