package app.maps.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Stops the loading indicator once the image arrives; a failed load needs no action.
 */
public final class ImageLoadListener
    implements RequestListener<Drawable> {
    public final Activity_map_details2 activity;

    @Override
    public final boolean onResourceReady(
        final Drawable resource, final Object model, final Target<Drawable> target,
        final DataSource dataSource, final boolean isFirstResource) {
        // GONE rather than INVISIBLE, so the bar also stops taking layout space.
        this.activity.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(
        final GlideException e, final Object model, final Target<Drawable> target,
        final boolean isFirstResource) {
        //empty
        return false;
    }

    public ImageLoadListener(
        final Activity_map_details2 activity) {
        this.activity = activity;
    }
}
