/*
 * Dialog click handler for the sort chooser on ActivityTelribexMaps2. The chosen item index, 0 to
 * 3, picks an ORDER BY clause and stores it in the shared static AdManager.orderByClause, which
 * the maps fragment reads when it queries. It also updates the activity's label and sortSelection,
 * then tells the static view pager's adapter that its data changed.
 */
package app.telribex.ui;

import android.content.DialogInterface;

import app.ads.AdManager;

import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps2;

public final class Maps2SortDialogListener implements DialogInterface.OnClickListener {
    public final ActivityTelribexMaps2 activity;
    public Maps2SortDialogListener(ActivityTelribexMaps2 activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Picking the option already in effect changes nothing; for example, choosing Top
                // Rated while sortSelection is already 1 skips the refresh.
                if (activity.sortSelection != 0) {
                    activity.sortSelection = 0;
                    AdManager.orderByClause = " ORDER BY map_date DESC";
                    activity.sortText.setText("Most Recent");
                    ActivityTelribexMaps2.viewPager.getAdapter().notifyDataSetChanged();
                }
                break;
            case 1:
                if (activity.sortSelection != 1) {
                    activity.sortSelection = 1;
                    AdManager.orderByClause = " ORDER BY map_votes DESC";
                    activity.sortText.setText("Top Rated");
                    ActivityTelribexMaps2.viewPager.getAdapter().notifyDataSetChanged();
                }
                break;
            case 2:
                if (activity.sortSelection != 2) {
                    activity.sortSelection = 2;
                    AdManager.orderByClause = " ORDER BY map_viewers DESC";
                    activity.sortText.setText("Most Viewed");
                    ActivityTelribexMaps2.viewPager.getAdapter().notifyDataSetChanged();
                }
                break;
            case 3:
                if (activity.sortSelection != 3) {
                    activity.sortSelection = 3;
                    AdManager.orderByClause = " ORDER BY map_downloads DESC";
                    activity.sortText.setText("Most Downloaded");
                    ActivityTelribexMaps2.viewPager.getAdapter().notifyDataSetChanged();
                }
        }

        // Reached for every index, including values outside 0 to 3 that change nothing, so the
        // dialog closes after any choice.
        dialog.dismiss();
    }
}
