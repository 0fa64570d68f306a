/* Stand-in for the BasePopup library (razerdp, not served): builds a popup's show or dismiss animation. */
package razerdp.util.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    private final AnimationSet set = new AnimationSet(true);

    public static AnimationHelper asAnimation() {
        return new AnimationHelper();
    }

    public AnimationHelper withTranslation(TranslationConfig config) {
        float from = config == TranslationConfig.FROM_TOP ? -1f : 1f;
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0));
        return this;
    }

    public AnimationHelper withAlpha(AlphaConfig config) {
        set.addAnimation(config == AlphaConfig.OUT ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f));
        return this;
    }

    public Animation toShow() {
        set.setDuration(300);
        return set;
    }

    public Animation toDismiss() {
        set.setDuration(300);
        return set;
    }
}
