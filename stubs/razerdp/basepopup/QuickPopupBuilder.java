/*
 * Stand-in for the BasePopup library (razerdp), which no registry serves: shows a layout in a
 * popup window at a point over a dimmed screen, wires the configured clicks (closing the popup
 * when asked) and plays the configured animations.
 */
package razerdp.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

public class QuickPopupBuilder {
    private final Fragment fragment;
    private int layout;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public static QuickPopupBuilder with(Fragment fragment) {
        return new QuickPopupBuilder(fragment);
    }

    public QuickPopupBuilder contentView(int layout) {
        this.layout = layout;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    /** Shows the content with its top left corner at the point, in window coordinates. */
    public PopupWindow show(int x, int y) {
        Context context = fragment.requireContext();
        FrameLayout dim = new FrameLayout(context);
        dim.setBackgroundColor(config.backgroundColor);
        final View content = LayoutInflater.from(context).inflate(layout, dim, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        dim.addView(content, params);
        final PopupWindow popup = new PopupWindow(dim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(config.backgroundColor));
        popup.setOutsideTouchable(config.outSideDismiss);
        if (config.outSideDismiss) dim.setOnClickListener(v -> popup.dismiss());
        for (int i = 0; i < config.clicks.size(); i++) {
            final int id = config.clicks.keyAt(i);
            final View.OnClickListener listener = config.clicks.valueAt(i);
            final boolean dismiss = config.dismissOnClick.get(id);
            View target = content.findViewById(id);
            if (target == null) continue;
            target.setOnClickListener(v -> {
                listener.onClick(v);
                if (dismiss) popup.dismiss();
            });
        }
        if (config.showAnimation != null) content.startAnimation(config.showAnimation);
        popup.showAtLocation(fragment.requireView(), Gravity.NO_GRAVITY, 0, 0);
        return popup;
    }
}
