/*
 * Retry click handler for the trophy tab; it requires the shared view pager to have an adapter,
 * then tells that adapter its data changed so the pager re-checks its pages.
 */
package app.tabs;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

import java.util.Objects;

import androidx.viewpager.widget.PagerAdapter;

public final class TrophyRetryClickListener implements View.OnClickListener{

    @Override
    public final void onClick(View view){
        PagerAdapter pagerAdapter = ActivityVillageMaps2.viewPager.getAdapter();
        Objects.requireNonNull(pagerAdapter);
        //点击重试时刷新 PagerAdapter
        pagerAdapter.notifyDataSetChanged();
    }
}
