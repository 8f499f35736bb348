/*
 * Sort chooser handler for ActivityTelribexMaps and the counterpart of the ActivityTelribexMaps2
 * version. Instead of refreshing a pager, it empties the activity's maps and mapItems lists and
 * calls loadMaps, so the reload starts after the new AdManager.orderByClause is in place.
 */
package app.telribex.ui;

import android.content.DialogInterface;

import app.ads.AdManager;

import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps;

/**
 * 按选中的排序方式更新排序语句和UI上的文字，清空地图并重新加载，最后关闭弹窗。
 */
public final class SortDialogListener implements DialogInterface.OnClickListener {
    public final ActivityTelribexMaps activity;
    public SortDialogListener(ActivityTelribexMaps activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each index maps to a descending sort: 0 by map_date, 1 by map_votes, 2 by map_viewers
        // and 3 by map_downloads. Any other index matches no case and only closes the dialog.
        switch (which) {
            case 0:
                // Choosing the sort already in effect skips the clear and the reload, so the
                // current list stays on screen; for example, picking Most Viewed while
                // sortSelection is 2 only closes the dialog.
                if (activity.sortSelection != 0) {
                    activity.sortSelection = 0;
                    AdManager.orderByClause = " ORDER BY map_date DESC";
                    activity.sortText.setText("Most Recent");
                    // Both lists are emptied before loadMaps, so the reload starts from empty
                    // lists.
                    activity.maps.clear();
                    activity.mapItems.clear();
                    activity.loadMaps();
                }
                break;
            case 1:
                if (activity.sortSelection != 1) {
                    activity.sortSelection = 1;
                    AdManager.orderByClause = " ORDER BY map_votes DESC";
                    activity.sortText.setText("Top Rated");
                    activity.maps.clear();
                    activity.mapItems.clear();
                    activity.loadMaps();
                }
                break;
            case 2:
                if (activity.sortSelection != 2) {
                    activity.sortSelection = 2;
                    AdManager.orderByClause = " ORDER BY map_viewers DESC";
                    activity.sortText.setText("Most Viewed");
                    activity.maps.clear();
                    activity.mapItems.clear();
                    activity.loadMaps();
                }
                break;
            case 3:
                if (activity.sortSelection != 3) {
                    activity.sortSelection = 3;
                    AdManager.orderByClause = " ORDER BY map_downloads DESC";
                    activity.sortText.setText("Most Downloaded");
                    activity.maps.clear();
                    activity.mapItems.clear();
                    activity.loadMaps();
                }
        }

        dialog.dismiss();
    }
}
