package app.maps.ui;

import android.graphics.drawable.Drawable;

import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;

import imagerequest.LoadListener;

/**
 * Stops the loading indicator once the image arrives; clearing needs no action.
 */
public final class ImageLoadListener
    implements LoadListener<Drawable> {
    public final Activity_map_details2 activity;

    @Override
    public final void onResourceReady(
        final Object resource) {
        final Drawable drawable = (Drawable) resource;
        // 8 is View.GONE, so the bar also stops taking layout space.
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public final void onLoadCleared() {
        //empty
    }

    public ImageLoadListener(
        final Activity_map_details2 activity) {
        this.activity = activity;
    }
}
