// Stand-in for BasePopup 2.x (razerdp.util): ready-made popup animations.
package razerdp.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SimpleAnimationUtils {

    /** Vertical slide; fromY/toY are fractions of the view's own height (-1 = one height above). */
    public static Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMs) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMs);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }
}
