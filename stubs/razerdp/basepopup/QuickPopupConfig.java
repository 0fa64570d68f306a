/* Stand-in for the BasePopup library (razerdp, not served): what a quick popup shows and does. */
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

public class QuickPopupConfig {
    Animation showAnimation, dismissAnimation;
    final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
    final SparseArray<Boolean> dismissOnClick = new SparseArray<>();
    int backgroundColor;
    boolean outSideDismiss = true;

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    /**
     * This stub's QuickPopupBuilder never plays the stored dismiss animation, unlike the library,
     * which runs it when the popup closes.
     */
    public QuickPopupConfig withDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    public QuickPopupConfig withClick(int id, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.put(id, listener);
        dismissOnClick.put(id, dismissWhenClick);
        return this;
    }

    /**
     * The flag is ignored, so nothing is blurred, unlike the library, which blurs the background
     * when this is true.
     */
    public QuickPopupConfig blurBackground(boolean blur) {
        return this;
    }

    public QuickPopupConfig backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public QuickPopupConfig outSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }
}
