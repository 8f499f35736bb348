/*
 * A Glide request listener that handles neither outcome: both callbacks return false.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideRequestListener implements RequestListener<Drawable> {
    @Override public final boolean onResourceReady(Drawable result, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        // Returning false lets Glide put the loaded drawable into the target itself; on failure,
        // Glide likewise goes on to its usual error handling.
        return false;
    }

    @Override public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) { return false; }
}
