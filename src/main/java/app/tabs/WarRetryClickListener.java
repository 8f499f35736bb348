/*
 * Retry click handler for the war tab; it tells the shared view pager's adapter its data changed
 * so the pager re-checks its pages.
 */
package app.tabs;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

import androidx.viewpager.widget.PagerAdapter;

public final class WarRetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PagerAdapter pagerAdapter = ActivityVillageMaps2.viewPager.getAdapter();
        //点击重试时刷新 PagerAdapter
        pagerAdapter.notifyDataSetChanged();
    }
}
