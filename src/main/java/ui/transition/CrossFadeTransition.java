/*
 * Glide transition that fades from the ImageView's current drawable to the newly loaded one over
 * duration milliseconds. It puts both layers in a TransitionDrawable and sets that on the target.
 */
package ui.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

public final class CrossFadeTransition
    implements Transition<Drawable> {
    public final int duration;
    public final boolean crossFade;

    public CrossFadeTransition(
        final int duration, final boolean crossFade) {

        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public final boolean transition(
        final Drawable current, final Transition.ViewAdapter target) {
        // The target must wrap an ImageView, or this cast throws ClassCastException.
        Drawable previous = ((ImageView) target.getView())
            .getDrawable();
        if (previous == null) {
            // A view with no drawable yet fades in from a transparent layer.
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        final TransitionDrawable transitionDrawable =
            new TransitionDrawable(
                new Drawable[] {
                    previous,
                    current });
        // With crossFade false, the old layer stays opaque under the new one as it fades in. With
        // true, the old layer fades out at the same time.
        transitionDrawable.setCrossFadeEnabled(
            this.crossFade);
        transitionDrawable.startTransition(this.duration);
        target.setDrawable(
            transitionDrawable);
        // Returning true tells Glide the drawable was set here, so Glide does not set it again.
        return true;
    }
}
