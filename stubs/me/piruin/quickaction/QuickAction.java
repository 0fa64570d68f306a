/*
 * Stand-in for the QuickAction library (me.piruin.quickaction), which no registry serves: a popup
 * under a view with one row per action item, in the given colours; a tap on a row tells the
 * listener which item it was and closes the popup.
 */
package me.piruin.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QuickAction {
    private final Context context;
    private final LinearLayout list;
    private final PopupWindow popup;
    private int textColor = Color.WHITE;
    private OnActionItemClickListener listener;

    public QuickAction(Context context) {
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setColor(int color) {
        list.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void addActionItem(final ActionItem item) {
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setTextColor(textColor);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        row.setCompoundDrawablePadding(16);
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(v -> {
            popup.dismiss();
            if (listener != null) listener.onItemClick(item);
        });
        list.addView(row);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public interface OnActionItemClickListener {
        void onItemClick(ActionItem item);
    }
}
