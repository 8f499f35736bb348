package app.tabs;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

/**
 * On a retry tap, calls notifyDataSetChanged() on the pager's adapter, which must already be set.
 */
public class HybridRetryListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        ActivityVillageMaps2.viewPager.getAdapter().notifyDataSetChanged();
    }
}
