/*
 * Click handler that sends a tap to ImageActivity2's onBackPressed, so the view behaves like the
 * system Back key; the tapped view is ignored.
 */
package app.maps.ui;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.ImageActivity2;

public
final class ImageBackListener
    implements View.OnClickListener {
    public final ImageActivity2 activity;

    public ImageBackListener(
        final ImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
        final View view) {
        this.activity.onBackPressed();
    }
}
