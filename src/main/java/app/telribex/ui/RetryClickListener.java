/*
 * Retry button handler: it tells the adapter of the static view pager in ActivityTelribexMaps2
 * that its data changed, and throws NullPointerException if no adapter is set.
 */
package app.telribex.ui;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps2;

import java.util.Objects;

public final class RetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PagerAdapter adapter = ActivityTelribexMaps2.viewPager.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.notifyDataSetChanged();
    }
}
