package ui.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import imagetarget.ImageTarget;

/**
 * Plays an image change as a cross-fade from whatever the target ImageView currently shows to the
 * new drawable.
 */
public final class CrossFadeTransition
    implements ImageTransition {
    public final int duration;
    public final boolean crossFade;

    public CrossFadeTransition(
        final int duration, final boolean crossFade) {

        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public final boolean apply(
        final Object current, final ImageTransition.TransitionTarget target) {
        // The resource must be a Drawable and the target an ImageTarget wrapping an ImageView, or
        // these casts throw ClassCastException.
        final Drawable drawable = (Drawable) current;
        Drawable previous = ((ImageView) ((ImageTarget) target).view)
            .getDrawable();
        // An empty view fades in from a transparent layer, so the TransitionDrawable always has
        // two layers.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        final TransitionDrawable transitionDrawable =
            new TransitionDrawable(
                new Drawable[] {
                    previous,
                    drawable });
        transitionDrawable.setCrossFadeEnabled(
            this.crossFade);
        transitionDrawable.startTransition(this.duration);
        ((ImageTarget) target).setDrawable(
            transitionDrawable);
        return true;
    }
}
