/*
 * Applies a choice from the four-option sort dialog on ActivityVillageMaps2. Positions 0 to 3
 * order by date, votes, viewers or downloads, descending. Each choice updates
 * AdManager.orderByClause, sortIndex and the sort label, then refreshes the shared view pager's
 * adapter. The dialog closes in every case.
 */
package app.maps.ui;

import android.content.DialogInterface;

import app.ads.AdManager;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;

public final class SortDialogClickListener
    implements DialogInterface.OnClickListener {
    public final ActivityVillageMaps2 activity;

    @Override
    public final void onClick(
        final DialogInterface dialogInterface, final int which) {
        // The sortIndex check skips the update and refresh when the picked order is already
        // active; a which outside 0 to 3 only dismisses the dialog.
        if (which == 0 && this.activity.sortIndex != 0) {
            this.activity.sortIndex = 0;
            // The leading space keeps the clause from running into preceding SQL text; for
            // example, which 1 gives " ORDER BY map_votes DESC".
            AdManager.orderByClause =
                " ORDER BY map_date DESC";
            this.activity.sortText
                .setText("Most Recent");
            ActivityVillageMaps2.viewPager.getAdapter().notifyDataSetChanged();
        }
        if (which == 1 && this.activity.sortIndex != 1) {
            this.activity.sortIndex = 1;
            AdManager.orderByClause =
                " ORDER BY map_votes DESC";
            this.activity.sortText.setText(
                "Top Rated");
            ActivityVillageMaps2.viewPager.getAdapter().notifyDataSetChanged();
        }
        if (which == 2 && this.activity.sortIndex != 2) {
            this.activity.sortIndex = 2;
            AdManager.orderByClause =
                " ORDER BY map_viewers DESC";
            this.activity.sortText.setText(
                "Most Viewed");
            ActivityVillageMaps2.viewPager.getAdapter().notifyDataSetChanged();
        }
        if (which == 3 && this.activity.sortIndex != 3) {
            this.activity.sortIndex = 3;
            AdManager.orderByClause =
                " ORDER BY map_downloads DESC";
            this.activity.sortText.setText(
                "Most Downloaded");
            ActivityVillageMaps2.viewPager.getAdapter().notifyDataSetChanged();
        }
        dialogInterface.dismiss();
    }

    public SortDialogClickListener(
        final ActivityVillageMaps2 activity) {
        this.activity = activity;
    }
}
