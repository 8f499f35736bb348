/*
 * Watches the collapsing app bar on the ActivityVillageMaps screen. When the bar is fully
 * collapsed, it makes the activity's tab strip transparent and raises titleHidden. On the first
 * offset change after that, it sets the toolbar title to a single space and clears the flag. The
 * scroll range is read once and cached.
 */
package app.maps.ui;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps;

public
final class AppBarOffsetListener
    implements AppBarLayout.OnOffsetChangedListener {

    public final ActivityVillageMaps maps;
    public final CollapsingToolbarLayout
        toolbarLayout;
    public boolean titleHidden;
    public int totalScrollRange;

    public AppBarOffsetListener(
        final ActivityVillageMaps maps,
        final CollapsingToolbarLayout toolbarLayout) {
        this.maps = maps;
        this.toolbarLayout = toolbarLayout;
        this.titleHidden = false;
        // -1 means the range has not been read yet; the first offset change replaces it.
        this.totalScrollRange = -1;
    }

    @Override
    public final void onOffsetChanged(
        final AppBarLayout appBarLayout,
        final int verticalOffset) {
        if (this.totalScrollRange == -1) {
            this.totalScrollRange =
                appBarLayout.getTotalScrollRange();
        }
        // verticalOffset runs from 0 when expanded down to minus the scroll range. For example, a
        // range of 300 and an offset of -300 sum to 0, which means fully collapsed.
        if (this.totalScrollRange +
            verticalOffset == 0) {
            this.maps.tabLayout
                .setBackgroundColor(Color.TRANSPARENT);
            this.titleHidden = true;
        } else if (this.titleHidden) {
            this.toolbarLayout.setTitle(
                " ");
            this.titleHidden = false;
        }
    }
}
