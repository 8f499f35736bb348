package maps;

import com.belnetro.projects.clashofclansbaselayouts.ListFragments.ImageGridVillageMaps;

import app.ads.AdManager;

/**
 * Loads one layout's maps into the image grid in the given order: the grid turns to that layout's
 * page and its pages load anew in that order. Started on its own thread; the grid's views change
 * on the grid's handler.
 */
public final class LoadMapsTask implements Runnable {
    public final ImageGridVillageMaps activity;
    public final String sortOrder;
    public final String layout;
    public final int page;

    public LoadMapsTask(ImageGridVillageMaps activity, String sortOrder, String layout, int page) {
        this.activity = activity;
        this.sortOrder = sortOrder;
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void run() {
        activity.handler.post(() -> {
            AdManager.orderByClause = sortOrder;
            activity.viewPager.setCurrentItem(page);
            activity.viewPager.getAdapter().notifyDataSetChanged();
        });
    }
}
